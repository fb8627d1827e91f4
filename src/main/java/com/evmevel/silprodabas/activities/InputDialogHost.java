package com.evmevel.silprodabas.activities;

/** Holds the officer screen for ClearInputDialogListener. No popup in the app uses that listener. */
class InputDialogHost {
    /**
     * Null until set; a user of this holder must set it first.
     */
    NodalOfficerAuthentication activity;
}

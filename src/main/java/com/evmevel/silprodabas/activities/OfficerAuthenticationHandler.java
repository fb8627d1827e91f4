package com.evmevel.silprodabas.activities;

/**
 * Holds the officer screen for the session popup's buttons (ResetDialogClickListener,
 * SaveSessionPreferencesListener). No response in the app builds that popup.
 */
class OfficerAuthenticationHandler {
    /**
     * The popup buttons reach the officer screen through this field.
     */
    NodalOfficerAuthentication activity;
}

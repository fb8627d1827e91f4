/*
 * Cancel handler that only closes the dialog it was built with, leaving the
 * NodalOfficerAuthentication screen and its checkboxes as they were.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog.
 */
class NodalDialogDismissListener2 implements View.OnClickListener {
    final NodalOfficerAuthentication activity;
    final AlertDialog dialog;

    NodalDialogDismissListener2(NodalOfficerAuthentication nodalOfficerAuthentication, AlertDialog alertDialog) {
        this.activity = nodalOfficerAuthentication;
        this.dialog = alertDialog;
    }

    @Override

    public void onClick(View v) {
        dialog.dismiss();
    }
}

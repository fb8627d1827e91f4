/*
 * Cancel handler for a NodalOfficerAuthentication dialog. It clears both the consent and confirm
 * checkboxes, then closes the dialog, so the user must tick them again.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Unchecks both checkboxes and dismisses the dialog.
 */
class NodalCheckboxResetListener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;
    final AlertDialog dialog;

    NodalCheckboxResetListener(NodalOfficerAuthentication nodalOfficerAuthentication, AlertDialog alertDialog) {
        this.activity = nodalOfficerAuthentication;
        this.dialog = alertDialog;
    }

    @Override

    public void onClick(View v) {
        activity.consentCheckBox.setChecked(false);
        activity.confirmCheckBox.setChecked(false);
        // The boxes are reset before the dialog closes, so they already show unticked when the
        // screen reappears.
        dialog.dismiss();

    }
}

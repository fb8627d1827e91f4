/*
 * Confirm-button handler for the nodal officer consent dialog: it ticks both check boxes, closes
 * the dialog, then starts beginAuthentication or startFingerAuth depending on authType.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class NodalOfficerDialogConfirmListener implements View.OnClickListener {

    final AlertDialog dialog;
    final NodalOfficerAuthentication authentication;

    NodalOfficerDialogConfirmListener(NodalOfficerAuthentication authActivity, AlertDialog alertDialog) {
        this.authentication = authActivity;
        this.dialog = alertDialog;
    }

    /**
     * The comparison ignores case; "01" is the value NodalOfficerAuthModeListener sets. Any code
     * other than "01" or "03" ends the click once the dialog is closed, and a null authType would
     * throw.
     */
    @Override
    public void onClick(View v) {
        // Mark both check boxes as checked
        authentication.consentCheckBox.setChecked(true);
        authentication.confirmCheckBox.setChecked(true);

        // Dismiss the current dialog
        dialog.dismiss();

        // Invoke appropriate authentication method based on selected mode
        if (authentication.authType.equalsIgnoreCase("01")) {
            authentication.beginAuthentication();
        } else if (authentication.authType.equalsIgnoreCase("03")) {
            authentication.startFingerAuth();
        }
    }
}

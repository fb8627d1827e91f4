/*
 * Dialog button handler for officer authentication that closes the dialog, clears and disables the
 * OTP input, hides the main input field and shows the OTP layout in its place.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class ResetDialogClickListener implements View.OnClickListener {
    final OfficerAuthenticationHandler owner;
    final AlertDialog dialog;

    ResetDialogClickListener(OfficerAuthenticationHandler owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.activity.otpInput.setText("");
        owner.activity.otpInput.setEnabled(false);
        owner.activity.inputField.setVisibility(View.GONE);
        owner.activity.otpLayout.setVisibility(View.VISIBLE);
    }
}

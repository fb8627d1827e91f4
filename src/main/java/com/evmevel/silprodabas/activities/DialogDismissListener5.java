/*
 * Closes the dialog captured when the listener was created; the click does nothing else to the
 * onboarding activity, so any follow-up belongs to other handlers.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog.
 */
class DialogDismissListener5 implements View.OnClickListener {
    final NodalDeviceOnBoarding activity;
    final AlertDialog dialog;

    DialogDismissListener5(NodalDeviceOnBoarding nodalDeviceOnBoarding, AlertDialog alertDialog) {
        this.activity = nodalDeviceOnBoarding;
        this.dialog = alertDialog;
    }

    @Override

    public void onClick(View v) {
        dialog.dismiss();
    }
}

/*
 * Button handler that dismisses the AlertDialog passed to it and makes no change to the
 * NodalOfficerAuthentication screen.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DismissOfficerDialogListener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;
    final AlertDialog dialog;

    DismissOfficerDialogListener(NodalOfficerAuthentication activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

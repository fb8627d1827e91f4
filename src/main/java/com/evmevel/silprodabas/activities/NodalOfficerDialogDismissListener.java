/*
 * Dialog button for NodalOfficerAuthentication whose click only dismisses the AlertDialog passed
 * to its constructor, changing nothing else.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class NodalOfficerDialogDismissListener implements View.OnClickListener {
    NodalOfficerDialogDismissListener(NodalOfficerAuthentication activity, AlertDialog dialog) {
        this.authentication = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final NodalOfficerAuthentication authentication;
    final AlertDialog dialog;
}

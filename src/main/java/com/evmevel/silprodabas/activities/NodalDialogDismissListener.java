/*
 * Click handler that closes the dialog it was created with; the NodalOfficerAuthentication screen
 * and its input field are left as they are.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class NodalDialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final NodalOfficerAuthentication authentication;

    NodalDialogDismissListener(NodalOfficerAuthentication authentication, AlertDialog dialog) {
        this.authentication = authentication;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

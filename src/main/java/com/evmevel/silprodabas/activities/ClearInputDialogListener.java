/*
 * Dialog button that dismisses the given AlertDialog, empties the input field of the activity held
 * by InputDialogHost, and hides its clear view.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class ClearInputDialogListener implements View.OnClickListener {
    ClearInputDialogListener(InputDialogHost host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The field is set to fully empty here, with no prefix kept.
        host.activity.inputField.setText("");
        host.activity.clearView.setVisibility(View.GONE);
    }

    final InputDialogHost host;
    final AlertDialog dialog;
}

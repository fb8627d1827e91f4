/*
 * Button handler that dismisses the AlertDialog given to it and leaves the LeaveManagement
 * screen's state unchanged.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DismissLeaveDialogListener implements View.OnClickListener {
    final LeaveManagement activity;
    final AlertDialog dialog;

    DismissLeaveDialogListener(LeaveManagement activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

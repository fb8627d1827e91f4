/*
 * Dismiss handler for a leave dialog that closes it and puts the leave screen back in its idle
 * state, with the close button shown and the request layout hidden.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class LeaveDialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final LeaveManagement management;

    LeaveDialogDismissListener(LeaveManagement leaveManagement, AlertDialog alertDialog) {
        this.management = leaveManagement;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.management.closeButton.setVisibility(View.VISIBLE);
        // GONE rather than INVISIBLE, so the request area takes no space.
        this.management.requestLayout.setVisibility(View.GONE);
    }
}

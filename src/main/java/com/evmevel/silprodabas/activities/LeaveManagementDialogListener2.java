/*
 * Dialog button for LeaveManagement that dismisses its AlertDialog, hides closeButton, and makes
 * requestLayout visible again.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class LeaveManagementDialogListener2 implements View.OnClickListener {

    LeaveManagementDialogListener2(LeaveManagement activity, AlertDialog dialog) {

        this.management = activity;
        this.dialog = dialog;


    }

    final LeaveManagement management;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        management.closeButton.setVisibility(View.GONE);
        management.requestLayout.setVisibility(View.VISIBLE);
    }


}

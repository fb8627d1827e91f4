package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.utils.DeviceAdminHelper;
import com.evmevel.silprodabas.utils.RepeatingTimer;

/** Implementation of the callback for the button on a dialog of the leave management page. */
class LeaveManagementDialogListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final Activity activity;
    private final LeaveManagement management;

    /**
     * Is the package-private Constructor.
     * @param management Is the reference of the LeaveManagement activity.
     * @param dialog Is the reference of the Dialog to be dismissed.
     * @param activity Is the reference of the current activity.
     */
     LeaveManagementDialogListener(final LeaveManagement management, final AlertDialog dialog
            , final Activity activity) {
        this.management = management;
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Is the callback for the click event of the button in the dialog.
     * Dismisses the dialog and displays popup for Leave Request.
     * @param v Is the click View
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        management.showLeaveRequestPopup(activity, DeviceAdminHelper.decodeString(""), RepeatingTimer.decodeString(""));
    }
}

package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/** Is the implementation for the dialog dismiss listener in attendance activity. */
class AttendanceDialogDismissListener implements View.OnClickListener {
    private final Attendance attendance;
    private final AlertDialog dialog;

    /**
     * Is the package-private constructor.
     * @param attendance Is the reference of the attendance activity.
     * @param dialog Is the reference of the notification dialog.
     */
    AttendanceDialogDismissListener(final Attendance attendance, final AlertDialog dialog) {
        this.attendance = attendance;
        this.dialog = dialog;
    }

    /**
     * Is the callback for the dismiss button click.
     * @param v Is the view of the dismiss button.
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }
}

/*
 * Confirm-button handler for an attendance dialog that switches the shared mode, reloads
 * attendance and closes the dialog.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class AttendanceConfirmClickListener implements View.OnClickListener {
    final Attendance attendance;
    final AlertDialog dialog;

    AttendanceConfirmClickListener(Attendance attendanceActivity, AlertDialog alertDialog) {
        this.attendance = attendanceActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Set first because mode is static and refreshAttendance runs right after, so the reload
        // sees the new value.
        Attendance.mode = 2;
        this.attendance.refreshAttendance();
        this.dialog.dismiss();
    }
}

/*
 * Runs when the attendance dialog is cancelled rather than answered: it dismisses the dialog and
 * then calls clearAttendance on the activity.
 */
package com.evmevel.silprodabas.activities;

import android.content.DialogInterface;

class AttendanceCancelListener2 implements DialogInterface.OnCancelListener {
    final Attendance activity;

    AttendanceCancelListener2(Attendance activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.clearAttendance();
    }
}

package com.evmevel.silprodabas.activities;

import android.view.View;

/**
 * Dismisses the alert dialog shown in attendance flow.
 */
class AttendanceDismissListener2 implements View.OnClickListener {
    final Attendance activity;

    AttendanceDismissListener2(Attendance attendance) {
        this.activity = attendance;
    }

    @Override

    public void onClick(View v) {
        activity.alertDialog.dismiss();

    }
}

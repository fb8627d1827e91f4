/*
 * Handles the click for the go-back button on the attendance success popup: it starts the
 * Attendance activity from the stored activity, then dismisses the stored dialog.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.activities.Attendance;

class AttendanceClickListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    AttendanceClickListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Attendance.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}

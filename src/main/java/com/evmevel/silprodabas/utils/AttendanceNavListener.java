/*
 * Dialog button handler that opens the Attendance screen from the held activity and then dismisses
 * the dialog.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.activities.Attendance;

class AttendanceNavListener implements View.OnClickListener {

	final Activity activity;
	final AlertDialog dialog;

	@Override
    public void onClick(View v) {
        // The start request is made first, so the dialog closes only after the Attendance screen
        // has been asked for.
        activity.startActivity(new Intent(activity, Attendance.class));
        dialog.dismiss();
        dialog.dismiss();

    }

    AttendanceNavListener(Activity activity, AlertDialog dialog) {
        this.activity=activity;
        this.dialog=dialog;
    }
}

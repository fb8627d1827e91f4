/*
 * Cancel-button handler for the attendance screen: it stops the static timer on Attendance when
 * one exists, then starts LauncherActivity from the attendance activity.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class AttendanceCancelListener implements View.OnClickListener {
    final Attendance attendance;

    AttendanceCancelListener(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    public void onClick(View v) {
        // Cancel the timer if active
        if (Attendance.timer != null) {
            Attendance.timer.cancel();
        }

        // Return to the launcher screen
        Intent intent = new Intent(attendance, LauncherActivity.class);
        // The attendance activity is not finished here, so it stays on the back stack under the
        // launcher.
        attendance.startActivity(intent);
    }
}

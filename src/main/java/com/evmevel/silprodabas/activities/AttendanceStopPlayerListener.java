/*
 * Click handler that stops and releases the attendance screen's media player while it plays. It
 * then dismisses the alert dialog and calls continueAttendance.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class AttendanceStopPlayerListener implements View.OnClickListener {
    final Attendance attendance;

    @Override
    public void onClick(View view) {
        if (attendance.mediaPlayer != null && attendance.mediaPlayer.isPlaying()) {
            attendance.mediaPlayer.stop();
            attendance.mediaPlayer.release();
            attendance.mediaPlayer = null;
        }
        // The dialog is closed and continueAttendance is called even when no player was playing.
        attendance.alertDialog.dismiss();
        attendance.continueAttendance();
    }

    AttendanceStopPlayerListener(Attendance attendance) {
        this.attendance = attendance;
    }
}

/*
 * Runs Attendance.syncAttendance on an AsyncTask background thread; the String arguments are not
 * used, and it publishes no progress or result.
 */
package com.evmevel.silprodabas.activities;

import android.os.AsyncTask;

class AttendanceSyncTask extends AsyncTask<String, Void, Void> {
    final Attendance attendance;

    AttendanceSyncTask(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    protected Void doInBackground(String... strings) {
        attendance.syncAttendance();
        return null;
    }
}

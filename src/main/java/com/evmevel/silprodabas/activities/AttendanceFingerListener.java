package com.evmevel.silprodabas.activities;

import android.view.View;

/** Implementation of the callback for click of finger print authentication in attendance. */
class AttendanceFingerListener implements View.OnClickListener{
    private final Attendance attendance;

    /**
     * Is the package-private constructor.
     * @param attendance Is the reference of the Attendance.
     */
     AttendanceFingerListener(final Attendance attendance) {
        this.attendance = attendance;
    }

    /**
     * Is the function handle the click of the finger icon.
     * @param v Is the finger icon View.
     */
    @Override
    public void onClick(final View v) {
        Attendance.mode = 1;
        attendance.typeCode = "03";
        attendance.startFingerAuth();
    }
}

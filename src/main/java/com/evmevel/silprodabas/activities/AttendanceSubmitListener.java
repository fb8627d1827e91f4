package com.evmevel.silprodabas.activities;

import android.view.View;

/** Implementation of the callback that starts iris authentication on the attendance page. */
class AttendanceSubmitListener implements View.OnClickListener{
    private final Attendance attendance;

    /**
     * Is the package-private Constructor.
     * @param attendance Is the reference of the Attendance.
     */
     AttendanceSubmitListener(final Attendance attendance) {
        this.attendance = attendance;
    }

    /**
     * Is the function handle the click event of the button.
     * Sets the authentication type and mode, then starts the authentication.
     * @param v Is the clicked View
     */
    @Override
    public void onClick(final View v) {
        attendance.typeCode = "24";
        Attendance.mode = 1;
        attendance.startIrisAuth();
    }
}

package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

/** Is the implementation for a keypad button on the attendance page. */
class AttendanceKeypadFiveListener implements View.OnClickListener {

    private final Attendance attendance;

    /**
     * Is the package-private Constructor.
     * @param attendance Is the reference of the Attendance.
     */
     AttendanceKeypadFiveListener(final Attendance attendance) {
        this.attendance = attendance;
    }

    /**
     * Is the function handle the click event of button.
     * The keypad digit is appended to the input and the cursor moved to the end.
     * @param v Is the View of the button pressed
     */
    @Override
    public void onClick(final View v) {
        DeviceStatusHelper.requestLocationSettings(attendance);
        attendance.inputField.setText(attendance.inputField.getText().insert(attendance.inputField.getText().length()
                , attendance.getString(R.string._2)));
        attendance.inputField.setSelection(attendance.inputField.getText().length());
    }
}

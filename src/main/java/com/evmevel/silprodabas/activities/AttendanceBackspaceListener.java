/*
 * Backspace key for the Attendance screen: each click first requests location settings through
 * DeviceStatusHelper, then removes the last character of the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendanceBackspaceListener implements View.OnClickListener {
    AttendanceBackspaceListener(Attendance activity) {
        this.attendance = activity;
    }

    final Attendance attendance;

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(attendance);  //passing context here
        String wholeString = attendance.inputField.getText().toString();

        // An empty field is left unchanged, so substring never gets a negative end. For example,
        // "123" becomes "12", with the cursor moved after the 2.
        if (wholeString.length() > 0) {
            attendance.inputField.setText(wholeString.substring(0, wholeString.length() - 1));

            attendance.inputField.setSelection(attendance.inputField.getText().length());
        }

    }

}

/*
 * Each click on this Attendance key requests location settings through DeviceStatusHelper, then
 * appends the string resource R.string._7 to the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendanceResourceInsertListener implements View.OnClickListener {
    AttendanceResourceInsertListener(Attendance activity) {
        this.attendance = activity;
    }

    final Attendance attendance;

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(attendance);
        // Inserting at getText().length() always appends, even if the cursor was elsewhere;
        // setSelection then moves the cursor to the new end.
        attendance.inputField.setText(attendance.inputField.getText().insert(attendance.inputField.getText().length(), attendance.getString(R.string._7)));
        attendance.inputField.setSelection(attendance.inputField.getText().length());
    }
}

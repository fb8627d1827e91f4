/*
 * Each click on this Attendance key requests location settings through DeviceStatusHelper, then
 * appends the string resource R.string._4 to the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendanceInsertListener implements View.OnClickListener {
    AttendanceInsertListener(Attendance activity) {
        this.attendance = activity;
    }

    final Attendance attendance;

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(attendance);
        // Inserting at the text length always appends at the end, whatever the cursor position;
        // setSelection then puts the cursor after the new text.
        attendance.inputField.setText(attendance.inputField.getText().insert(attendance.inputField.getText().length(), attendance.getString(R.string._4)));
        attendance.inputField.setSelection(attendance.inputField.getText().length());
    }
}

package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendanceInsertTextListener implements View.OnClickListener {
    final Attendance attendance;

    AttendanceInsertTextListener(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(attendance);

        // Append the string resource to the text field
        attendance.inputField.setText(
                attendance.inputField.getText().insert(attendance.inputField.getText().length(), attendance.getString(R.string._6))
        );

        // Keep cursor at the end of inserted text
        attendance.inputField.setSelection(attendance.inputField.getText().length());
    }
}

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
        attendance.attendanceInput.setText(attendance.attendanceInput.getText().insert(attendance.attendanceInput.getText().length(), attendance.getString(R.string._7)));
        attendance.attendanceInput.setSelection(attendance.attendanceInput.getText().length());
    }
}

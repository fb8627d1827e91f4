/*
 * Confirm button of an Attendance dialog, reached through an AttendanceWrapper: it dismisses the
 * dialog, resets the input field to the prefix plus a string from LogEntry.decodeString, then
 * calls proceed.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.db.LogEntry;

class ConfirmListener implements View.OnClickListener {
    final AttendanceWrapper holder;

    ConfirmListener(AttendanceWrapper attendanceWrapper) {
        this.holder = attendanceWrapper;
    }

    @Override
    public void onClick(View view) {
        this.holder.attendance.dialog.dismiss();
        this.holder.attendance.inputField.setText(this.holder.attendance.prefix.concat(LogEntry.decodeString("")));
        this.holder.attendance.proceed();
    }
}

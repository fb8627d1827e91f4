/*
 * Dialog button handler that dismisses the attendance dialog, resets the input field to the stored
 * prefix plus the PidOpts.unscramble output, and then calls clearAttendance.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.pid.PidOpts;

class ApplyCodeDialogListener implements View.OnClickListener {
    final AttendanceWrapper holder;

    ApplyCodeDialogListener(AttendanceWrapper holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.attendance.dialog.dismiss();
        holder.attendance.inputField.setText(holder.attendance.prefix.concat(PidOpts.unscramble("")));
        holder.attendance.clearAttendance();
    }
}

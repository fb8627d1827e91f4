/*
 * Start button for attendance that reads a secure system setting, treating a missing value as 0;
 * when it equals 1 a dialog is shown and nothing else happens, otherwise the scan data is cleared,
 * the static mode is set to 1 and attendance starts.
 */
package com.evmevel.silprodabas.activities;

import android.provider.Settings;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.PayloadEncoder;

class MockLocationCheckListener implements View.OnClickListener {
    final Attendance attendance;

    MockLocationCheckListener(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    public void onClick(View view) {
        if (Settings.Secure.getInt(this.attendance.getContentResolver(), PayloadEncoder.xorDecode(""), 0) == 1) {
            AppDialogHelper.showBiometricDialog(this.attendance, PidOpts.unscramble(""), PayloadEncoder.xorDecode(""));
            return;
        }
        this.attendance.scanData = "";
        Attendance.mode = 1;
        this.attendance.startAttendance();
    }
}

/*
 * Click handler for an Attendance screen: it first requests location settings, then resets the
 * attendance input field to the screen's prefix followed by a string from
 * RepeatingTimer.decodeString.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;
import com.evmevel.silprodabas.utils.RepeatingTimer;

class AppendTextListener implements View.OnClickListener {
    final Attendance attendance;

    AppendTextListener(Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    public void onClick(View view) {
        DeviceStatusHelper.requestLocationSettings(this.attendance);
        this.attendance.inputField.setText(this.attendance.prefix.concat(RepeatingTimer.decodeString("")));
    }
}

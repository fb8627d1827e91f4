/*
 * Keypad handler for the attendance screen that calls the location-settings helper, then appends
 * the iphan string resource to the end of the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AppendIphanAttendanceListener implements View.OnClickListener {
    final Attendance activity;

    AppendIphanAttendanceListener(Attendance activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        activity.inputField.setText(activity.inputField.getText().insert(activity.inputField.getText().length(), activity.getString(R.string.iphan)));
        // Places the cursor after the inserted text, so the next key press is appended after it.
        activity.inputField.setSelection(activity.inputField.getText().length());
    }
}

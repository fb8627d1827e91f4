/*
 * Keypad handler for the Attendance screen: it asks for location settings, then appends the `_1`
 * string resource to the end of the shared input field and moves the cursor after it.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

/**
 * Appends the "1" digit to the input field.
 */
class AttendanceDigitInsertListener implements View.OnClickListener {
    final Attendance activity;

    AttendanceDigitInsertListener(Attendance attendance) {
        this.activity = attendance;
    }

    @Override

    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(this.activity);
        // The insert uses the current length as its position, so the text always lands at the end
        // and not at the cursor.
        this.activity.inputField.setText(this.activity.inputField.getText().insert(this.activity.inputField.getText().length(), this.activity.getString(R.string._1)));
        // Puts the cursor after the new text so that further typing continues from the end.
        this.activity.inputField.setSelection(this.activity.inputField.getText().length());

    }
}

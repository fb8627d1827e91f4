/*
 * Keypad handler for AttendeeActivation: it requests location settings, appends the `_0` string
 * resource to the end of the code input, and moves the cursor to the end.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

/**
 * Appends the "0" digit to the input field.
 */
class DigitButtonListener implements View.OnClickListener {
    final AttendeeActivation activity;

    DigitButtonListener(AttendeeActivation attendeeActivation) {
        this.activity = attendeeActivation;
    }

    @Override

    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        // The insert uses the current length as its position, so the digit always goes last
        // whatever the cursor position was.
        activity.codeInput.setText(activity.codeInput.getText().insert(activity.codeInput.getText().length(), activity.getString(R.string._0)));
        // Keeps the cursor after the new text so further typing continues from there.
        activity.codeInput.setSelection(activity.codeInput.getText().length());
    }
}

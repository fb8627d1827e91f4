/*
 * Keypad handler for NodalDeviceOnBoarding: it requests location settings, appends the `_3` string
 * resource at the end of the input field, and moves the cursor past it.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

/**
 * Appends the "3" digit to the input field.
 */
class NodalDigitInsertListener implements View.OnClickListener {
    final NodalDeviceOnBoarding activity;

    NodalDigitInsertListener(NodalDeviceOnBoarding nodalDeviceOnBoarding) {
        this.activity = nodalDeviceOnBoarding;
    }

    @Override

    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        // The insert uses the current length as its position, so the text is always added last
        // regardless of the cursor.
        activity.inputField.setText(activity.inputField.getText().insert(activity.inputField.getText().length(), activity.getString(R.string._3)));
        activity.inputField.setSelection(activity.inputField.getText().length());

    }
}

/*
 * Backspace key for the onboarding screen: after the location-settings helper runs, it removes the
 * last character of the input field and puts the cursor at the end.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class BackspaceClickListener implements View.OnClickListener {
    final NodalDeviceOnBoarding activity;

    BackspaceClickListener(NodalDeviceOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        String text = activity.inputField.getText().toString();
        // Empty text is left as it is, because substring(0, -1) would throw.
        if (text.length() > 0) {
            activity.inputField.setText(text.substring(0, text.length() - 1));
            activity.inputField.setSelection(activity.inputField.getText().length());
        }
    }
}

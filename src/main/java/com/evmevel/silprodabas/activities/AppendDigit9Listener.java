/*
 * Keypad handler for the nodal device onboarding screen that calls the location-settings helper,
 * then appends the _9 string resource to the end of the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AppendDigit9Listener implements View.OnClickListener {
    final NodalDeviceOnBoarding activity;

    AppendDigit9Listener(NodalDeviceOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        activity.inputField.setText(activity.inputField.getText().insert(activity.inputField.getText().length(), activity.getString(R.string._9)));
        // Puts the cursor after the appended character, so the next key press continues at the
        // end.
        activity.inputField.setSelection(activity.inputField.getText().length());
    }
}

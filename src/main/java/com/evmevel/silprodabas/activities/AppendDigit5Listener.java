/*
 * Keypad handler for the nodal officer authentication screen that calls the location-settings
 * helper, then adds the _5 string resource after the input field's current text.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AppendDigit5Listener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;

    AppendDigit5Listener(NodalOfficerAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        activity.inputField.setText(activity.inputField.getText().insert(activity.inputField.getText().length(), activity.getString(R.string._5)));
        // Moves the cursor to the new end of the text, so a following key press also appends
        // there.
        activity.inputField.setSelection(activity.inputField.getText().length());
    }
}

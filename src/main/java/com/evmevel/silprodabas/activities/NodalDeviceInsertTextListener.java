/*
 * Key handler on the nodal device onboarding screen: it calls
 * DeviceStatusHelper.requestLocationSettings, then appends string resource _4 to inputField and
 * moves the cursor after it.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalDeviceInsertTextListener implements View.OnClickListener {
    final NodalDeviceOnBoarding boarding;

    NodalDeviceInsertTextListener(NodalDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }

    /**
     * Editable.insert at the current length changes the field's text in place, and setText then
     * writes that same content back.
     */
    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(boarding);

        // Append the string resource to the input field
        boarding.inputField.setText(
                boarding.inputField.getText().insert(boarding.inputField.getText().length(), boarding.getString(R.string._4))
        );
        // Keep cursor at the end after insertion
        boarding.inputField.setSelection(boarding.inputField.getText().length());
    }
}

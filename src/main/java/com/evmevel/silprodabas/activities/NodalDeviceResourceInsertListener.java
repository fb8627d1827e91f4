/*
 * Each click on this NodalDeviceOnBoarding key requests location settings through
 * DeviceStatusHelper, then appends the string resource R.string._8 to the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalDeviceResourceInsertListener implements View.OnClickListener {
    NodalDeviceResourceInsertListener(NodalDeviceOnBoarding activity) {
        this.boarding = activity;
    }

    final NodalDeviceOnBoarding boarding;

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(boarding);
        // Inserting at the text length always appends at the end; setSelection then moves the
        // cursor there.
        boarding.inputField.setText(boarding.inputField.getText().insert(boarding.inputField.getText().length(), boarding.getString(R.string._8)));
        boarding.inputField.setSelection(boarding.inputField.getText().length());
    }
}

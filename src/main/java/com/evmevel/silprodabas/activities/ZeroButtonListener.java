/*
 * Digit key for the NodalDeviceOnBoarding input field: each click requests location settings,
 * appends the zero string resource to the end of the text, and places the cursor after it.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class ZeroButtonListener implements View.OnClickListener {
    final NodalDeviceOnBoarding boarding;

    ZeroButtonListener(NodalDeviceOnBoarding nodalDeviceOnBoarding) {
        this.boarding = nodalDeviceOnBoarding;
    }

    @Override
    public void onClick(View view) {
        DeviceStatusHelper.requestLocationSettings(boarding);
        boarding.inputField.setText(boarding.inputField.getText().insert(boarding.inputField.getText().length(), boarding.getString(R.string._0)));
        boarding.inputField.setSelection(boarding.inputField.getText().length());
    }
}

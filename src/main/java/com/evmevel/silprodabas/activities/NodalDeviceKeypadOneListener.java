package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

/** Implementation of the callback for a keypad button on the nodal device onboarding page. */
class NodalDeviceKeypadOneListener implements View.OnClickListener {
    private final NodalDeviceOnBoarding boarding;

    /**
     * Is the package-private Constructor.
     * @param boarding Is the reference of the NodalDeviceOnBoarding instance.
     */
     NodalDeviceKeypadOneListener(final NodalDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }

    /**
     * Is the function handle the click event of button.
     * The keypad digit is appended to the input and the cursor moved to the end.
     * @param v Is the View of the button pressed
     */
    @Override
    public void onClick(final View v) {
        DeviceStatusHelper.requestLocationSettings(boarding);
        boarding.inputField.setText(boarding.inputField.getText().insert(boarding.inputField.getText().length(), boarding.getString(R.string._1)));
        boarding.inputField.setSelection(boarding.inputField.getText().length());
    }
}

/*
 * Keypad button handler for the nodal onboarding screen. It requests location settings, then
 * appends the digit-6 string resource to the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalBoardingDigit6Listener implements View.OnClickListener {
        final NodalDeviceOnBoarding boarding;
        @Override
        public void onClick(View view) {
            DeviceStatusHelper.requestLocationSettings(boarding);
            // Inserting at the current length always adds the digit at the end of the text.
            boarding.inputField.setText(boarding.inputField.getText().insert(boarding.inputField.getText().length(), boarding.getString(R.string._6)));
            // The caret moves to the end so it follows the new digit.
            boarding.inputField.setSelection( boarding.inputField.getText().length());
        }
        NodalBoardingDigit6Listener(NodalDeviceOnBoarding boarding){
            this.boarding=boarding;
        }
}

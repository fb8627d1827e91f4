/*
 * Keypad button handler that appends the digit-8 string resource to the end of the code input. It
 * first asks for location settings through the device status helper.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendeeDigit8Listener implements View.OnClickListener {
    final AttendeeActivation activation;
    @Override
    public void onClick(View view) {
        DeviceStatusHelper.requestLocationSettings(activation);
        // Inserting at the current length appends the digit after any digits already typed.
        activation.codeInput.setText(activation.codeInput.getText().insert(activation.codeInput.getText().length(), activation.getString(R.string._8)));
        // Placing the selection at the new length keeps the caret after the digit just added.
        activation.codeInput.setSelection( activation.codeInput.getText().length());
    }
    AttendeeDigit8Listener(AttendeeActivation activation){
        this.activation=activation;
    }
}

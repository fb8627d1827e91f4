/*
 * Keypad button handler for nodal officer authentication. It requests location settings, then
 * appends the digit-3 resource string to the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalOfficerDigit3Listener implements View.OnClickListener {
    final NodalOfficerAuthentication authentication;
    @Override
    public void onClick(View view) {
      DeviceStatusHelper.requestLocationSettings(authentication);
        // Insertion at the current length appends the digit. For example, "12" becomes "123".
        authentication.inputField.setText(authentication.inputField.getText().insert(authentication.inputField.getText().length(), authentication.getString(R.string._3)));
        // The cursor is placed at the end so it follows the digit just added.
        authentication.inputField.setSelection( authentication.inputField.getText().length());
    }

    NodalOfficerDigit3Listener(NodalOfficerAuthentication authentication){
        this.authentication=authentication;
    }
}

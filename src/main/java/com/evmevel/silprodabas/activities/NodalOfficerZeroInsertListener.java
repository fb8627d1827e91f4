/*
 * Each click on this NodalOfficerAuthentication key requests location settings through
 * DeviceStatusHelper, then appends the digit 0 to the input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalOfficerZeroInsertListener implements View.OnClickListener {
    NodalOfficerZeroInsertListener(NodalOfficerAuthentication activity) {
        this.authentication = activity;
    }

    final NodalOfficerAuthentication authentication;

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(authentication);
        // The 0 is always appended at the end, not at the cursor; for example, "12" becomes "120",
        // with the cursor then placed after the new 0.
        authentication.inputField.setText(authentication.inputField.getText().insert(authentication.inputField.getText().length(), "0"));
        authentication.inputField.setSelection(authentication.inputField.getText().length());
    }

}

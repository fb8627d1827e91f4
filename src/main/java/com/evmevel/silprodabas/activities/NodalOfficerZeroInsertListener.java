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
        authentication.pinInput.setText(authentication.pinInput.getText().insert(authentication.pinInput.getText().length(), "0"));
        authentication.pinInput.setSelection(authentication.pinInput.getText().length());
    }

}

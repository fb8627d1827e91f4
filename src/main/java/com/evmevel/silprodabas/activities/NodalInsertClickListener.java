package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalInsertClickListener implements View.OnClickListener {
    final NodalOfficerAuthentication authentication;

    NodalInsertClickListener(NodalOfficerAuthentication nodalOfficerAuthentication) {
        this.authentication = nodalOfficerAuthentication;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings((Context) this.authentication);
        this.authentication.inputView.setText(this.authentication.inputView.getText().insert(this.authentication.inputView.getText().length(), this.authentication.getString(R.string._9)));
        this.authentication.inputView.setSelection(this.authentication.inputView.getText().length());
    }
}

package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalOfficerHintInsertListener implements View.OnClickListener {

    final NodalOfficerAuthentication authentication;

    NodalOfficerHintInsertListener ( NodalOfficerAuthentication nodalOfficerAuthentication ) {
        this.authentication = nodalOfficerAuthentication;
    }

    @Override
    public void onClick ( View view ) {
        DeviceStatusHelper.requestLocationSettings ( this.authentication );
        this.authentication.inputField.setText ( this.authentication.inputField.getText ().insert ( this.authentication.inputField.getText ().length (), this.authentication.getString ( R.string._6 ) ) );
        this.authentication.inputField.setSelection ( this.authentication.inputField.getText ().length () );
    }
}

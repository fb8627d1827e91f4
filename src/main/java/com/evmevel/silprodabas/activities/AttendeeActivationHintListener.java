package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendeeActivationHintListener implements View.OnClickListener {

    final AttendeeActivation activation;

    AttendeeActivationHintListener ( AttendeeActivation attendeeActivation ) {
        this.activation = attendeeActivation;
    }

    @Override
    public void onClick ( View view ) {
        DeviceStatusHelper.requestLocationSettings ( (Context) this.activation );
        this.activation.inputField.setText ( this.activation.inputField.getText ().insert ( this.activation.inputField.getText ().length (), this.activation.getString ( R.string._6 ) ) );
        this.activation.inputField.setSelection ( this.activation.inputField.getText ().length () );
    }
}

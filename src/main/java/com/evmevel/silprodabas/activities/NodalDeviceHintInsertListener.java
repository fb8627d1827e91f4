/*
 * Click handler for NodalDeviceOnBoarding that first calls
 * DeviceStatusHelper.requestLocationSettings and then appends string resource _2 to the activity's
 * inputField.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalDeviceHintInsertListener implements View.OnClickListener {

    final NodalDeviceOnBoarding activity;

    NodalDeviceHintInsertListener ( NodalDeviceOnBoarding nodalDeviceOnBoarding ) {
        this.activity = nodalDeviceOnBoarding;
    }

    @Override
    public void onClick ( View view ) {
        DeviceStatusHelper.requestLocationSettings ( this.activity );
        // The text is inserted at the current end of the field, and the cursor then moves past it
        // so typing continues after the inserted text.
        this.activity.inputField.setText ( this.activity.inputField.getText ().insert ( this.activity.inputField.getText ().length (), this.activity.getString ( R.string._2 ) ) );
        this.activity.inputField.setSelection ( this.activity.inputField.getText ().length () );
    }
}

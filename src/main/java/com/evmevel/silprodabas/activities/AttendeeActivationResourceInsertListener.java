/*
 * Each click on this AttendeeActivation key requests location settings through DeviceStatusHelper,
 * then appends the string resource R.string._3 to the code input.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendeeActivationResourceInsertListener implements View.OnClickListener {
    AttendeeActivationResourceInsertListener(AttendeeActivation activity) {
        this.activation = activity;
    }

    final AttendeeActivation activation;

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activation);
        // Inserting at the text length always appends at the end; setSelection then moves the
        // cursor to the end so later keys continue from there.
        activation.codeInput.setText(activation.codeInput.getText().insert(activation.codeInput.getText().length(), activation.getString(R.string._3)));
        activation.codeInput.setSelection(activation.codeInput.getText().length());
    }
}

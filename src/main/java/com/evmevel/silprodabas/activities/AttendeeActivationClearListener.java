/*
 * Clear key of the AttendeeActivation screen: after the location-settings request, it replaces the
 * whole code input with baseCode followed by a constant from TextDecoder, discarding anything
 * typed.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.text.TextDecoder;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendeeActivationClearListener implements View.OnClickListener {
    AttendeeActivationClearListener(AttendeeActivation activity) {
        this.activation = activity;
    }

    final AttendeeActivation activation;

    @Override
    public void onClick(View v) {
        //reset the input to its prefix.
        DeviceStatusHelper.requestLocationSettings(activation);
        activation.codeInput.setText(activation.baseCode + TextDecoder.decode(""));
    }
}

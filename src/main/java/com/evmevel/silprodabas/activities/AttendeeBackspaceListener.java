/*
 * Backspace key for the activation code entry: it first calls
 * DeviceStatusHelper.requestLocationSettings, then deletes the last character of codeInput and
 * puts the cursor back at the end.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendeeBackspaceListener implements View.OnClickListener {
    final AttendeeActivation activation;

    AttendeeBackspaceListener(AttendeeActivation activity) {
        this.activation = activity;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activation);

        // Retrieve current input and remove the last character
        String currentText = activation.codeInput.getText().toString();
        // Empty input is left as it is; without this guard, substring would get an end index of -1
        // and throw.
        if (currentText.length() > 0) {
            String updatedText = currentText.substring(0, currentText.length() - 1);
            activation.codeInput.setText(updatedText);
            activation.codeInput.setSelection(activation.codeInput.getText().length()); // Keep cursor at end
        }
    }
}

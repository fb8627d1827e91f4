/*
 * Backspace key for the NodalOfficerAuthentication input field: each click requests location
 * settings, removes the last character if there is one, and moves the cursor to the end of the
 * text.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class BackspaceListener implements View.OnClickListener {
    final NodalOfficerAuthentication authentication;

    @Override
    public void onClick(View view) {
        DeviceStatusHelper.requestLocationSettings(authentication);
        String str = authentication.inputField.getText().toString();
        // On empty text the click does nothing beyond the location settings request, so substring
        // never gets a negative end index.
        if (str.length() > 0) {
            authentication.inputField.setText(str.substring(0, str.length() - 1));
            authentication.inputField.setSelection(authentication.inputField.getText().length());
        }
    }

    BackspaceListener(NodalOfficerAuthentication nodalOfficerAuthentication) {
        this.authentication = nodalOfficerAuthentication;
    }
}

/*
 * Click handler for NodalOfficerAuthentication that requests location settings and then replaces
 * the input field with the activity's prefix joined to a decoded suffix.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

/**
 * Sets the input field from the current input text plus a suffix.
 */
class NodalSuffixListener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;

    NodalSuffixListener(NodalOfficerAuthentication nodalOfficerAuthentication) {
        this.activity = nodalOfficerAuthentication;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        // The whole field is overwritten rather than appended to, so any text beyond the prefix is
        // discarded.
        activity.inputField.setText(activity.prefix.concat(ScannerDialogHelper.xorDecode("")));

    }
}

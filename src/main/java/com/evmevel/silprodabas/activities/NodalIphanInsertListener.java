/*
 * Keypad handler for NodalOfficerAuthentication: it requests location settings, then appends the
 * `iphan` string resource to the end of the input field and moves the cursor after it.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

/**
 * Appends the iphan string resource to the input field.
 */
class NodalIphanInsertListener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;

    NodalIphanInsertListener(NodalOfficerAuthentication nodalOfficerAuthentication) {
        this.activity = nodalOfficerAuthentication;
    }

    @Override

    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(activity);
        // Inserted at the current length, so the text always goes at the end. The edited text is
        // then set back on the field.
        activity.inputField.setText(activity.inputField
                .getText().insert(activity.inputField
                        .getText().length(), activity.getString(R.string.iphan)));
        // Places the cursor at the new end so further typing follows the inserted text.
        activity.inputField.setSelection(activity.inputField
                .getText().length());
    }
}

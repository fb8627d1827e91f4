/*
 * Click handler for device onboarding that overwrites the input field with the activity's base
 * text plus the output of ApiUrls.decodeString, without calling the location-settings helper.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.ApiUrls;

class AppendSuffixListener implements View.OnClickListener {
    final NodalDeviceOnBoarding activity;

    AppendSuffixListener(NodalDeviceOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.inputField.setText(activity.baseText.concat(ApiUrls.decodeString("")));
    }
}

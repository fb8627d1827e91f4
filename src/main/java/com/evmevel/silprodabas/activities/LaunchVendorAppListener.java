/*
 * Click handler on the vendor onboarding screen that starts an activity named by package and class
 * strings from decoder helpers, with an action from PayloadEncoder.xorDecode and no extras.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.PayloadEncoder;

class LaunchVendorAppListener implements View.OnClickListener {
    final VendorDeviceOnBoarding activity;

    LaunchVendorAppListener(VendorDeviceOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent launch = new Intent(PayloadEncoder.xorDecode(""));
        launch.setClassName(PidOpts.unscramble(""), PayloadEncoder.xorDecode(""));
        // If no activity matches the package and class, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(launch);
    }
}

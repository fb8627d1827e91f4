/*
 * Click handler reached through a DeviceStatusCallback that closes the callback activity's status
 * dialog and then starts VendorDeviceOnBoarding, leaving the calling activity unfinished.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class OpenVendorOnboardingListener implements View.OnClickListener {
    final  DeviceStatusCallback dialogHolder;

    OpenVendorOnboardingListener(DeviceStatusCallback dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(dialogHolder.activity, VendorDeviceOnBoarding.class);
        dialogHolder.activity.statusDialog.dismiss();
        dialogHolder.activity.startActivity(intent);
    }
}

/*
 * Broadcast receiver that hands each received intent, together with the context and the onboarding
 * screen's battery view, to DeviceStatusHelper.updateBatteryStatus.
 */
package com.evmevel.silprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalDeviceRegistrationReceiver extends BroadcastReceiver {
    final NodalDeviceOnBoarding boarding;

    NodalDeviceRegistrationReceiver(NodalDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }

    /**
     * The Lollipop requirement carries over to this callback, so the receiver should only receive
     * broadcasts on API 21 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceStatusHelper.updateBatteryStatus(intent, boarding.batteryView, context);
    }
}

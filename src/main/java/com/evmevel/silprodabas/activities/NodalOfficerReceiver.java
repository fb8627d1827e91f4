/*
 * Broadcast receiver tied to NodalOfficerAuthentication that passes each received intent, with the
 * screen's batteryText view and the context, to DeviceStatusHelper.updateBatteryStatus.
 */
package com.evmevel.silprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalOfficerReceiver extends BroadcastReceiver {
    final NodalOfficerAuthentication authentication;

    NodalOfficerReceiver(NodalOfficerAuthentication nodalOfficerAuthentication) {
        this.authentication = nodalOfficerAuthentication;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceive(Context context, Intent intent) {
        DeviceStatusHelper.updateBatteryStatus(intent, this.authentication.batteryText, context);
    }
}

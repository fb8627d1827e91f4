/*
 * Broadcast receiver tied to one Attendance screen; it passes each received intent, the screen's
 * batteryView and the context to DeviceStatusHelper.updateBatteryStatus.
 */
package com.evmevel.silprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendanceBroadcastReceiver            extends BroadcastReceiver {

    final Attendance attendance;

    AttendanceBroadcastReceiver  ( Attendance attendance ) {
        this.attendance = attendance;
    }

    /**
     * The annotation declares API 21 as the minimum, so registration must stay on that level or
     * later.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceive ( Context context, Intent intent ) {
        DeviceStatusHelper.updateBatteryStatus ( intent, this.attendance.batteryView, context );
    }
}

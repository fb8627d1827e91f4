/*
 * Broadcast receiver that reads three integer extras from the intent and turns them into a
 * percentage. It then sets the launcher's battery view icon and text and stores the percentage in
 * SessionState.batteryLevel.
 */
package com.evmevel.silprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.HttpClientFactory;
import com.evmevel.silprodabas.utils.SessionState;

class LauncherProgressReceiver extends BroadcastReceiver {
    final LauncherActivity activity;

    LauncherProgressReceiver(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceive(Context context, Intent intent) {

        int level = intent.getIntExtra(FileDownloader.xorDecode(""), 0);
        int drawable = intent.getIntExtra(HttpClientFactory.decode(""), 0);
        int scale = intent.getIntExtra(FileDownloader.xorDecode(""), -1);
        // Example: level 45 with scale 50 gives 0.9, times 100 gives 90. If the scale extra is
        // missing it defaults to -1, so a positive level gives a negative percentage.
        int batteryLevel = (int) ((level / (float) scale) * 100);
        if (drawable != 0)
            activity.batteryView.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(drawable), null, null, null);
        activity.batteryView.setText(batteryLevel + HttpClientFactory.decode(""));
        SessionState.batteryLevel = batteryLevel;
    }
}

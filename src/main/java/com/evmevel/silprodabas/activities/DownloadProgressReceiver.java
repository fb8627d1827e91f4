/*
 * Broadcast receiver for the Attendance screen that watches for "message_progress" intents and
 * closes the activity's progress dialog once the attached Download reports a progress of exactly
 * 100.
 */
package com.evmevel.silprodabas.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmevel.silprodabas.download.Download;
import com.evmevel.silprodabas.utils.ApiUrls;

/**
 * Dismisses the download dialog once progress reaches 100.
 */
class DownloadProgressReceiver extends BroadcastReceiver {
    final Attendance activity;

    DownloadProgressReceiver(Attendance attendance) {
        this.activity = attendance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("message_progress")) {
            Download download = intent.getParcelableExtra(ApiUrls.decodeString(""));
            // Only the exact value 100 closes the dialog, so a broadcast at 99 leaves it up. The
            // showing check makes a repeated 100 harmless.
            if (download.getProgress() == 100) {
                if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
            }
        }
    }
}

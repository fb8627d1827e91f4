/*
 * Click handler that calls LauncherActivity.retryLauncher and makes no checks of its own.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class LauncherRetryListener implements View.OnClickListener {
    final LauncherActivity activity;

    LauncherRetryListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.retryLauncher();
    }
}

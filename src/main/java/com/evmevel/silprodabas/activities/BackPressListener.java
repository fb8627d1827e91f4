/*
 * Routes a click on a view to the launcher activity's `onBackPressed`, so the button behaves like
 * the system back key.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

/**
 * Back button handler for the launcher activity.
 */
class BackPressListener implements View.OnClickListener {
    final LauncherActivity activity;

    BackPressListener(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override

    public void onClick(View v) {
        activity.onBackPressed();

    }
}

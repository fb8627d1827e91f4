/*
 * Opens LauncherActivity from the Attendance screen with an explicit intent. Attendance is not
 * finished, so it stays on the back stack.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the launcher activity.
 */
class LauncherStartListener implements View.OnClickListener {
    final Attendance activity;

    LauncherStartListener(Attendance attendance) {
        this.activity = attendance;
    }

    @Override

    public void onClick(View v) {
        Intent intent = new Intent(activity, LauncherActivity.class);
        activity.startActivity(intent);
    }
}

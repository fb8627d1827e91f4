/*
 * Click handler that opens LauncherActivity from the attendee activation screen; the current
 * activity is not finished, so it stays on the back stack.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class OpenLauncherFromAttendeeListener implements View.OnClickListener {
    final AttendeeActivation activity;

    OpenLauncherFromAttendeeListener(AttendeeActivation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent launch = new Intent(activity, LauncherActivity.class);
        activity.startActivity(launch);
    }
}

/*
 * Click handler that opens LauncherActivity from the nodal officer screen without finishing it, so
 * Back returns to the officer screen.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class OpenLauncherListener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;

    OpenLauncherListener(NodalOfficerAuthentication activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent launch = new Intent(activity, LauncherActivity.class);
        activity.startActivity(launch);
    }
}

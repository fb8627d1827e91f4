/*
 * Button on NodalOfficerAuthentication that starts LauncherActivity and then finishes the current
 * activity, so going back does not return to this screen.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class NodalOfficerLauncherListener implements View.OnClickListener {
    NodalOfficerLauncherListener(NodalOfficerAuthentication activity) {
        this.authentication = activity;
    }

    final NodalOfficerAuthentication authentication;

    @Override
    public void onClick(View v) {
        //go back to the launcher and close this activity.
        Intent launch = new Intent(authentication, LauncherActivity.class);
        authentication.startActivity(launch);
        authentication.finish();

    }
}

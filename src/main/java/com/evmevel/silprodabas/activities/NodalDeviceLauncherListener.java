/*
 * Click handler that leaves nodal device onboarding for LauncherActivity and finishes the
 * onboarding activity so that Back does not return to it.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class NodalDeviceLauncherListener implements View.OnClickListener {
    final NodalDeviceOnBoarding boarding;

    NodalDeviceLauncherListener(NodalDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(boarding, LauncherActivity.class);
        boarding.startActivity(intent);
        boarding.finish();
    }
}

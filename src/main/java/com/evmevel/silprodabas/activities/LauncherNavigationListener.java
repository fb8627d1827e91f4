/*
 * Click handler that starts LauncherActivity from NodalDeviceOnBoarding. It then finishes the
 * onboarding screen, so back navigation does not return to it.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class LauncherNavigationListener implements View.OnClickListener {

    final NodalDeviceOnBoarding activity;

    LauncherNavigationListener ( NodalDeviceOnBoarding nodalDeviceOnBoarding ) {
        this.activity = nodalDeviceOnBoarding;
    }

    @Override
    public void onClick ( View view ) {
        Intent intent = new Intent ( this.activity, LauncherActivity.class );
        this.activity.startActivity ( intent );
        this.activity.finish ();
    }
}

package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evmevel.silprodabas.AppConfig;

/** Is the implementation of the callback that opens the target app from the launcher. */
class LauncherOpenAppListener implements View.OnClickListener {
    private final LauncherActivity activity;

    /**
     * Is the package-private constructor.
     * @param activity Is the reference of the Launcher Activity.
     */
     LauncherOpenAppListener(final LauncherActivity activity) {
        this.activity = activity;
    }

    /**
     * Is the event handler for the button.
     * @param v Is the view of the button.
     */
    @Override
    public void onClick(final View v) {
        if (activity.isAppInstalled(activity.targetPackage)) {
            final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.targetPackage);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), AppConfig.flip(""), Toast.LENGTH_LONG).show();
        }
    }
}

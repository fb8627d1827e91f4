package com.evmevel.silprodabas.activities;

import android.view.View;

/** Is the implementation of a button callback on launcher. */
class LauncherRefreshListener implements View.OnClickListener {
    private final LauncherActivity activity;

    /**
     * Is the package-private Constructor.
     * @param activity Is the reference of the LauncherActivity.
     */
     LauncherRefreshListener(final LauncherActivity activity) {
        this.activity = activity;
    }

    /**
     * Is the callback for the click event on the button.
     * @param v Is the View for the Click event.
     */
    @Override
    public void onClick(final View v) {
        activity.refreshLauncher(activity);
    }
}

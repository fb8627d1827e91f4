/*
 * Click handler that moves from the launcher to AttendeeActivation only when the active network is
 * connected; otherwise it shows the no-internet dialog through AppDialogHelper.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class LauncherNetworkCheckListener implements View.OnClickListener {
    final LauncherActivity activity;

    LauncherNetworkCheckListener(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void onClick(View view) {
        // Retrieve network connectivity status
        ConnectivityManager connectivityManager =
                (ConnectivityManager) activity.getSystemService(PidOpts.unscramble(""));
        // A null ConnectivityManager counts as having no network, so the else branch shows the
        // dialog instead of throwing.
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
            // Proceed to the attendee activation screen
            Intent intent = new Intent(activity, AttendeeActivation.class);
            activity.startActivity(intent);
            // Finishing the launcher takes it off the back stack, so Back from the activation
            // screen does not return here.
            activity.finish();
        } else {
            // Show no internet connectivity dialog
            AppDialogHelper.showNoInternetDialog(activity);
        }
    }
}

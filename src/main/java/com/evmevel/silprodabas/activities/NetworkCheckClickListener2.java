/*
 * Launcher click handler that opens nodal device onboarding only when the device status is known
 * and a network is connected. In that case, a status equal to the IntentActions.decodeString
 * value, ignoring case, brings up an error dialog instead. Any other status opens
 * NodalDeviceOnBoarding and finishes the launcher so it leaves the back stack.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.text.IntentActions;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class NetworkCheckClickListener2 implements View.OnClickListener {
    final LauncherActivity activity;

    NetworkCheckClickListener2(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An exception from the service lookup, the cast or the status check is only printed, and
        // the click then has no visible effect.
        try {
            if (activity.deviceStatus != null) {

                ConnectivityManager connectivityManager
                        = (ConnectivityManager) activity.getSystemService(ActionKeys.decodeString(""));
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A null NetworkInfo means there is no active network, and it is handled the same
                // way as a disconnected one.
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (activity.deviceStatus.equalsIgnoreCase(IntentActions.decodeString(""))) {
                        AppDialogHelper.showBiometricErrorDialog(activity, ActionKeys.decodeString(""), IntentActions.decodeString(""));
                    } else {
                        Intent intent = new Intent(activity, com.evmevel.silprodabas.activities.NodalDeviceOnBoarding.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    AppDialogHelper.showNoInternetDialog(activity);
                }
            } else {
                // A null device status shows the same no-internet dialog as being offline.
                AppDialogHelper.showNoInternetDialog(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

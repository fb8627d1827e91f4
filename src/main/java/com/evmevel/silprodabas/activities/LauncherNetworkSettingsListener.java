/*
 * Click handler on the launcher screen that decides how to continue from the device status. With
 * no status it calls displayPeformanceTool with the launch data. With a status, three checks must
 * pass before it calls proceedWithLaunch with the launch data and the stored value: a connected
 * network, a status matching a decoded value, and a secure setting that is not 1. Each failed
 * check shows an error or no-internet dialog.
 */
package com.evmevel.silprodabas.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.evmevel.silprodabas.db.LogEntry;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class LauncherNetworkSettingsListener implements View.OnClickListener {
    final LauncherActivity activity;
    /**
     * Extra value passed through unchanged to proceedWithLaunch.
     */
    final String value;
    @Override
    public void onClick(View view) {
        try {
            if (activity.deviceStatus != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(LogEntry.decodeString(""));
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    if (activity.deviceStatus.equalsIgnoreCase(ApiUrls.decodeString(""))) {
                        // getInt falls back to 0 when the setting is absent, so a missing setting
                        // lets the launch go ahead. Only a value of exactly 1 blocks it.
                        if (Settings.Secure.getInt(activity.getContentResolver(), LogEntry.decodeString(""), 0) != 1) {
                            activity.proceedWithLaunch(activity.launchData, value);
                        } else {
                            // The same error dialog is used for a blocked setting as for a status
                            // mismatch below.
                            AppDialogHelper.showBiometricErrorDialog(activity, ApiUrls.decodeString(""), LogEntry.decodeString(""));
                        }
                    } else {
                        AppDialogHelper.showBiometricErrorDialog(activity, ApiUrls.decodeString(""), LogEntry.decodeString(""));
                    }
                } else {
                    AppDialogHelper.showNoInternetDialog(activity);
                }
            } else {
                // Unlike the branch above, a null status skips the network check entirely.
                activity.displayPeformanceTool(activity.launchData);
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast of the system service, is only printed.
            e.printStackTrace();
        }
    }
    LauncherNetworkSettingsListener(LauncherActivity activity,String value){
        this.activity=activity;
        this.value=value;
    }
}

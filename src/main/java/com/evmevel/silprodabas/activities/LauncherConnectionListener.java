/*
 * Click handler on the launcher screen that opens NodalOfficerAuthentication only when three
 * checks pass: a device status is known, the network is connected, and the status matches a
 * decoded value ignoring case. A status that does not match shows an error dialog. A missing
 * status or no connection shows the no-internet dialog.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evmevel.silprodabas.text.IntentActions;
import com.evmevel.silprodabas.text.TextCipher;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class LauncherConnectionListener implements View.OnClickListener {
    final LauncherActivity activity;
    @Override
    public void onClick(View view) {
        try {
            // A null device status is handled like being offline: the no-internet dialog appears
            // and no network check is made.
            if (activity.deviceStatus != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(TextCipher.unscramble(""));
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnected()) {
                    // The comparison ignores case, so the status matches in upper or lower case.
                    if (activity.deviceStatus.equalsIgnoreCase(IntentActions.decodeString(""))) {
                        Intent intent = new Intent(activity, NodalOfficerAuthentication.class);
                        activity.startActivity(intent);
                        // Finishing the launcher after starting the next screen removes it from
                        // the back stack.
                        activity.finish();

                    } else {
                        AppDialogHelper.showBiometricErrorDialog(activity,TextCipher.unscramble(""), IntentActions.decodeString(""));
                    }
                } else {
                    AppDialogHelper.showNoInternetDialog(activity);
                }
            } else {
                AppDialogHelper.showNoInternetDialog(activity);
            }
        } catch (Exception e) {
            // Exceptions here, such as a failed service cast, are only printed.
            e.printStackTrace();
        }
    }

    LauncherConnectionListener(LauncherActivity activity){
        this.activity=activity;
    }
}

/*
 * Submit handler for NodalOfficerAuthentication. It gets the connectivity service and treats a
 * null or disconnected active network as offline, showing the no-internet dialog. Otherwise it
 * passes the input field's current text to the activity's `submitInput`.
 */
package com.evmevel.silprodabas.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.evmevel.silprodabas.activeMq.ActiveMqException;
import com.evmevel.silprodabas.utils.AppDialogHelper;

/**
 * Checks connectivity before submitting the entered value.
 */
class NetworkCheckListener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;

    NetworkCheckListener(NodalOfficerAuthentication nodalOfficerAuthentication) {
        this.activity = nodalOfficerAuthentication;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override

    public void onClick(View v) {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(ActiveMqException.flip("")) ;

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();
            if(isConnected) {
                // The text is read at click time, so edits made just before the click are
                // included.
                activity.submitInput(activity.inputField.getText().toString());
            }
            else {
                AppDialogHelper.showNoInternetDialog(activity);
            }
        } catch(Exception e) {
            // Exceptions from the lookup or from `submitInput` are only printed here; nothing is
            // shown to the user.
            e.printStackTrace();
        }

    }
}

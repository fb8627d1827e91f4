/*
 * Submit handler that checks for an active, connected network before acting. If one is present, it
 * sends the code input's text to submitActivation. Otherwise it shows the no-internet dialog.
 */
package com.evmevel.silprodabas.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class AttendeeNetworkCheckListener implements View.OnClickListener {
    final AttendeeActivation activation;
   @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View view) {
        try{
            // The service name comes from a decoded string, and the cast expects the result to be
            // a ConnectivityManager.
            ConnectivityManager connectivityManager = (ConnectivityManager) activation.getSystemService(ApiUrls.decodeString(""));
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // A null network info means no default network, so it is treated the same as a
            // disconnected one.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                activation.submitActivation(activation.codeInput.getText().toString());
            } else {
                  AppDialogHelper.showNoInternetDialog(activation);
            }

        } catch(Exception e){
            // Any exception in the check or the submit is only printed, so the click then has no
            // visible result.
            e.printStackTrace();
        }

     }
    AttendeeNetworkCheckListener(AttendeeActivation activation){
        this.activation=activation;
    }
}

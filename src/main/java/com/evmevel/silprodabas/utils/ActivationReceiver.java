/*
 * Broadcast receiver for the license-activation result in Activation. It first checks that the
 * device has a connected active network. With no connection it shows a fixed message in the result
 * dialog and stays registered. When connected and the result action arrives, it unregisters itself
 * and reads the result string and error code from the extras. A matching result opens
 * VendorDeviceOnBoarding; any other result is shown as a toast and in the dialog. Exceptions, such
 * as missing extras, are printed and swallowed.
 */
package com.evmevel.silprodabas.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.activities.VendorDeviceOnBoarding;
import com.evmevel.silprodabas.pid.PidOpts;

class ActivationReceiver extends BroadcastReceiver {
    final Activation activation;

    ActivationReceiver(Activation activation) {
        this.activation = activation;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            System.out.println(ActionKeys.C("")
                    + intent.getAction());
            String action = intent.getAction();
            ConnectivityManager cm = (ConnectivityManager) activation
                    .getSystemService(PidOpts.unscramble(""));
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Connectivity is checked before the action, so an offline device always gets the
            // dialog, whatever action arrived.
            if (activeNetwork != null && activeNetwork.isConnected()) {

                if (action.equals(ActionKeys.C(""))) {
                    // One-shot: the receiver unregisters itself as soon as a result arrives, so
                    // later broadcasts are not handled.
                    activation.unregisterReceiver(activation.receiver);
                    Bundle extras = intent.getExtras();

                    String result = extras.getString(PidOpts.unscramble(""));
                    int errorCode = extras.getInt(ActionKeys.C(""));
                    if (result.equals(PidOpts.unscramble("")))
                    {
                        Intent intent1= new Intent(activation,VendorDeviceOnBoarding.class);
                        activation.startActivity(intent1);
                    }
                    else
                    {
                        Toast toast=Toast.makeText(activation.context, "", Toast.LENGTH_SHORT);
                        // The message is a prefix, then the result, a separator and the numeric
                        // error code; the same text is built again for the dialog.
                        toast.setText(new StringBuilder().insert(0, ActionKeys.C("")).append(result).append(PidOpts.unscramble("")).append(errorCode).toString());
                        toast.show();
                        String resultstatus = new StringBuilder().insert(0, ActionKeys.C("")).append(result).append(PidOpts.unscramble("")).append(errorCode).toString();
                        activation.showResultDialog(activation.getResources().getString(R.string.SamsungIris), resultstatus);
                    }

                }

            } else {
                activation.showResultDialog(activation.getResources().getString(R.string.SamsungIris), ActionKeys.C(""));
            }

        }catch (Exception e){e.printStackTrace();}
    }
}

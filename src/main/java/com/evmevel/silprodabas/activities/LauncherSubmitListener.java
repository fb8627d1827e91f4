/*
 * Submit handler for LauncherActivity. It requires a selection plus a non-empty selected code and
 * value, and shows a short toast otherwise. Then it checks for an active network and shows the
 * no-internet dialog when offline. If the selected value and the name given at construction both
 * equal the saved ones, ignoring case, it shows an error dialog instead of submitting. Only a
 * changed selection made while online reaches `activity.submit`, and any exception is caught and
 * printed.
 */
package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.evmevel.silprodabas.TextTransform;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.XmlPayloadBuilder;

/**
 * Validates the selection and submits it when connected and not unchanged.
 */
class LauncherSubmitListener implements View.OnClickListener {
    final LauncherActivity activity;
    final String name ;
    final Context context ;

    LauncherSubmitListener(LauncherActivity launcherActivity,  String name,  Context context) {
        this.activity = launcherActivity;
        this.name = name;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try {
            // Each null check comes before its `equalsIgnoreCase`, so a missing or empty field
            // reaches the toast instead of throwing.
            if (this.activity.selection == null || this.activity.selectedCode == null || this.activity.selectedCode.equalsIgnoreCase("") || this.activity.selectedValue == null || this.activity.selectedValue.equalsIgnoreCase("")) {


                Toast.makeText(context, XmlPayloadBuilder.decodeXorString(""), Toast.LENGTH_SHORT).show();

            } else {

                ConnectivityManager cm = (ConnectivityManager) this.activity.getSystemService(TextTransform.flip(""));

                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

                // `getActiveNetworkInfo` returns null when there is no default network, and that
                // case counts as offline.
                boolean isConnected = activeNetwork != null &&
                        activeNetwork.isConnected();


                if (isConnected) {


                    // Both parts must match to block the submit. For example, the same value with
                    // a different name still submits.
                    if (this.activity.savedValue.equalsIgnoreCase(this.activity.selectedValue) && this.activity.savedName.equalsIgnoreCase(this.name)) {


                        AppDialogHelper.showBiometricErrorDialog(this.activity, XmlPayloadBuilder.decodeXorString(""), TextTransform.flip(""));

                    } else {
                        activity.submit(this.activity.selection, this.activity.selectedCode, this.activity.selectedValue);
                    }
                } else {
                    AppDialogHelper.showNoInternetDialog(this.activity);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

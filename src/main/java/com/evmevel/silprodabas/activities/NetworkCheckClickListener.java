/*
 * Click handler on the launcher that checks connectivity before continuing. With no connected
 * active network it shows the no-internet dialog. Otherwise it passes the activity's pendingTarget
 * to LauncherActivity.proceedWithTarget.
 */
package com.evmevel.silprodabas.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

class NetworkCheckClickListener implements View.OnClickListener {
    final LauncherActivity activity;

    NetworkCheckClickListener(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void onClick(View v) {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService(ScannerDialogHelper.xorDecode(""));
        // A missing ConnectivityManager is treated like having no network, so the dialog appears
        // instead of a NullPointerException.
        NetworkInfo netInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            AppDialogHelper.showNoInternetDialog(this.activity);
        } else {
            LauncherActivity.proceedWithTarget(this.activity, this.activity.pendingTarget);
        }
    }
}

package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evmevel.silprodabas.utils.AppDialogHelper;

class NetworkCheckClickListener implements View.OnClickListener {
    final LauncherActivity activity;

    NetworkCheckClickListener(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void onClick(View v) {
        NetworkInfo netInfo = ((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            AppDialogHelper.showNoInternetDialog(this.activity);
        } else {
            LauncherActivity.proceedWithTarget(this.activity, this.activity.pendingTarget);
        }
    }
}

/*
 * Dialog button reached through DeviceActivationCallback that dismisses the given AlertDialog and
 * starts LauncherActivity from the host's activity, leaving that activity running.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class VendorDialogLauncherListener implements View.OnClickListener {
    VendorDialogLauncherListener(DeviceActivationCallback host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    final DeviceActivationCallback host;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        //go back to the launcher.
        Intent activate = new Intent(host.activity, LauncherActivity.class);
        dialog.dismiss();
        host.activity.startActivity(activate);
    }
}

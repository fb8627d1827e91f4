/*
 * Click handler that closes the given dialog and then starts LauncherActivity from the callback
 * holder's activity.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

class HolderLauncherNavigateListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DeviceActivationCallback holder;
    @Override
    public void onClick(View view) {
        // The intent targets LauncherActivity with the holder's activity as context.
        Intent intent = new Intent(holder.activity, LauncherActivity.class);
        // The dialog is dismissed before the new activity starts, so it is already closed when
        // navigation begins.
        dialog.dismiss();
        holder.activity.startActivity(intent);
    }

    HolderLauncherNavigateListener(DeviceActivationCallback holder,AlertDialog dialog){
        this.holder=holder;
        this.dialog=dialog;
    }
}

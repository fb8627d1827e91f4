/*
 * Click handler bound to one dialog at construction that simply closes it; the click never touches
 * the NodalDeviceOnBoarding screen itself.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DeviceDialogDismissListener implements View.OnClickListener {
    final NodalDeviceOnBoarding activity;
    final AlertDialog dialog;

    DeviceDialogDismissListener(NodalDeviceOnBoarding nodalDeviceOnBoarding, AlertDialog alertDialog) {
        this.activity = nodalDeviceOnBoarding;
        this.dialog = alertDialog;
    }

    @Override

    public void onClick(View v) {
        dialog.dismiss();

    }
}

/*
 * Button handler on the launcher screen that only dismisses the AlertDialog it received, leaving
 * the LauncherActivity itself untouched.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DismissLauncherDialogListener implements View.OnClickListener {
    final LauncherActivity activity;
    final AlertDialog dialog;

    DismissLauncherDialogListener(LauncherActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

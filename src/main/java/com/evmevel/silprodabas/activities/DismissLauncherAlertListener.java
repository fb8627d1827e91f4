/*
 * Button handler that dismisses the AlertDialog passed in at construction and changes nothing on
 * the LauncherActivity.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DismissLauncherAlertListener implements View.OnClickListener {
    final LauncherActivity activity;
    final AlertDialog dialog;

    DismissLauncherAlertListener(LauncherActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

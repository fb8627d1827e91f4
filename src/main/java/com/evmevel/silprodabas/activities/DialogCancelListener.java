/*
 * Negative-button handler for a dialog shown by LauncherActivity that simply cancels that dialog,
 * which also fires any cancel listener attached to it.
 */
package com.evmevel.silprodabas.activities;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final LauncherActivity activity;

    DialogCancelListener(LauncherActivity launcherActivity) {
        this.activity = launcherActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

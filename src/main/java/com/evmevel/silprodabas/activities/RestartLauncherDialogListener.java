package com.evmevel.silprodabas.activities;

import android.content.DialogInterface;
import android.content.Intent;


class RestartLauncherDialogListener implements DialogInterface.OnClickListener {
    final LauncherActivity activity;

    RestartLauncherDialogListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
    }
}

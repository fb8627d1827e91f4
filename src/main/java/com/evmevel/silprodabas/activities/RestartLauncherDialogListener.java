/*
 * Dialog button handler that starts an activity from an action and a category returned by decoder
 * helpers, with FLAG_ACTIVITY_CLEAR_TOP, and then finishes the launcher.
 */
package com.evmevel.silprodabas.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.evmevel.silprodabas.pid.PidOptions;
import com.evmevel.silprodabas.utils.SessionState;

class RestartLauncherDialogListener implements DialogInterface.OnClickListener {
    final LauncherActivity activity;

    RestartLauncherDialogListener(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final Intent i = new Intent(PidOptions.unscramble(""));
        i.addCategory(SessionState.decodeString(""));
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // resolveActivity avoids ActivityNotFoundException; when nothing matches, the launcher
        // still finishes without starting anything.
        if (i.resolveActivity(activity.getPackageManager()) != null)
            activity.startActivity(i);
        activity.finish();
    }
}

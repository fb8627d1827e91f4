/*
 * Click listener that dismisses the given dialog and then starts LauncherActivity from the
 * activity it holds.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.activities.LauncherActivity;

class LauncherClickListener implements View.OnClickListener {
    final Activity activity;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LauncherActivity.class);
        dialog.dismiss();
        activity.startActivity(intent);
    }

    LauncherClickListener(Activity activity, AlertDialog alertDialog) {
        this.activity = activity;
        dialog = alertDialog;
    }
}

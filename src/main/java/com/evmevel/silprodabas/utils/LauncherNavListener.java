/*
 * Dialog button handler that dismisses the dialog and then starts LauncherActivity from the held
 * activity, in that order.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.activities.LauncherActivity;

class LauncherNavListener implements View.OnClickListener {

	final Activity activity;
	final AlertDialog dialog;

	LauncherNavListener(final Activity activity, final AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}


	@Override
    public void onClick(View v) {
            Intent intent;
            intent = new Intent(activity, LauncherActivity.class);
            // Dismissing before startActivity means the dialog is already gone even if starting
            // the activity throws.
            dialog.dismiss();
            activity.startActivity(intent);

		}
}

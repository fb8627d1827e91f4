/*
 * Dialog button handler that shows a long toast when the launcher's target package is not
 * installed, and then dismisses the dialog.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.evmevel.silprodabas.text.MessageCipher;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class LauncherToastListener implements View.OnClickListener {
    final LauncherActivity activity;
    final AlertDialog dialog;
    LauncherToastListener(LauncherActivity activity, AlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        // The package name comes from the launcher activity's targetPackage field at click time,
        // not at construction.
        if(!AppDialogHelper.isPackageInstalled(activity.targetPackage,activity)){
            Toast.makeText(activity.getApplicationContext(), MessageCipher.unscramble(""), Toast.LENGTH_LONG).show();
        }
        // Dismissal happens in both cases, whether or not the toast was shown.
        dialog.dismiss();
    }
}

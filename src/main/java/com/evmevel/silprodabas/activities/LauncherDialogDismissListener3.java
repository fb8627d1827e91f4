/*
 * Click handler that dismisses the given dialog. The launcher activity it also stores is not read
 * on click.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class LauncherDialogDismissListener3 implements View.OnClickListener {
    final LauncherActivity activity;
    final AlertDialog dialog;
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
    LauncherDialogDismissListener3(LauncherActivity activity, AlertDialog dialog){
        this.activity=activity;
        this.dialog=dialog;
    }
}

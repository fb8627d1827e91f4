/*
 * Click handler that only dismisses the alert dialog supplied to its constructor.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener4 implements View.OnClickListener {
    final AlertDialog dialog;
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
    DialogDismissListener4(AlertDialog dialog){
        this.dialog=dialog;
    }
}

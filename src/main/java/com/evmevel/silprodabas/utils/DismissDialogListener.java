/*
 * Click listener that dismisses the AlertDialog given to its constructor each time its view is
 * tapped.
 */
package com.evmevel.silprodabas.utils;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    DismissDialogListener(AlertDialog alertDialog) {
        this.dialog =alertDialog;
    }
}

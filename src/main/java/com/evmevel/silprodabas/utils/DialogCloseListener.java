/*
 * Click listener that dismisses the AlertDialog passed to its constructor whenever the attached
 * view is clicked.
 */
package com.evmevel.silprodabas.utils;

import android.app.AlertDialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final AlertDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    DialogCloseListener(AlertDialog dialog) {
        this.dialog = dialog;
    }
}

/*
 * Click listener that dismisses the AlertDialog given to its constructor whenever the view it is
 * attached to is clicked, alongside an Activation reference.
 */
package com.evmevel.silprodabas.utils;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final Activation activation;
    final AlertDialog dialog;

    DialogDismissListener(Activation activation, AlertDialog dialog) {
        this.activation = activation;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

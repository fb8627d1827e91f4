/*
 * Button handler that dismisses the AlertDialog passed to its constructor together with an
 * AttendeeActivation screen.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener6 implements View.OnClickListener {
    final AttendeeActivation activation;
    final AlertDialog dialog;

    DialogDismissListener6(AttendeeActivation attendeeActivation, AlertDialog alertDialog) {
        this.activation = attendeeActivation;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}

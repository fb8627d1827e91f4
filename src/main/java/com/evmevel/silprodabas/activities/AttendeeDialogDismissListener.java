/*
 * Click handler that closes the AlertDialog it was created with when the button is pressed.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class AttendeeDialogDismissListener implements View.OnClickListener {
    final AlertDialog dialog;
    final AttendeeActivation activation;

    AttendeeDialogDismissListener(AttendeeActivation attendeeActivation, AlertDialog alertDialog) {
        this.activation = attendeeActivation;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal leaves the activation screen and its code field as they are.
        this.dialog.dismiss();
    }
}

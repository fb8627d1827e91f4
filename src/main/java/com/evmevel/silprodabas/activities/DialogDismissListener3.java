/*
 * Click handler that only dismisses the AlertDialog it was given; the AttendeeActivation reference
 * is stored but not read here.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {

    final AlertDialog dialog;
    final AttendeeActivation activation;

    DialogDismissListener3 ( AttendeeActivation attendeeActivation, AlertDialog alertDialog ) {
        this.activation = attendeeActivation;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick ( View view ) {
        this.dialog.dismiss ();
    }
}

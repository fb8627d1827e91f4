/*
 * Click handler that dismisses the dialog it was given. The stored activation screen is kept in a
 * field but is not read on click.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class AttendeeCancelDialogListener implements View.OnClickListener {
    final AttendeeActivation activation;
    final AlertDialog dialog;

    AttendeeCancelDialogListener(AttendeeActivation activation, AlertDialog dialog){
        this.activation=activation;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

/*
 * Dialog button handler that clears both checkboxes on the activation screen and then closes the
 * dialog it was built with.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class AttendeeUncheckListener implements View.OnClickListener {
    final AttendeeActivation activation;
    final AlertDialog dialog;
    AttendeeUncheckListener(AttendeeActivation activation, AlertDialog dialog){
        this.activation=activation;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View view) {
        // Both boxes are unchecked before dismissal, so the screen shows the cleared state once
        // the dialog is gone.
        activation.firstCheckBox.setChecked(false);
        activation.secondCheckBox.setChecked(false);
       dialog.dismiss();
    }
}

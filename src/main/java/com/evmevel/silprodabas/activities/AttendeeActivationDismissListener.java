/*
 * Closes the AttendeeActivation dialog, then rewrites the code input as baseCode joined with a
 * constant from ActiveMqException.flip, discarding the typed code.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.activeMq.ActiveMqException;

class AttendeeActivationDismissListener implements View.OnClickListener {
    AttendeeActivationDismissListener(AttendeeActivation activity) {
        this.activation = activity;
    }

    final AttendeeActivation activation;

    @Override
    public void onClick(View v) {
        activation.dialog.dismiss();
        activation.codeInput.setText(activation.baseCode.concat(
                ActiveMqException.flip("")));


    }
}

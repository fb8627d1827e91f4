package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.RepeatingTimer;

class ActivationDialogConfirmListener implements View.OnClickListener {

    final AttendeeActivation activation;

    ActivationDialogConfirmListener ( AttendeeActivation attendeeActivation ) {
        this.activation = attendeeActivation;
    }

    @Override
    public void onClick ( View view ) {
        this.activation.confirmDialog.dismiss ();
        this.activation.inputField.setText ( this.activation.baseText.concat ( RepeatingTimer.decodeString ( "" ) ) );
    }
}

/*
 * Click handler for an AttendeeActivation screen that closes its dialog and resets the code input
 * to the activity's baseCode.
 */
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
        this.activation.dialog.dismiss ();
        // The input text is replaced rather than appended to: baseCode followed by the string from
        // RepeatingTimer.decodeString.
        this.activation.codeInput.setText ( this.activation.baseCode.concat ( RepeatingTimer.decodeString ( "" ) ) );
    }
}

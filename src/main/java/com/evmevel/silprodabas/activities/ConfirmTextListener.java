package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.activeMq.ActiveMqException;

/**
 * Dismisses the dialog and sets the input field from the current input plus a suffix.
 */
class ConfirmTextListener implements View.OnClickListener {
    final AttendeeActivationCallback callback;

    ConfirmTextListener(AttendeeActivationCallback attendeeActivationCallback) {
        this.callback = attendeeActivationCallback;
    }

    @Override

    public void onClick(View v) {
        this.callback.activity.dialog.dismiss();
        this.callback.activity.codeInput.setText(this.callback.activity.baseCode.concat(ActiveMqException.flip("")));

    }
}

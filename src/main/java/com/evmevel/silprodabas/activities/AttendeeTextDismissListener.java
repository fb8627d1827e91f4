/*
 * Click handler that closes the activation screen's dialog and resets the code field to the stored
 * baseCode followed by the value AppConfig.flip returns.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.AppConfig;

class AttendeeTextDismissListener implements View.OnClickListener {
    final AttendeeActivation activation;

    AttendeeTextDismissListener(AttendeeActivation attendeeActivation) {
        this.activation = attendeeActivation;
    }

    @Override
    public void onClick(View v) {
        this.activation.dialog.dismiss();
        this.activation.codeInput.setText(this.activation.baseCode.concat(AppConfig.flip("")));
    }
}

/*
 * Dialog button handler for nodal device onboarding: it closes the dialog, then replaces the
 * activity's inputField text with baseText followed by the string from
 * RepeatingTimer.decodeString, discarding what was typed.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.utils.RepeatingTimer;

class DialogTextAppendListener implements View.OnClickListener {
    final AlertDialog dialog;
    final NodalDeviceOnBoardingCallback owner;

    DialogTextAppendListener(NodalDeviceOnBoardingCallback callback, AlertDialog alertDialog) {
        this.owner = callback;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss(); // Dismiss the dialog when the button is clicked

        owner.activity.inputField.setText(
                owner.activity.baseText.concat(RepeatingTimer.decodeString(""))
        );
    }
}

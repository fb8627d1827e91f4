package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOptions;

/**
 * Dismisses the dialog and sets the input field from the current input plus a suffix.
 */
class ConfirmAppendListener implements View.OnClickListener {
    final NodalDeviceOnBoardingCallback parent;
    final AlertDialog dialog;

    ConfirmAppendListener(NodalDeviceOnBoardingCallback nodalDeviceOnBoardingCallback, AlertDialog alertDialog) {
        this.parent = nodalDeviceOnBoardingCallback;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        parent.activity.inputField.setText(parent.activity.baseText.concat(PidOptions.unscramble("")));
    }
}

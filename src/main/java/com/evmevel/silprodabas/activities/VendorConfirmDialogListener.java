/*
 * Dialog button reached through DeviceActivationCallback that dismisses the given AlertDialog and
 * resets the host activity's input field to baseText followed by a constant from IntentActions.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.text.IntentActions;

class VendorConfirmDialogListener implements View.OnClickListener {
    VendorConfirmDialogListener(DeviceActivationCallback host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }


    final DeviceActivationCallback host;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.activity.inputField.setText(host.activity.baseText.concat(IntentActions.action("")));
    }
}

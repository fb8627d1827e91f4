/*
 * Used from NodalOfficerAuthCallback, this button handler closes the given dialog and resets the
 * authentication screen's input field to its prefix plus a string from
 * DeviceAdminHelper.decodeString.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.utils.DeviceAdminHelper;

class DismissAndSetTextListener implements View.OnClickListener {
    final NodalOfficerAuthCallback callback;
    final AlertDialog dialog;

    DismissAndSetTextListener(NodalOfficerAuthCallback callback, AlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The screen is reached through the callback's authentication field, and any text typed so
        // far is replaced, not appended to.
        this.callback.authentication.inputField.setText(this.callback.authentication.prefix.concat(DeviceAdminHelper.decodeString("")));
    }
}

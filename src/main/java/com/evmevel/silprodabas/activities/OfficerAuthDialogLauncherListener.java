/*
 * Dialog button reached through NodalOfficerAuthCallback that dismisses the given AlertDialog and
 * resets the authentication input field to its prefix followed by a constant from IntentActions.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.text.IntentActions;

class OfficerAuthDialogLauncherListener implements View.OnClickListener {
    OfficerAuthDialogLauncherListener(NodalOfficerAuthCallback host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }


    final NodalOfficerAuthCallback host;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {

        dialog.dismiss();
        host.authentication.inputField.setText(host.authentication.prefix.concat(IntentActions.action("")));


    }
}

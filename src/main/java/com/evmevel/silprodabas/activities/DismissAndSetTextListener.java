package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.utils.DeviceAdminHelper;

class DismissAndSetTextListener implements View.OnClickListener {
    final NodalOfficerAuthCallback activity;
    final AlertDialog dialog;

    DismissAndSetTextListener(NodalOfficerAuthCallback activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.authentication.inputField.setText(this.activity.authentication.prefix.concat(DeviceAdminHelper.decodeString("")));
    }
}

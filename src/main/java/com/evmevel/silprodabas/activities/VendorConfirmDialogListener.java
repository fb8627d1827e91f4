package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.text.IntentActions;

class VendorConfirmDialogListener implements View.OnClickListener {
    VendorConfirmDialogListener(VendorDialogHost host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }


    final VendorDialogHost host;
    final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.activity.resultView.setText(host.activity.prefix.concat(IntentActions.action("")));
    }
}

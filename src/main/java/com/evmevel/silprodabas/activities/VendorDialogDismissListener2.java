/*
 * Closes the single dialog given at construction; the click does nothing to the
 * VendorDeviceOnBoarding activity itself.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class VendorDialogDismissListener2 implements View.OnClickListener {
    final VendorDeviceOnBoarding activity;
    final AlertDialog dialog;

    VendorDialogDismissListener2(VendorDeviceOnBoarding vendorDeviceOnBoarding, AlertDialog alertDialog) {
        this.activity = vendorDeviceOnBoarding;
        this.dialog = alertDialog;
    }

    @Override

    public void onClick(View v) {
        dialog.dismiss();

    }
}

/*
 * Click handler that only dismisses the AlertDialog it was built with; the NodalDeviceOnBoarding
 * reference is stored but not read here.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class NodalDeviceDialogDismissListener3 implements View.OnClickListener {

    final AlertDialog dialog;
    final NodalDeviceOnBoarding boarding;

    NodalDeviceDialogDismissListener3 ( NodalDeviceOnBoarding nodalDeviceOnBoarding, AlertDialog alertDialog ) {
        this.boarding = nodalDeviceOnBoarding;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick ( View view ) {
        this.dialog.dismiss ();
    }
}

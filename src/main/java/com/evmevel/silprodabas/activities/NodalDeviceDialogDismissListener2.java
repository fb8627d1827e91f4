/*
 * Dialog button for NodalDeviceOnBoarding whose click only dismisses the AlertDialog passed to its
 * constructor, changing nothing else.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class NodalDeviceDialogDismissListener2 implements View.OnClickListener {
    NodalDeviceDialogDismissListener2(NodalDeviceOnBoarding activity, AlertDialog dialog) {

        this.boarding = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    final NodalDeviceOnBoarding boarding;
    final AlertDialog dialog;
}

package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/** Is the callback for the dismiss button click in a NodalDevice dialog popup. */
class NodalDeviceDialogDismissListener implements View.OnClickListener {
    private final NodalDeviceOnBoarding boarding;
    private final AlertDialog dialog;

    /**
     * Is the package-private constructor.
     * @param boarding Is the reference of the NodalDeviceOnBoarding instance.
     * @param dialog Is the reference of the popup dialog.
     */
    NodalDeviceDialogDismissListener(final NodalDeviceOnBoarding boarding, final AlertDialog dialog) {
        this.boarding = boarding;
        this.dialog = dialog;
    }

    /**
     * Is the callback for the dismiss button; dismisses the dialog.
     * @param v Is the view of the dismiss button.
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }

}

package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOpts;

/** Is the implementation of the callback for dismiss button of a dialog that also resets the input. */
class VendorDialogDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final DeviceActivationCallback parent;

    /**
     * Is the package-private Constructor.
     * @param parent Is the reference of the owning callback instance.
     * @param dialog Is the reference of the dialog.
     */
     VendorDialogDismissListener(final DeviceActivationCallback parent, final AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * Is the callback for the dismiss button event.
     * @param v Is the button view.
     */
    @Override
    public void onClick(final View v) {
        dialog.dismiss();
        parent.activity.inputField.setText(parent.activity.baseText.concat(PidOpts.unscramble("")));
    }
}

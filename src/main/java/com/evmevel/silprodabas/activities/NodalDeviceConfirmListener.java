package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/** Implementation of the callback for the confirm button of the dialog on the nodal device onboarding page. */
class NodalDeviceConfirmListener implements View.OnClickListener {
    private final AlertDialog dialog;
    private final NodalDeviceOnBoarding boarding;

    /**
     * Is the package-private Constructor.
     * @param boarding Is the reference of the NodalDeviceOnBoarding instance.
     * @param dialog Is the reference of the dialog to be dismissed.
     */
     NodalDeviceConfirmListener(final NodalDeviceOnBoarding boarding, final AlertDialog dialog) {
        this.boarding = boarding;
        this.dialog = dialog;
    }

    /**
     * Is the function handle the click of the confirm button.
     * Checks both boxes, dismisses the dialog and starts the selected authentication.
     * @param v Is the button view.
     */
    @Override
    public void onClick(final View v) {
        boarding.firstCheckBox.setChecked(true);
        boarding.secondCheckBox.setChecked(true);
        dialog.dismiss();
        if (boarding.authType.equalsIgnoreCase("24")) {
            boarding.startIrisAuth();
        } else if (boarding.authType.equalsIgnoreCase("03")) {
            boarding.startFingerAuth();
        }
    }
}

/*
 * Dialog button handler that unchecks both checkboxes on the nodal onboarding screen and then
 * dismisses the dialog it was built with.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class NodalBoardingUncheckListener implements View.OnClickListener {
    final NodalDeviceOnBoarding boarding;
    final AlertDialog dialog;
    @Override
    public void onClick(View view) {
        boarding.firstCheckBox.setChecked(false);
        boarding.secondCheckBox.setChecked(false);
        dialog.dismiss();
    }
    NodalBoardingUncheckListener(NodalDeviceOnBoarding boarding,AlertDialog dialog){
        this.boarding=boarding;
        this.dialog=dialog;
    }
}

package com.evmevel.silprodabas.activities;

import android.view.View;

/** Is the callback for the input clear button in Vendor page. */
class VendorClearInputListener implements View.OnClickListener{
    private final VendorDeviceOnBoarding boarding;

    /**
     * Is the package-private Constructor.
     * @param boarding Is the reference of the Vendor Onboarding Page instance.
     */
     VendorClearInputListener(final VendorDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }

    /**
     * Is the callback for click of the input clearing button.
     * @param v Is the View for the button.
     */
    @Override
    public void onClick(final View v) {
        boarding.errorLayout.setVisibility(View.GONE);
        boarding.activationCodeInput.setEnabled(true);
        boarding.inputLayout.setVisibility(View.VISIBLE);
        boarding.activationCodeInput.setText("");
    }
}

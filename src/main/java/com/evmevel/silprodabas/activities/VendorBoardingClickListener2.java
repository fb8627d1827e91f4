/*
 * Click handler that calls verifyActivationCode on the vendor onboarding screen it holds.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class VendorBoardingClickListener2 implements View.OnClickListener {
    final VendorDeviceOnBoarding boarding;
    @Override
    public void onClick(View view) {
        boarding.verifyActivationCode();
    }
    VendorBoardingClickListener2(VendorDeviceOnBoarding boarding){
        this.boarding=boarding;
    }
}

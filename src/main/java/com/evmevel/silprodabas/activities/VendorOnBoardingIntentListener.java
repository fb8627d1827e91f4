/*
 * Click handler on VendorDeviceOnBoarding that starts an activity for an intent whose action comes
 * from HttpClientFactory.decode. The intent has no extras and no explicit target class, so the
 * system resolves the handler from the action alone.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.utils.HttpClientFactory;

class VendorOnBoardingIntentListener implements View.OnClickListener {

    final VendorDeviceOnBoarding boarding;

    VendorOnBoardingIntentListener ( VendorDeviceOnBoarding vendorDeviceOnBoarding ) {
        this.boarding = vendorDeviceOnBoarding;
    }

    @Override
    public void onClick ( View view ) {
        this.boarding.startActivity ( new Intent ( HttpClientFactory.decode ( "" ) ) );
    }
}

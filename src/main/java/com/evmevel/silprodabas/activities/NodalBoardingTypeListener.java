/*
 * Click handler that sets the onboarding screen's auth type to "03" and then calls
 * startFingerAuth. The type is assigned before startFingerAuth runs.
 */
package com.evmevel.silprodabas.activities;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

class NodalBoardingTypeListener implements View.OnClickListener {

    final NodalDeviceOnBoarding boarding;
    /**
     * The click handler is marked as requiring API level 22 (LOLLIPOP_MR1).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onClick(View view) {
            boarding.authType = "03";
            boarding.startFingerAuth();
    }

    NodalBoardingTypeListener(NodalDeviceOnBoarding boarding){
        this.boarding=boarding;
    }
}

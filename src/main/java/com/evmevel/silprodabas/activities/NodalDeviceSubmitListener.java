package com.evmevel.silprodabas.activities;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

/** Implementation of the callback that starts iris authentication on Nodal Device Onboard page. */
class NodalDeviceSubmitListener implements View.OnClickListener {
    private final NodalDeviceOnBoarding boarding;

    /**
     * Is the package-private Constructor.
     * @param boarding Is the reference of the NodalDeviceOnBoarding instance.
     */
     NodalDeviceSubmitListener(final NodalDeviceOnBoarding boarding) {
        this.boarding = boarding;
    }

    /**
     *  Is the callback for the button's click event.
     *  Starts the authentication process.
     *  @param v Is the clicked View.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public void onClick(final View v) {
        boarding.authType = "24";
        boarding.startIrisAuth();
    }
}

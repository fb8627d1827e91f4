/*
 * Click handler that records option code "01" on the AttendeeActivation screen and runs its
 * option-01 handling immediately.
 */
package com.evmevel.silprodabas.activities;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

/**
 * Sets option code "01" and starts that option.
 */
class AttendeeOptionListener implements View.OnClickListener {
    final AttendeeActivation activity;

    AttendeeOptionListener(AttendeeActivation attendeeActivation) {
        this.activity = attendeeActivation;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override

    public void onClick(View v) {
        // The code is stored first, so a later confirm in `AttendeeOkListener`, which branches on
        // this field, also takes the "01" path.
        activity.optionCode = "01";
        activity.handleOption01();
    }
}

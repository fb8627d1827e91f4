/*
 * Click handler on the AttendeeActivation screen that selects option "03" and runs the activity's
 * handler for it.
 */
package com.evmevel.silprodabas.activities;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

class AttendeeActivationOfficerListener implements View.OnClickListener {
    AttendeeActivationOfficerListener(AttendeeActivation activity) {
        this.activation = activity;
    }

    final AttendeeActivation activation;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {

        // optionCode is set first, so the value is already in place on the activity when
        // handleOption03 is called. The RequiresApi mark limits this path to Android M and later.
        activation.optionCode = "03";
        activation.handleOption03();

    }
}

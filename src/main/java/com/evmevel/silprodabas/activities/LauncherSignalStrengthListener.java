/*
 * Phone-state listener for LauncherActivity that copies each new GSM signal strength reading into
 * the static SessionState.signalStrength, where any other code can read it.
 */
package com.evmevel.silprodabas.activities;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.evmevel.silprodabas.utils.SessionState;

class LauncherSignalStrengthListener extends PhoneStateListener {
    LauncherSignalStrengthListener(LauncherActivity activity) {

        this.activity = activity;
    }


    final LauncherActivity activity;


    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        //keep the latest GSM signal strength.
        SessionState.signalStrength = signalStrength.getGsmSignalStrength();

    }
}

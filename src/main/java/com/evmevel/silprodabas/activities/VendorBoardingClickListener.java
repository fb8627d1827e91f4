/*
 * Click handler on VendorDeviceOnBoarding that removes two saved preference entries, with keys
 * from SessionState.decodeString and PidOpts.unscramble, then opens ScannerSelection without
 * finishing the current screen.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.SessionState;

class VendorBoardingClickListener implements View.OnClickListener {
    final VendorDeviceOnBoarding boarding;

    VendorBoardingClickListener(VendorDeviceOnBoarding vendorDeviceOnBoarding) {
        this.boarding = vendorDeviceOnBoarding;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.boarding, ScannerSelection.class);
        SharedPreferences.Editor edit = this.boarding.preferences.edit();
        edit.remove(SessionState.decodeString(""));
        edit.remove(PidOpts.unscramble(""));
        // apply runs before startActivity, so the removals are already visible in memory when
        // ScannerSelection reads the preferences.
        edit.apply();
        this.boarding.startActivity(intent);
    }
}

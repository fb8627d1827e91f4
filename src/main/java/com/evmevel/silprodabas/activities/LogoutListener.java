/*
 * Logout action for the InstallScreens activity: it removes two stored keys from the given
 * SharedPreferences, opens ScannerSelection and closes the current screen.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOptions;
import com.evmevel.silprodabas.utils.DeviceAdminHelper;

class LogoutListener implements View.OnClickListener {
    final InstallScreens screens;
    final SharedPreferences preferences;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.screens, ScannerSelection.class);
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.remove(PidOptions.unscramble(""));
        edit.remove(DeviceAdminHelper.decodeString(""));
        // apply writes the removals asynchronously, so the next screen is started without waiting
        // for the disk write.
        edit.apply();
        this.screens.startActivity(intent);
        // finish takes InstallScreens off the back stack after the new screen is launched.
        this.screens.finish();
    }

    LogoutListener(InstallScreens installScreens, SharedPreferences sharedPreferences) {
        this.screens = installScreens;
        this.preferences = sharedPreferences;
    }
}

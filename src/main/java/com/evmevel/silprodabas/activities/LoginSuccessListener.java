/*
 * OK handler for a login success dialog. It closes the dialog and writes the entered id, name and
 * code, plus the batch, location, organisation and device values captured at construction, into
 * the activity's preferences. It also copies two values into static SessionState fields and clears
 * the device status. Finally it opens LauncherActivity and finishes the login activity, so
 * pressing back does not return to it.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.evmevel.silprodabas.pid.PidOptions;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.SessionState;

/**
 * Saves the login values to preferences and opens the launcher.
 */
class LoginSuccessListener implements View.OnClickListener {
    final LoginResponseCallback owner;
    final AlertDialog dialog;
    final String batchCode;
    final String locationId;
    final String orgName;
    final String deviceId;

    /**
     * The values come from the response that built the dialog, so each listener carries that one
     * reply's data.
     */
    LoginSuccessListener(LoginResponseCallback callback, AlertDialog alertDialog, String batchCode, String locationId, String orgName, String deviceId) {
        this.owner = callback;
        this.dialog = alertDialog;
        this.batchCode = batchCode;
        this.locationId = locationId;
        this.orgName = orgName;
        this.deviceId = deviceId;
    }

    @Override

    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, LauncherActivity.class);
        SharedPreferences.Editor editor = owner.activity.preferences.edit();
        editor.putString(PidOptions.unscramble(""), owner.activity.enteredId);
        editor.putString(ApiUrls.decodeString(""), owner.activity.enteredName);
        editor.putString(PidOptions.unscramble(""), owner.activity.enteredCode);
        editor.putString(ApiUrls.decodeString(""), batchCode);
        editor.putString(PidOptions.unscramble(""), locationId);
        editor.putString(ApiUrls.decodeString(""), orgName);
        editor.putString(PidOptions.unscramble(""), deviceId);
        // `deviceId` goes into `userRole` and `orgName` into `userName`; these static fields are
        // visible app-wide once set.
        SessionState.userRole = deviceId;
        SessionState.userName = orgName;
        SessionState.deviceStatus = "";
        // `apply()` writes to disk in the background but updates the in-memory preferences at
        // once, so the launcher started next reads the new values.
        editor.apply();
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}

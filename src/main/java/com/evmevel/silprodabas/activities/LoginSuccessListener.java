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
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;

    LoginSuccessListener(LoginResponseCallback callback, AlertDialog alertDialog, String settingsValue1, String settingsValue2, String settingsValue3, String settingsValue4) {
        this.owner = callback;
        this.dialog = alertDialog;
        this.firstValue = settingsValue1;
        this.secondValue = settingsValue2;
        this.thirdValue = settingsValue3;
        this.fourthValue = settingsValue4;
    }

    @Override

    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(owner.activity, LauncherActivity.class);
        SharedPreferences.Editor editor = owner.activity.preferences.edit();
        editor.putString(PidOptions.unscramble(""), owner.activity.enteredId);
        editor.putString(ApiUrls.decodeString(""), owner.activity.enteredName);
        editor.putString(PidOptions.unscramble(""), owner.activity.enteredCode);
        editor.putString(ApiUrls.decodeString(""), firstValue);
        editor.putString(PidOptions.unscramble(""), secondValue);
        editor.putString(ApiUrls.decodeString(""), thirdValue);
        editor.putString(PidOptions.unscramble(""), fourthValue);
        SessionState.userRole = fourthValue;
        SessionState.userName = thirdValue;
        SessionState.deviceStatus = "";
        editor.apply();
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }
}

/*
 * Dialog button handler that completes officer sign-in. It stores the activity's employee id,
 * consent and role, plus the session id, user name, role and token captured at construction, in
 * the activity's SharedPreferences under keys from decoder helpers. It then copies the role and
 * user name into static SessionState fields, empties its device status, opens LauncherActivity,
 * closes the dialog and finishes the officer screen.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.evmevel.silprodabas.utils.RepeatingTimer;
import com.evmevel.silprodabas.utils.SessionState;
import com.evmevel.silprodabas.utils.StringResolver;

class SaveSessionPreferencesListener implements View.OnClickListener {
    final OfficerAuthenticationHandler holder;
    final String sessionId;
    final String userName;
    final String role;
    final String token;
    final AlertDialog dialog;

    /**
     * The session values are captured when the dialog is built and written only when the button is
     * pressed.
     */
    SaveSessionPreferencesListener(OfficerAuthenticationHandler holder, String sessionId, String userName, String role, String token, AlertDialog dialog) {
        this.holder = holder;
        this.sessionId = sessionId;
        this.userName = userName;
        this.role = role;
        this.token = token;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent home = new Intent(holder.activity, LauncherActivity.class);
        SharedPreferences.Editor editor = holder.activity.preferences.edit();
        editor.putString(RepeatingTimer.decodeString(""), holder.activity.employeeId);
        editor.putString(StringResolver.decode(""), holder.activity.userConsent);
        editor.putString(RepeatingTimer.decodeString(""), holder.activity.userRole);
        editor.putString(StringResolver.decode(""), sessionId);
        editor.putString(RepeatingTimer.decodeString(""), userName);
        editor.putString(StringResolver.decode(""), role);
        editor.putString(RepeatingTimer.decodeString(""), token);
        // The static SessionState fields hold the same role and name in memory, and deviceStatus
        // is reset to an empty string.
        SessionState.userRole = role;
        SessionState.userName = userName;
        SessionState.deviceStatus = "";
        // apply() updates the in-memory preferences at once and writes to disk later, so
        // LauncherActivity sees the new values when it starts.
        editor.apply();

        holder.activity.startActivity(home);
        dialog.dismiss();
        // Finishing after starting the launcher removes the officer screen from the back stack.
        holder.activity.finish();
    }
}

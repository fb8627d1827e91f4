package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class VendorDeviceResetListener implements View.OnClickListener {
    final DeviceStatusCallback holder;

    VendorDeviceResetListener(DeviceStatusCallback deviceStatusCallback) {
        holder = deviceStatusCallback;
    }

    @Override
    public void onClick(View view) {
        // Prepare intent to restart onboarding screen
        Intent intent = new Intent(holder.activity, VendorDeviceOnBoarding.class);

        // Dismiss the dialog before performing reset
        holder.activity.statusDialog.dismiss();

        // Clear shared preferences
        SharedPreferences.Editor editor = holder.activity.prefs.edit();
        editor.clear();
        editor.commit();

        // Start vendor onboarding activity fresh
        holder.activity.startActivity(intent);
        holder.activity.finish();
    }
}

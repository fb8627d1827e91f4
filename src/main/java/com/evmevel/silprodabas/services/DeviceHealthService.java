package com.evmevel.silprodabas.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.google.gson.JsonObject;

/**
 * Sends the device's health: its id and the boot/shutdown record RebootReceiver keeps in the preferences.
 */
public class DeviceHealthService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        JsonObject health = new JsonObject();
        // The first property copies one stored preference value under a key from
        // PayloadEncoder.xorDecode; the same call supplies both the property name and the
        // preference key.
        health.addProperty(PayloadEncoder.xorDecode(""), prefs.getString(PayloadEncoder.xorDecode(""), ""));
        // Each missing key is sent as an empty string rather than left out, because getString
        // falls back to "".
        for (String key : new String[]{"dstatus", "startTime", "endTime", "LAT", "LONG"}) {
            health.addProperty(key, prefs.getString(key, ""));
        }
        // The send is asynchronous; DeviceHealthCallback gets this service and handles the answer
        // or failure.
        ApiClient.getApiService().sendDeviceHealth(health).enqueue(new DeviceHealthCallback(this));
        // The system does not recreate the service after its process is killed, so a lost send is
        // not retried here.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

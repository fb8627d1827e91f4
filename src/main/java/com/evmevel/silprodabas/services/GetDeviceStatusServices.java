/*
 * Polls the device status on the server. onCreate makes the first check. Each check reads a device
 * id from the preferences, places it between two fixed strings and posts the result as a text/xml
 * body. DeviceStatusCallback handles the answer, and FinishTimer calls checkDeviceStatus again
 * after its wait.
 */
package com.evmevel.silprodabas.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.PayloadEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Watches the device status on the server while the app runs; DeviceStatusCallback acts on each answer.
 */
public class GetDeviceStatusServices extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        checkDeviceStatus();
    }

    /**
     * Package-private; FinishTimer reaches it through callback.service. Each call enqueues exactly
     * one request.
     */
    void checkDeviceStatus() {
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        // With no id stored this is "", and the request is still sent.
        String did = prefs.getString(PayloadEncoder.xorDecode(""), "");
        String xml = PayloadEncoder.xorDecode("") + did + PayloadEncoder.xorDecode("");
        ApiClient.getApiService().getDeviceStatus(RequestBody.create(MediaType.parse("text/xml"), xml))
                .enqueue(new DeviceStatusCallback(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

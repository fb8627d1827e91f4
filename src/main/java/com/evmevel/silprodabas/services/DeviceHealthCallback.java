/*
 * Retrofit callback for a device-health request. On an HTTP 200 reply it reads the response code
 * from the parsed body; on any other reply it reads the reply message, and on a transport failure
 * the throwable's message. Exceptions raised while handling a reply are caught, so none escape the
 * callback.
 */
package com.evmevel.silprodabas.services;

import com.evmevel.silprodabas.pojo.DeviceHealthData;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeviceHealthCallback implements Callback<DeviceHealthData> {
    final DeviceHealthService service;

    @Override
    public void onResponse(Call<DeviceHealthData> call, Response<DeviceHealthData> response) {

        try {
            if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                response.body().getRespcode();

            } else {
                response.message();
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
    @Override
    public void onFailure(Call<DeviceHealthData> call, Throwable t) {
        t.getMessage();
    }

    /**
     * Keeps the owning service, although neither callback method uses it.
     */
    DeviceHealthCallback(DeviceHealthService service) {
        this.service=service;

    }
}

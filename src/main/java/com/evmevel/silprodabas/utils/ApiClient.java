package com.evmevel.silprodabas.utils;

import android.os.Handler;
import android.os.Looper;

import com.evmevel.silprodabas.interfaces.ApiService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app, on the server named by {@link ApiUrls#API_URL}; its callbacks run on
 * the main thread, as the screens' callbacks expect.
 */
public class ApiClient {

    private static ApiService apiService;

    /**
     * Synchronized so two threads can't each build a client. Every caller shares the first one
     * built.
     */
    public static synchronized ApiService getApiService() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .baseUrl(ApiUrls.API_URL)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }
}

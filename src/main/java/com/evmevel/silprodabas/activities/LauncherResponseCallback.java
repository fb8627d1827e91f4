/*
 * Retrofit callback for a LauncherActivity request whose JSON body is parsed with Gson into an
 * AddonDeviceBean. On HTTP 200, the bean's response code picks which dialog AppDialogHelper shows,
 * and when mode matches a constant, a preference is written to the activity's prefs. Non-200
 * answers, read or parse errors, and transport failures each show an error dialog carrying the
 * server message, exception message or throwable message. On every path, the activity's progress
 * dialog is dismissed if it is still showing.
 */
package com.evmevel.silprodabas.activities;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.AddonDeviceBean;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.XmlPayloadBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LauncherResponseCallback implements Callback<ResponseBody> {
    LauncherResponseCallback(LauncherActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }


    final LauncherActivity activity;
    final String mode;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String json;
        // Only status 200 is treated as a result; any other code, such as 401 or 500, goes to the
        // else branch and shows response.message().
        if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
            AddonDeviceBean regbean = null;
            try {
                // ResponseBody.string() consumes the body, so it can be read only once.
                // IOException from reading and RuntimeException from Gson or a null field are both
                // caught below.
                json = response.body().string();
                regbean = new Gson().fromJson(json, AddonDeviceBean.class);
                if (regbean.getRespcode().equalsIgnoreCase(XmlPayloadBuilder.decodeXorString(""))) {
                    AppDialogHelper.showBiometricErrorDialog(activity, FileDownloader.xorDecode(""), regbean.getRespdesc());
                    if (mode.equalsIgnoreCase("")) {
                        SharedPreferences.Editor editor = activity.prefs.edit();
                        // The value stored depends on whether biometricMode equals the BioMatiques
                        // string resource; in the other case, a key is stored with an empty value.
                        if (activity.biometricMode.equalsIgnoreCase(activity.getString(R.string.BioMatiques))) {
                            editor.putString(XmlPayloadBuilder.decodeXorString(""), activity.biometricMode);
                        } else {
                            editor.putString(FileDownloader.xorDecode(""), "");
                        }
                        editor.apply();
                    }
                    // The result view is cleared only on the matching response code.
                    activity.resultView.setText("");
                }
                else {
                    AppDialogHelper.showBiometricErrorDialog(activity, XmlPayloadBuilder.decodeXorString(""), regbean.getRespdesc());
                }
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                AppDialogHelper.showBiometricErrorDialog(activity, XmlPayloadBuilder.decodeXorString(""), e.getMessage());
            }
        } else {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            AppDialogHelper.showBiometricErrorDialog(activity, FileDownloader.xorDecode(""), response.message());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The call is cancelled before the dialog is dismissed and the throwable's message is
        // shown.
        call.cancel();
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        t.printStackTrace();
        AppDialogHelper.showBiometricErrorDialog(activity,
                XmlPayloadBuilder.decodeXorString(""), t.getMessage());
    }
}

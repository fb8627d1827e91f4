/*
 * Retrofit callback for the device onboarding screen that parses a consent response with Gson into
 * UserConsentsBean. When the status matches the ActiveMqException.flip value, ignoring case, the
 * Base64 user and sharing consents are decoded as UTF-8 into the activity's userConsent and
 * sharingConsent fields and passed to handleConsent. Any other status shows the server's status
 * and description in the error dialog. Every path except a null response closes the progress
 * dialog if it is still showing.
 */
package com.evmevel.silprodabas.activities;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.google.gson.Gson;
import com.evmevel.silprodabas.activeMq.ActiveMqException;
import com.evmevel.silprodabas.pojo.UserConsentsBean;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.SessionState;

import java.nio.charset.StandardCharsets;

import okhttp3.ResponseBody;

import org.bouncycastle.util.encoders.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeviceConsentCallback implements Callback<ResponseBody> {
    final NodalDeviceOnBoarding activity;

    DeviceConsentCallback(NodalDeviceOnBoarding activity) {
        this.activity = activity;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response != null) {
            try {
                // The body can be read only once; an exception here, in parsing or in
                // handleConsent lands in the catch below.
                String serverResponse = response.body().string();
                UserConsentsBean consentsBean = new Gson().fromJson(serverResponse, UserConsentsBean.class);
                if (!consentsBean.getStatus().equalsIgnoreCase(ActiveMqException.flip(""))) {
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                    AppDialogHelper.showBiometricErrorDialog(activity, consentsBean.getStatus(), consentsBean.getRespdes());
                } else {
                    UserConsentsBean.RespdescBean consentPayload = consentsBean.getRespdesc();
                    // A missing user consent keeps whatever value the field already had, while a
                    // missing sharing consent below falls back to an empty string.
                    if (consentPayload.getUserconsent() != null) {
                        byte[] userConsentBytes = Base64.decode(consentPayload.getUserconsent());
                        activity.userConsent = new String(userConsentBytes, StandardCharsets.UTF_8);
                    }
                    if (consentPayload.getSharingconsent() != null) {
                        byte[] sharingConsentBytes = Base64.decode(consentPayload.getSharingconsent());
                        activity.sharingConsent = new String(sharingConsentBytes, StandardCharsets.UTF_8);
                    } else {
                        activity.sharingConsent = "";
                    }
                    // sharingConsent was set to a non-null value on both branches above, so
                    // whether handleConsent runs depends on userConsent being non-null and
                    // non-empty: for example, "abc" passes and "" does not.
                    if (activity.userConsent != null && !activity.userConsent.equalsIgnoreCase("") && (activity.sharingConsent != null || activity.sharingConsent.equalsIgnoreCase(""))) {
                        activity.handleConsent(activity, activity.userConsent, activity.sharingConsent);
                    }
                    // The progress dialog is closed only after handleConsent returns, so it stays
                    // up while the consent is handled.
                    if (activity.progressDialog.isShowing()) {
                        activity.progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                // The error dialog gets the ActiveMqException.flip value as its status and the
                // exception's message as its text.
                AppDialogHelper.showBiometricErrorDialog(activity, ActiveMqException.flip(""), e.getMessage());
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        t.printStackTrace();
        AppDialogHelper.showBiometricErrorDialog(activity, ActiveMqException.flip(""), SessionState.decodeString(""));
    }
}

/*
 * Receives the reply to the activation OTP request on behalf of an AttendeeActivation, whose
 * fields it reads and writes directly. On both paths it first closes the progress dialog if it is
 * showing. A reply is then parsed as JSON and opens either the countdown popup or the failure
 * popup. Any parse problem, and any transport failure, ends in the shared biometric error dialog
 * instead.
 */
package com.evmevel.silprodabas.activities;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to the OTP request of the attendee activation: the OTP popup with its countdown (when it runs out the
 * OTP is sent again), or a failure popup that clears the code.
 */
class ActivationWrapper implements Callback<ResponseBody> {
    final AttendeeActivation activation;

    ActivationWrapper(AttendeeActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (activation.progressDialog.isShowing()) {
            activation.progressDialog.dismiss();
        }
        try {
            // A non-2xx reply has a null body, and a missing key gives a null element, so either
            // case throws here or just below and is handled by the catch.
            JsonObject result = new Gson().fromJson(response.body().string(), JsonObject.class);
            String respdesc = result.get("respdesc").getAsString();
            // Success is decided by comparing respcode, ignoring case, with the value from
            // ApiUrls.decodeString; respdesc is read before this check, so a reply without it
            // fails even when its code is a success.
            if (result.get("respcode").getAsString().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                activation.countdownDialog = activation.showResult(R.drawable.succcess, activation.timerLabel, respdesc);
                activation.timerText = activation.countdownDialog.findViewById(R.id.txtTitle);
                activation.countdownDialog.findViewById(R.id.btn_ok).setOnClickListener(new HolderFieldConfirmListener(this));
                activation.countdownDialog.findViewById(R.id.imgclose).setOnClickListener(new HolderFieldConfirmListener(this));
                // The countdown runs for OTP_MILLIS (60000 ms) with a tick every 1000 ms, giving
                // about 60 ticks before it finishes.
                activation.otpTimer = new OtpCountDownTimer(this, AttendeeActivation.OTP_MILLIS, 1000).start();
            } else {
                activation.dialog = activation.showResult(R.drawable.fail, activation.getString(R.string.attendee_activation), respdesc);
                activation.dialog.findViewById(R.id.btn_ok).setOnClickListener(new ActivationDialogConfirmListener(activation));
                activation.dialog.findViewById(R.id.imgclose).setOnClickListener(new AttendeeTextDismissListener(activation));
            }
        } catch (Exception e) {
            AppDialogHelper.showBiometricErrorDialog(activation, ApiUrls.decodeString(""), e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        if (activation.progressDialog.isShowing()) {
            activation.progressDialog.dismiss();
        }
        AppDialogHelper.showBiometricErrorDialog(activation, ApiUrls.decodeString(""), t.getMessage());
    }
}

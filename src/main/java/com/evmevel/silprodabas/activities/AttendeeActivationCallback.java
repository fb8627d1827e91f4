/*
 * Handles the server's reply to an attendee activation request sent from AttendeeActivation. It
 * closes that screen's progress dialog, parses the body as JSON and shows a success or failure
 * popup through the activity's showResult. When respcode matches, the registration status from the
 * reply is stored on the activity before the popup's buttons are wired. Parse errors and network
 * failures both end in the biometric error dialog.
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
 * Answer to the attendee activation: on success the popup leads on to the registration (by the registration
 * status the server gives) or clears the code; on failure it clears the code.
 */
class AttendeeActivationCallback implements Callback<ResponseBody> {
    /**
     * The screen whose progress dialog, dialog field and registrationStatus this callback reads
     * and writes.
     */
    final AttendeeActivation activity;

    AttendeeActivationCallback(AttendeeActivation activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // A null body or a missing respcode or respdesc field throws inside this try, so no popup
        // is shown and the catch opens the error dialog instead.
        try {
            JsonObject result = new Gson().fromJson(response.body().string(), JsonObject.class);
            // Read before the branch, so both popups show the server's own description.
            String respdesc = result.get("respdesc").getAsString();
            String title = activity.getString(R.string.attendee_activation);
            if (result.get("respcode").getAsString().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                // Stored before the listeners are attached, so the confirm button already sees the
                // new status when it is pressed.
                activity.registrationStatus = result.get(ApiUrls.decodeString("")).getAsString();
                activity.dialog = activity.showResult(R.drawable.succcess, title, respdesc);
                activity.dialog.findViewById(R.id.btn_ok).setOnClickListener(new ConfirmRegistrationListener(this));
                activity.dialog.findViewById(R.id.imgclose).setOnClickListener(new ActivityRouteDialogListener(this));
            } else {
                activity.dialog = activity.showResult(R.drawable.fail, title, respdesc);
                activity.dialog.findViewById(R.id.btn_ok).setOnClickListener(new ConfirmTextListener(this));
                activity.dialog.findViewById(R.id.imgclose).setOnClickListener(new ConfirmTextListener(this));
            }
        } catch (Exception e) {
            AppDialogHelper.showBiometricErrorDialog(activity, ApiUrls.decodeString(""), e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        // The progress dialog is closed on failure too, so neither path leaves the spinner open
        // behind the error dialog.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        AppDialogHelper.showBiometricErrorDialog(activity, ApiUrls.decodeString(""), t.getMessage());
    }
}

/*
 * Handles the reply to LauncherActivity's device-status request. The progress dialog is closed
 * first. A non-200 reply shows the HTTP message. Otherwise Gson parses the body into
 * DeviceStatusbean. A non-matching respcode opens a non-cancellable failure popup whose two
 * buttons get their own listeners. A matching respcode stores devstatus on the activity and either
 * re-weights the three cards or leaves for an onboarding screen. State is shared through the
 * activity's fields and the static SessionState.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.DeviceStatusbean;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.SessionState;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DeviceStatusCallback implements Callback<ResponseBody> {
    final LauncherActivity activity;
    /**
     * Value copied into SessionState.userName when the device status matches the first branch in
     * onResponse.
     */
    final String status;

    DeviceStatusCallback(LauncherActivity launcherActivity, String newStatus) {
        this.activity = launcherActivity;
        this.status = newStatus;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Closes the spinner only if it exists and is visible, so every later branch starts
            // with it gone.
            if (!(this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            // Any status other than 200 stops here with the HTTP reason phrase shown; the body is
            // not read.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                AppDialogHelper.showBiometricErrorDialog(this.activity, PayloadEncoder.xorDecode(""), response.message());
                return;
            }
            // ResponseBody.string() reads the whole body at once; a null body throws here and ends
            // in the outer catch, which shows the exception message.
            String resopnse = response.body().string();
            DeviceStatusbean statusbean = new Gson().fromJson(resopnse, DeviceStatusbean.class);
            // A respcode that does not match the decoded value counts as a failure, and respdesc
            // becomes the popup text.
            if (!statusbean.getRespcode().equalsIgnoreCase(FileDownloader.xorDecode(""))) {
                String alertMsg = statusbean.getRespdesc();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.aadharotpsendingpopup, null);
                    builder.setView(dialogView);
                    // Kept on the activity so it outlives this method; cancel is disabled for
                    // outside taps and for the back key.
                    this.activity.statusDialog = builder.create();
                    this.activity.statusDialog.setCanceledOnTouchOutside(false);
                    this.activity.statusDialog.setCancelable(false);
                    this.activity.statusDialog.show();
                    Button okBtn = dialogView.findViewById(R.id.btn_ok);
                    ImageView imgView = dialogView.findViewById(R.id.img);
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageResource(R.drawable.fail);
                    ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(this.activity.getResources().getString(R.string.device_activation_status));
                    ((TextView) dialogView.findViewById(R.id.txtusername)).setText(alertMsg);
                    // Both listeners receive this callback, which gives them the activity and the
                    // status value.
                    dialogView.findViewById(R.id.imgclose).setOnClickListener(new OpenVendorOnboardingListener(this));
                    okBtn.setOnClickListener(new VendorDeviceResetListener(this));
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            } else {
                // Stored on the activity before branching so later code on the screen can read it;
                // a status matching no branch leaves the screen unchanged.
                this.activity.deviceStatus = statusbean.getDevstatus();
                // First status: the device card is dimmed to half alpha, the network and detail
                // cards become fully opaque, and the status and this callback's value are
                // published through SessionState.
                if (this.activity.deviceStatus.equalsIgnoreCase(PayloadEncoder.xorDecode(""))) {
                    this.activity.deviceCard.setAlpha(0.5f);
                    this.activity.cardNetwork.setAlpha(1.0f);
                    this.activity.cardDetail.setAlpha(1.0f);
                    SessionState.userName = this.status;
                    SessionState.deviceStatus = this.activity.deviceStatus;
                } else if (this.activity.deviceStatus.equalsIgnoreCase("")) {
                    Intent intent = new Intent(this.activity, VendorDeviceOnBoarding.class);
                    SharedPreferences.Editor editor = this.activity.prefs.edit();
                    editor.remove(FileDownloader.xorDecode(""));
                    editor.remove(PayloadEncoder.xorDecode(""));
                    editor.remove(FileDownloader.xorDecode(""));
                    editor.remove(PayloadEncoder.xorDecode(""));
                    editor.apply();
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else if (this.activity.deviceStatus.equalsIgnoreCase("")) {
                    // Opposite weighting: the device card stays fully opaque while the detail and
                    // network cards are dimmed to half alpha.
                    this.activity.deviceCard.setAlpha(1.0f);
                    this.activity.cardDetail.setAlpha(0.5f);
                    this.activity.cardNetwork.setAlpha(0.5f);
                } else if (this.activity.deviceStatus.equalsIgnoreCase(FileDownloader.xorDecode(""))) {
                    // Opens nodal onboarding and finishes the launcher so the back key does not
                    // return here.
                    Intent intent1 = new Intent(this.activity, NodalDeviceOnBoarding.class);
                    this.activity.startActivity(intent1);
                    this.activity.finish();
                }
            }
        } catch (Exception ex) {
            // Any exception, such as a parse error or a missing field, is logged and its message
            // shown in an error dialog.
            ex.printStackTrace();
            AppDialogHelper.showBiometricErrorDialog(this.activity, FileDownloader.xorDecode(""), ex.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        if (this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        t.printStackTrace();
        // Network or conversion failures end here rather than in onResponse, so no status branch
        // runs and the cards keep their current alpha.
        AppDialogHelper.showBiometricErrorDialog(this.activity, FileDownloader.xorDecode(""), t.getMessage());
    }
}

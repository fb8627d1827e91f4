/*
 * Retrofit callback for a device activation request made from NodalDeviceOnBoarding. On failure it
 * cancels the call, hides the progress dialog and shows the error dialog with the throwable's
 * message. On a response it hides the progress dialog, parses the body with Gson into a
 * DeviceActivation and compares its response code with a decoded value. It then fills the same
 * popup layout either with a success image and one pair of click listeners, or with a failure
 * image and a different pair. Both popups ignore back presses and outside touches, so they close
 * only through their own buttons.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.DeviceActivation;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.DeviceAdminHelper;
import com.evmevel.silprodabas.utils.SessionState;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the device activation response by showing a success or failure dialog.
 */
class DeviceActivationCallback implements Callback<ResponseBody> {
    /**
     * The activity that owns the progress dialog; it serves as the context for every dialog, toast
     * and resource lookup here.
     */
    final NodalDeviceOnBoarding activity;

    DeviceActivationCallback(NodalDeviceOnBoarding nodalDeviceOnBoarding) {
        this.activity = nodalDeviceOnBoarding;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        call.cancel();
        // The progress dialog is dismissed only if it is still showing, so a dialog already closed
        // does not get a second dismiss.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        t.printStackTrace();
        AppDialogHelper.showBiometricErrorDialog(activity, SessionState.decodeString(""), t.getMessage());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ImageView img;
        TextView txtusername;
        TextView txtTitle;
        Button btnok;
        ImageView dismiss;

        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();

        try {
            // `string()` consumes the OkHttp body stream, so the body can be read only once. A
            // non-success HTTP status leaves `body()` null, and the resulting exception ends in
            // the outer catch.
            String serverResponse = response.body().string();
            // Malformed JSON makes Gson throw a runtime exception, which is also reported by the
            // outer catch.
            DeviceActivation deviceActivation = new Gson().fromJson(serverResponse, DeviceActivation.class);
            // Response codes are compared ignoring case. A missing code yields null here and
            // likewise falls to the outer catch.
            if (deviceActivation.getRespcode().equalsIgnoreCase(SessionState.decodeString(""))) {
                String respmsg = deviceActivation.getRespdesc();
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflated with no parent because the view is handed to the builder as the
                    // dialog's whole content.
                    View dialogView = inflater.inflate(R.layout.aadharotpsendingpopup, null);
                    builder.setView(dialogView);
                    AlertDialog dialog = builder.create();
                    // With both outside touches and back presses disabled, only the close image or
                    // the OK button can end this popup.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();

                    btnok = dialogView.findViewById(R.id.btn_ok);
                    img = dialogView.findViewById(R.id.img);
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.succcess);
                    txtusername = dialogView.findViewById(R.id.txtusername);
                    txtTitle = dialogView.findViewById(R.id.txtTitle);
                    txtTitle.setText(activity.getResources().getString(R.string.device_activation));
                    txtusername.setText(respmsg);
                    dismiss = dialogView.findViewById(R.id.imgclose);
                    // The close image and the OK button get different listeners. Both receive this
                    // callback and the dialog, and reach the activity through `this.activity`.
                    dismiss.setOnClickListener(new VendorDialogLauncherListener(this, dialog));
                    btnok.setOnClickListener(new HolderLauncherNavigateListener(this, dialog));
                } catch (Exception e) {
                    e.printStackTrace();
                    AppDialogHelper.showBiometricErrorDialog(activity, DeviceAdminHelper.decodeString(""), e.getMessage());
                }
            } else {
                String respmsg;
                try {
                    // Reading the description is guarded on its own; if it throws, a long toast
                    // shows the message and the method returns without any popup.
                    respmsg = deviceActivation.getRespdesc();
                } catch (Exception e) {
                    Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }
                try {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    View dialogView = inflater.inflate(R.layout.aadharotpsendingpopup, null);
                    builder.setView(dialogView);
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.show();
                    txtTitle = dialogView.findViewById(R.id.txtTitle);
                    txtTitle.setText(activity.getResources().getString(R.string.device_activation));
                    btnok = dialogView.findViewById(R.id.btn_ok);
                    img = dialogView.findViewById(R.id.img);
                    img.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.fail);
                    txtusername = dialogView.findViewById(R.id.txtusername);
                    txtusername.setText(respmsg);
                    dismiss = dialogView.findViewById(R.id.imgclose);
                    // The failure popup wires its own pair of listeners, distinct from the success
                    // pair, to the close image and the OK button.
                    dismiss.setOnClickListener(new VendorDialogDismissListener(this, dialog));
                    btnok.setOnClickListener(new VendorConfirmDialogListener(this, dialog));
                } catch (Exception e) {
                    // If building the failure popup fails, the error is only printed and no dialog
                    // appears; the toast runs only if printing itself throws.
                    try {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }


            }

        } catch (Exception e) {
            // Catches errors from reading the body, parsing it or comparing the code, and shows
            // them in the error dialog with the exception message.
            e.printStackTrace();
            AppDialogHelper.showBiometricErrorDialog(activity, DeviceAdminHelper.decodeString(""), e.getMessage());
        }
    }
}

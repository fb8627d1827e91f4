/*
 * Handles VendorDeviceOnBoarding's onboardDevice reply. It closes the progress dialog, parses the
 * body into a Vendorbean and branches on respcode. A match shows a non-cancelable success popup
 * whose two buttons run a single LoginSuccessListener, which holds the reply's batchcode, locid,
 * orgname and did. Any other code shows respdesc on the screen itself, switching from the input
 * layout to the error layout. Parse errors and network failures end in the biometric error dialog.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.Vendorbean;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to onboardDevice: the onboarded device's details, or why it was refused.
 */
class LoginResponseCallback implements Callback<ResponseBody> {
    final VendorDeviceOnBoarding activity;

    LoginResponseCallback(VendorDeviceOnBoarding activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The dismiss runs only if the dialog is showing; onFailure guards it the same way.
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        try {
            // A null body or text that cannot be parsed throws here and is handled in the catch,
            // which prints the stack trace and opens the error dialog.
            Vendorbean vendorbean = new Gson().fromJson(response.body().string(), Vendorbean.class);
            if (vendorbean.getRespcode().equalsIgnoreCase(ScannerDialogHelper.xorDecode(""))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.aadharotpsendingpopup, null);
                builder.setView(dialogView);
                AlertDialog dialog = builder.create();
                // Not cancelable, so the popup closes only through its OK and close controls.
                dialog.setCancelable(false);
                dialog.show();
                ((ImageView) dialogView.findViewById(R.id.img)).setImageResource(R.drawable.succcess);
                ((TextView) dialogView.findViewById(R.id.txtTitle)).setText(R.string.card_device);
                ((TextView) dialogView.findViewById(R.id.txtusername)).setText(vendorbean.getRespdesc());
                // One listener serves both buttons, so OK and close act the same way with the
                // values from the reply.
                LoginSuccessListener listener = new LoginSuccessListener(this, dialog, vendorbean.getBatchcode(),
                        vendorbean.getLocid(), vendorbean.getOrgname(), vendorbean.getDid());
                dialogView.findViewById(R.id.btn_ok).setOnClickListener(listener);
                dialogView.findViewById(R.id.imgclose).setOnClickListener(listener);
            } else {
                ((TextView) activity.findViewById(R.id.txtError)).setText(vendorbean.getRespdesc());
                // The error layout replaces the input layout, and nothing in this callback
                // switches them back.
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.inputLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppDialogHelper.showBiometricErrorDialog(activity, ApiUrls.decodeString(""), e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
        AppDialogHelper.showBiometricErrorDialog(activity, ScannerDialogHelper.xorDecode(""), t.getMessage());
    }
}

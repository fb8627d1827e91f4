/*
 * Registers an attendee by sending the stored device value with the typed name and ID as JSON,
 * then reports the server's answer. register runs on the button tap; Retrofit delivers the reply
 * on the main thread, where a missing body or a failed call shows an error dialog and a parsed
 * reply shows a success or failure popup with the server's description.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.RegisterAttendeesbean;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Registers an attendee on this device, after a nodal officer or the attendee has been authenticated. */
public class RegisterAttendee extends Activity {

    ProgressDialog progressDialog;
    EditText attendeeId;
    EditText attendeeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_attendee);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        attendeeId = findViewById(R.id.edtAttendeeId);
        attendeeName = findViewById(R.id.edtAttendeeName);
        // Empty fields are sent as empty strings; the server's reply decides the outcome.
        findViewById(R.id.btnRegister).setOnClickListener(v -> register());
    }

    /** The device, the attendee's name and ID go to the server as JSON. */
    void register() {
        JsonObject json = new JsonObject();
        // The device value stored in the app preferences, or an empty string if none is stored, is
        // the first property.
        json.addProperty(PayloadEncoder.xorDecode(""), getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE)
                .getString(PayloadEncoder.xorDecode(""), ""));
        // Name and ID are trimmed, so leading or trailing spaces never reach the server.
        json.addProperty(PayloadEncoder.xorDecode(""), attendeeName.getText().toString().trim());
        json.addProperty(PayloadEncoder.xorDecode(""), attendeeId.getText().toString().trim());
        progressDialog.show();
        ApiClient.getApiService().registerAttendee(json).enqueue(new Callback<RegisterAttendeesbean>() {
            @Override
            public void onResponse(Call<RegisterAttendeesbean> call, Response<RegisterAttendeesbean> response) {
                progressDialog.dismiss();
                RegisterAttendeesbean result = response.body();
                // Retrofit gives a null body for an unsuccessful HTTP status, so the HTTP status
                // message is shown in the error dialog instead.
                if (result == null) {
                    AppDialogHelper.showBiometricErrorDialog(RegisterAttendee.this, PayloadEncoder.xorDecode(""), response.message());
                    return;
                }
                // The response code is compared ignoring case with a decoded constant; only a
                // match counts as registered.
                boolean registered = result.getRespcode().equalsIgnoreCase(ApiUrls.decodeString(""));
                View view = LayoutInflater.from(RegisterAttendee.this).inflate(R.layout.aadharotpsendingpopup, null);
                AlertDialog dialog = new AlertDialog.Builder(RegisterAttendee.this).setView(view).create();
                dialog.setCancelable(false);
                dialog.show();
                ((ImageView) view.findViewById(R.id.img)).setImageResource(registered ? R.drawable.succcess : R.drawable.fail);
                ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.register_attendee);
                ((TextView) view.findViewById(R.id.txtusername)).setText(result.getRespdesc());
                // OK and close share one listener: a successful registration clears both fields
                // for the next attendee, a failed one keeps them for correction.
                View.OnClickListener close = v -> {
                    dialog.dismiss();
                    if (registered) {
                        attendeeId.setText("");
                        attendeeName.setText("");
                    }
                };
                view.findViewById(R.id.btn_ok).setOnClickListener(close);
                view.findViewById(R.id.imgclose).setOnClickListener(close);
            }

            @Override
            public void onFailure(Call<RegisterAttendeesbean> call, Throwable t) {
                // A request that got no usable response (network or conversion error) shows the
                // throwable's message.
                progressDialog.dismiss();
                AppDialogHelper.showBiometricErrorDialog(RegisterAttendee.this, PayloadEncoder.xorDecode(""), t.getMessage());
            }
        });
    }
}

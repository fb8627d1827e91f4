package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.RepeatingTimer;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An attendee activates on this device: types the code on the keypad, the server gives the device's activation
 * mode, the attendee picks OTP ("01") or finger ("03"), agrees to the consent, then the OTP is sent or the finger
 * captured on the RD service; the answer leads on to the registration or back to a cleared code.
 */
public class AttendeeActivation extends Activity {

    /** How long a sent OTP is waited for before it is sent again. */
    static final long OTP_MILLIS = 60000;

    SharedPreferences prefs;
    ProgressDialog progressDialog;
    String did;
    EditText codeInput;
    /**
     * The keypad's starting text; onCreate writes it into the code field, so the screen always
     * opens with it.
     */
    String baseCode = "";
    /**
     * Kept by submitActivation so the OTP send and the finger capture go out with the code that
     * was submitted, not whatever the field shows later.
     */
    String activationCode;
    /**
     * Sent as the chosen option in every activation request, both the OTP and the finger one.
     */
    String optionCode;
    /**
     * Filled only from a successful activation answer; the success popup leads on by it.
     */
    String registrationStatus;
    View optionsView;
    ImageView fingerImage;
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    TextView batteryView;
    AlertDialog dialog;
    AlertDialog countdownDialog;
    TextView timerText;
    String timerLabel;
    /**
     * Stays null until a timer is set; onDestroy cancels it only then.
     */
    CountDownTimer otpTimer;
    AttendeeActivationReceiver batteryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_activation);
        prefs = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        // Falls back to an empty id when nothing is stored; every request below sends it as it is.
        did = prefs.getString(PayloadEncoder.xorDecode(""), "");
        progressDialog = new ProgressDialog(this);
        // Not cancellable, so the screen stays blocked until a callback dismisses it.
        progressDialog.setCancelable(false);
        timerLabel = getString(R.string.attendee_otp_timer);

        codeInput = findViewById(R.id.edtAttendeeCode);
        optionsView = findViewById(R.id.layoutOptions);
        fingerImage = findViewById(R.id.imgFinger);
        firstCheckBox = findViewById(R.id.chkUserConsent);
        secondCheckBox = findViewById(R.id.chkSharingConsent);
        batteryView = findViewById(R.id.txtBattery);
        codeInput.setText(baseCode);

        findViewById(R.id.key0).setOnClickListener(new DigitButtonListener(this));
        findViewById(R.id.key1).setOnClickListener(new AttendeeActivationResourceInsertListener2(this));
        findViewById(R.id.key2).setOnClickListener(new ActivationKeypadTwoListener(this));
        findViewById(R.id.key3).setOnClickListener(new AttendeeActivationResourceInsertListener(this));
        findViewById(R.id.key4).setOnClickListener(new AttendeeActivationInsertListener2(this));
        findViewById(R.id.key5).setOnClickListener(new ActivationKeypadOneListener(this));
        findViewById(R.id.key6).setOnClickListener(new AttendeeActivationHintListener(this));
        findViewById(R.id.key7).setOnClickListener(new AttendeeInsertClickListener(this));
        findViewById(R.id.key8).setOnClickListener(new AttendeeDigit8Listener(this));
        findViewById(R.id.key9).setOnClickListener(new AttendeeDigit9Listener(this));
        findViewById(R.id.keyBackspace).setOnClickListener(new AttendeeBackspaceListener(this));
        findViewById(R.id.keyClear).setOnClickListener(new AttendeeActivationClearListener(this));
        findViewById(R.id.keyReset).setOnClickListener(new AppendCodeClickListener(this));
        findViewById(R.id.btnSubmit).setOnClickListener(new AttendeeNetworkCheckListener(this));
        findViewById(R.id.btnOtp).setOnClickListener(new AttendeeOptionListener(this));
        fingerImage.setOnClickListener(new AttendeeActivationOfficerListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new AttendeeLauncherListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new OpenLauncherFromAttendeeListener(this));

        // Registered here and unregistered in onDestroy; the two must stay paired, since
        // unregisterReceiver throws for a receiver that is not registered.
        batteryReceiver = new AttendeeActivationReceiver(this);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        // Guarded because no timer may have been set; a running CountDownTimer would otherwise
        // keep ticking after the screen is gone.
        if (otpTimer != null) {
            otpTimer.cancel();
        }
        super.onDestroy();
    }

    /** A result popup with the server's message; the caller sets its buttons (btn_ok, imgclose). */
    AlertDialog showResult(int image, String title, String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.aadharotpsendingpopup, null);
        AlertDialog popup = new AlertDialog.Builder(this).setView(view).create();
        popup.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes it; only the buttons the caller wires can.
        popup.setCancelable(false);
        popup.show();
        ((ImageView) view.findViewById(R.id.img)).setImageResource(image);
        ((TextView) view.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) view.findViewById(R.id.txtusername)).setText(message);
        return popup;
    }

    /** The code is kept and the device's activation mode asked for; when it is given, the options are shown. */
    void submitActivation(String code) {
        // Stored before the call, so the option handlers reuse it even though this request does
        // not send it.
        activationCode = code;
        progressDialog.show();
        ApiClient.getApiService().getAttendeeActivationMode(did).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the body is read, so a parse failure still leaves the screen
                // usable.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    // An unsuccessful answer has a null body; that exception, like a missing
                    // field, lands in the error dialog.
                    JsonObject mode = new Gson().fromJson(response.body().string(), JsonObject.class);
                    // Only the success code shows the options; any other code shows the server's
                    // respdesc in a fail popup.
                    if (mode.get("respcode").getAsString().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                        optionsView.setVisibility(View.VISIBLE);
                    } else {
                        dialog = showResult(R.drawable.fail, getString(R.string.attendee_activation), mode.get("respdesc").getAsString());
                        dialog.findViewById(R.id.btn_ok).setOnClickListener(new AttendeeActivationDismissListener(AttendeeActivation.this));
                        dialog.findViewById(R.id.imgclose).setOnClickListener(new DismissAttendeeDialogListener(AttendeeActivation.this));
                    }
                } catch (Exception e) {
                    AppDialogHelper.showBiometricErrorDialog(AttendeeActivation.this, ApiUrls.decodeString(""), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelled so the call is left finished before the error is shown.
                call.cancel();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppDialogHelper.showBiometricErrorDialog(AttendeeActivation.this, ApiUrls.decodeString(""), t.getMessage());
            }
        });
    }

    /** OTP ("01"): once both consents are ticked the OTP is sent. */
    void handleOption01() {
        // When it returns false, consented() has already shown the consent popup; the OTP goes
        // only when both boxes are ticked.
        if (consented()) {
            // submitOtp does not show progress itself, so this caller does.
            progressDialog.show();
            submitOtp(activationCode);
        }
    }

    /** Finger ("03"): once both consents are ticked the finger is captured. */
    void handleOption03() {
        if (consented()) {
            // fingerImage is handed over so the scanner dialog can work with it.
            ScannerDialogHelper.showFingerprintScannerDialog(this, fingerImage);
        }
    }

    /** True when both consents are ticked; else the consent popup is shown (agree goes on with the option). */
    private boolean consented() {
        // Both boxes must be ticked; one alone brings up the consent popup.
        if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
            return true;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.popup_consent, null);
        AlertDialog consent = new AlertDialog.Builder(this).setView(view).create();
        consent.setCancelable(false);
        consent.show();
        ((TextView) view.findViewById(R.id.txtUserConsent)).setText(R.string.attendee_user_consent);
        ((TextView) view.findViewById(R.id.txtSharingConsent)).setText(R.string.attendee_sharing_consent);
        // Agree, disagree and close each get the consent popup so they can dismiss it.
        view.findViewById(R.id.btnAgree).setOnClickListener(new AttendeeOkListener(this, consent));
        view.findViewById(R.id.btnDisagree).setOnClickListener(new AttendeeUncheckListener(this, consent));
        view.findViewById(R.id.imgclose).setOnClickListener(new AttendeeCancelDialogListener(this, consent));
        return false;
    }

    /** Asks the server to send the OTP for the code; may run on the resend timer's thread, so it touches no view. */
    void submitOtp(String code) {
        // did goes in both the first and third slots, as in the finger request; the empty last
        // argument stands where the finger path passes the PID data.
        ApiClient.getApiService().activateAttendee(PayloadEncoder.captureRequest(did, code, did, optionCode, "")).enqueue(new ActivationWrapper(this));
    }

    /** The OTP ran out: it is sent again, from the retry timer. */
    void resendOtp() {
        // Ticks every 1000 ms; ActivationRetryListener decides what each tick does.
        new RepeatingTimer(1000, new ActivationRetryListener(this)).startTimer();
    }

    /** The RD service answers request 2 with the PID XML; it goes to the server as the attendee's activation. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-enabled on any result, a cancel or another request code included, so the finger can
        // be tapped again.
        fingerImage.setEnabled(true);
        // Only request 2 with RESULT_OK and data carries a capture; a cancel or a null intent
        // sends nothing and keeps the code.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String body = PayloadEncoder.captureRequest(did, activationCode, did, optionCode, data.getStringExtra(PayloadEncoder.xorDecode("")));
            // Shown only once a capture is to be sent; AttendeeActivationCallback dismisses it.
            progressDialog.show();
            ApiClient.getApiService().activateAttendee(body).enqueue(new AttendeeActivationCallback(this));
        }
    }
}

/*
 * Authenticates a nodal officer on the device. onCreate binds the views, gives each keypad key,
 * navigation button, the submit button and the capture images a listener holding this activity,
 * and listens for battery changes until onDestroy. A capture starts only when both consent boxes
 * are ticked; otherwise the typed officer ID is sent as a consent request and handleConsent shows
 * consent texts in a popup. onActivityResult keeps the RD service's PID data, and submitInput then
 * sends it with the officer ID through authenticate, which schedules another try one second after
 * a request fails to reach the server, as long as fewer than three tries have been counted.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * A nodal officer authenticates on the device: types the officer ID, chooses finger ("03") or iris ("01"),
 * agrees to the consent, gives the capture on the RD service and submits; success leads to the attendee
 * registration.
 */
public class NodalOfficerAuthentication extends Activity {

    SharedPreferences preferences;
    ProgressDialog progressDialog;
    /**
     * Shared with the keypad listeners, which edit it directly; its text goes into the consent
     * request XML.
     */
    EditText inputField;
    String prefix = "";
    CheckBox consentCheckBox;
    CheckBox confirmCheckBox;
    ImageView fingerImage;
    ImageView irisImage;
    TextView batteryText;
    /**
     * Sent as the auth type in each authentication request built by authenticate.
     */
    String authType;
    String userConsent;
    String sharingConsent;
    /**
     * Set by submitInput and reused unchanged by every retry of authenticate.
     */
    String employeeId;
    /**
     * Latest PID XML from the RD service; each successful capture replaces it, and every
     * authentication try sends it.
     */
    String pidData;
    /**
     * Number of the try in progress, set by authenticate before sending; onFailure compares it
     * with 3.
     */
    int attemptCount;
    NodalOfficerReceiver batteryReceiver;

    // Read only by the popup buttons of OfficerAuthenticationHandler and InputDialogHost, which nothing builds.
    TextView otpInput;
    View otpLayout;
    View clearView;
    String userRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodal_officer_authentication);
        preferences = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        inputField = findViewById(R.id.edtOfficerId);
        consentCheckBox = findViewById(R.id.chkUserConsent);
        confirmCheckBox = findViewById(R.id.chkSharingConsent);
        fingerImage = findViewById(R.id.imgFinger);
        irisImage = findViewById(R.id.imgIris);
        batteryText = findViewById(R.id.txtBattery);

        findViewById(R.id.key0).setOnClickListener(new NodalOfficerZeroInsertListener(this));
        findViewById(R.id.key1).setOnClickListener(new NodalOfficerDigit1Listener(this));
        findViewById(R.id.key2).setOnClickListener(new InsertTextClickListener(this));
        findViewById(R.id.key3).setOnClickListener(new NodalOfficerDigit3Listener(this));
        findViewById(R.id.key4).setOnClickListener(new AppendDigit4Listener(this));
        findViewById(R.id.key5).setOnClickListener(new AppendDigit5Listener(this));
        findViewById(R.id.key6).setOnClickListener(new NodalOfficerHintInsertListener(this));
        findViewById(R.id.key7).setOnClickListener(new NodalOfficerDigit7Listener(this));
        findViewById(R.id.key8).setOnClickListener(new NodalOfficerDigit8Listener(this));
        findViewById(R.id.key9).setOnClickListener(new NodalInsertClickListener(this));
        findViewById(R.id.keyDash).setOnClickListener(new NodalIphanInsertListener(this));
        findViewById(R.id.keyBackspace).setOnClickListener(new BackspaceListener(this));
        findViewById(R.id.keyClear).setOnClickListener(new NodalSuffixListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new NodalOfficerLauncherListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new OpenLauncherListener(this));
        findViewById(R.id.btnSubmit).setOnClickListener(new NetworkCheckListener(this));
        fingerImage.setOnClickListener(new NodalAuthClickListener(this));
        irisImage.setOnClickListener(new NodalOfficerAuthModeListener(this));

        batteryReceiver = new NodalOfficerReceiver(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state at once on registration, then each change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /** Finger ("03") capture once both consents are ticked; until then the consent is asked for. */
    void startFingerAuth() {
        // Both boxes must be ticked; one ticked box alone still sends the consent request.
        if (consentCheckBox.isChecked() && confirmCheckBox.isChecked()) {
            ScannerDialogHelper.showFingerprintScannerDialog(this, fingerImage);
        } else {
            requestConsent();
        }
    }

    /** Iris ("01") capture once both consents are ticked; until then the consent is asked for. */
    void beginAuthentication() {
        if (consentCheckBox.isChecked() && confirmCheckBox.isChecked()) {
            ScannerDialogHelper.showIrisScannerDialog(this, irisImage);
        } else {
            requestConsent();
        }
    }

    private void requestConsent() {
        // The typed officer ID sits between two decoded pieces of text to form the XML body of the
        // consent request.
        String xml = PayloadEncoder.xorDecode("") + inputField.getText().toString() + PayloadEncoder.xorDecode("");
        progressDialog.show();
        ApiClient.getApiService().getConsent(RequestBody.create(MediaType.parse("text/xml"), xml))
                .enqueue(new OfficerConsentCallback(this));
    }

    /** The consent popup: agree ticks both boxes and goes on to the capture, disagree unticks them. */
    void handleConsent(Activity context, String userConsent, String sharingConsent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_consent, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor Back closes the popup, so it ends only through its buttons'
        // listeners.
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) view.findViewById(R.id.txtUserConsent)).setText(userConsent);
        ((TextView) view.findViewById(R.id.txtSharingConsent)).setText(sharingConsent);
        view.findViewById(R.id.btnAgree).setOnClickListener(new NodalOfficerDialogConfirmListener(this, dialog));
        view.findViewById(R.id.btnDisagree).setOnClickListener(new NodalCheckboxResetListener(this, dialog));
        view.findViewById(R.id.imgclose).setOnClickListener(new NodalOfficerDialogDismissListener(this, dialog));
    }

    /** The RD service answers request 2 with the PID XML; it is sent with the officer's ID on submit. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both capture images are enabled again for any result, including a cancelled capture, so
        // another capture can be started.
        fingerImage.setEnabled(true);
        irisImage.setEnabled(true);
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Only the PID data is kept here; nothing is sent until submit, so capturing again
            // before submit replaces the earlier capture.
            pidData = data.getStringExtra(PayloadEncoder.xorDecode(""));
        }
    }

    /** Submit (online): the officer's ID and the capture go to the server. */
    void submitInput(String officerId) {
        employeeId = officerId;
        // Resetting the count here makes every submit start a new series of tries at 1.
        attemptCount = 0;
        authenticate(attemptCount);
    }

    /** One try of the authentication request; a try that can't reach the server is made again, three in all. */
    void authenticate(int attempt) {
        // Counted before the request, so onFailure sees this try's number: submitInput's
        // authenticate(0) makes it 1, and authenticate(2) makes it 3, after which a failure is no
        // longer retried.
        attemptCount = attempt + 1;
        String did = preferences.getString(PayloadEncoder.xorDecode(""), "");
        // Each try rebuilds the body from the current fields, with the stored device value as both
        // first and third argument.
        String body = PayloadEncoder.captureRequest(did, employeeId, did, authType, pidData);
        progressDialog.show();
        ApiClient.getApiService().nodalAuthentication(body).enqueue(new NodalOfficerAuthCallback(this) {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Only failures to get a response are retried; a response the server rejects goes
                // to NodalOfficerAuthCallback's own onResponse, which this subclass doesn't
                // override.
                if (attemptCount < 3) {
                    // The retry is posted on the main looper after 1000 ms, so it runs on the UI
                    // thread where the views and progress dialog live.
                    new Handler(Looper.getMainLooper()).postDelayed(new NodalAuthRetryTask(NodalOfficerAuthentication.this), 1000);
                } else {
                    // At 3 tries the failure is handled by NodalOfficerAuthCallback's own
                    // onFailure.
                    super.onFailure(call, throwable);
                }
            }
        });
    }
}

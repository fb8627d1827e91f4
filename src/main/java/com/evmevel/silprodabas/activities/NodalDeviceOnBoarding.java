/*
 * Drives device activation by a nodal officer. onCreate binds the views, gives each keypad key,
 * navigation button and capture image a listener holding this activity, listens for battery
 * changes until onDestroy, and requests the nodal officer list with a stored device value. A
 * finger or iris capture starts only when both consent boxes are ticked; otherwise the typed
 * officer ID goes to the server as a consent request, and handleConsent shows consent texts in a
 * popup with agree, disagree and close buttons. When the RD service returns a capture, its PID
 * data, the officer ID and authType are sent as the activation request.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.NodelOfficerListBean;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A nodal officer activates the device: picks or types the officer ID, agrees to the consent and gives a
 * finger or iris capture on the RD service.
 */
public class NodalDeviceOnBoarding extends Activity {

    /**
     * Holds the device values read for the officer list request and the activation request, each
     * under a key given by PayloadEncoder.xorDecode.
     */
    SharedPreferences prefs;
    /**
     * Shown before each server request; onCreate makes it not cancelable, so Back doesn't close it
     * while a request is under way.
     */
    ProgressDialog progressDialog;
    /**
     * Read and written directly by the keypad listeners; its text is the officer ID sent with both
     * the consent and activation requests.
     */
    EditText inputField;
    String baseText = "";
    Spinner officerSpinner;
    List<NodelOfficerListBean.NodalofficersBean> nodalOfficers;
    String[] officerNames;
    ArrayAdapter officerAdapter;
    CheckBox firstCheckBox;
    CheckBox secondCheckBox;
    ImageView fingerImage;
    ImageView irisImage;
    TextView batteryView;
    /**
     * Passed as the auth type to PayloadEncoder.captureRequest when the capture result comes back.
     */
    String authType;
    String userConsent;
    String sharingConsent;
    NodalDeviceRegistrationReceiver batteryReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodal_device_onboarding);
        prefs = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        inputField = findViewById(R.id.edtOfficerId);
        officerSpinner = findViewById(R.id.spnOfficer);
        firstCheckBox = findViewById(R.id.chkUserConsent);
        secondCheckBox = findViewById(R.id.chkSharingConsent);
        fingerImage = findViewById(R.id.imgFinger);
        irisImage = findViewById(R.id.imgIris);
        batteryView = findViewById(R.id.txtBattery);

        findViewById(R.id.key0).setOnClickListener(new ZeroButtonListener(this));
        findViewById(R.id.key1).setOnClickListener(new NodalDeviceKeypadOneListener(this));
        findViewById(R.id.key2).setOnClickListener(new NodalDeviceHintInsertListener(this));
        findViewById(R.id.key3).setOnClickListener(new NodalDigitInsertListener(this));
        findViewById(R.id.key4).setOnClickListener(new NodalDeviceInsertTextListener(this));
        findViewById(R.id.key5).setOnClickListener(new NodalDeviceInsertListener2(this));
        findViewById(R.id.key6).setOnClickListener(new NodalBoardingDigit6Listener(this));
        findViewById(R.id.key7).setOnClickListener(new NodalBoardingDigit7Listener(this));
        findViewById(R.id.key8).setOnClickListener(new NodalDeviceResourceInsertListener(this));
        findViewById(R.id.key9).setOnClickListener(new AppendDigit9Listener(this));
        findViewById(R.id.keyDash).setOnClickListener(new AppendIphanListener(this));
        findViewById(R.id.keyBackspace).setOnClickListener(new BackspaceClickListener(this));
        findViewById(R.id.keyClear).setOnClickListener(new AppendSuffixListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new LauncherNavigationListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new NodalDeviceLauncherListener(this));
        officerSpinner.setOnItemSelectedListener(new NodalDeviceOfficerSelectListener(this));
        fingerImage.setOnClickListener(new NodalBoardingTypeListener(this));
        irisImage.setOnClickListener(new NodalDeviceSubmitListener(this));

        batteryReceiver = new NodalDeviceRegistrationReceiver(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state at once on registration, then each change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // The dialog is shown before the officer list is requested; NodalDeviceOnBoardingCallback
        // receives the activity to handle the reply.
        progressDialog.show();
        ApiClient.getApiService().getNodalOfficers(prefs.getString(PayloadEncoder.xorDecode(""), ""))
                .enqueue(new NodalDeviceOnBoardingCallback(this));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver in onCreate; without it Android reports a leaked
        // receiver when the activity is destroyed.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /** Finger capture once both consents are ticked; until then the consent is asked for. */
    void startFingerAuth() {
        // Both boxes must be ticked; one ticked box alone still sends the consent request.
        if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
            ScannerDialogHelper.showFingerprintScannerDialog(this, fingerImage);
        } else {
            requestConsent();
        }
    }

    /** Iris capture once both consents are ticked; until then the consent is asked for. */
    void startIrisAuth() {
        if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
            ScannerDialogHelper.showIrisScannerDialog(this, irisImage);
        } else {
            requestConsent();
        }
    }

    private void requestConsent() {
        // The typed officer ID sits between two decoded pieces of text to make the XML body of the
        // consent request.
        String xml = PayloadEncoder.xorDecode("") + inputField.getText().toString() + PayloadEncoder.xorDecode("");
        progressDialog.show();
        ApiClient.getApiService().getConsent(RequestBody.create(MediaType.parse("text/xml"), xml))
                .enqueue(new DeviceConsentCallback(this));
    }

    /** The consent popup: agree ticks both boxes and goes on to the capture, disagree unticks them. */
    void handleConsent(Activity context, String userConsent, String sharingConsent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_consent, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Neither an outside touch nor Back closes the popup, so it ends only through one of its
        // three buttons' listeners.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        ((TextView) view.findViewById(R.id.txtUserConsent)).setText(userConsent);
        ((TextView) view.findViewById(R.id.txtSharingConsent)).setText(sharingConsent);
        view.findViewById(R.id.btnAgree).setOnClickListener(new NodalDeviceConfirmListener(this, dialog));
        view.findViewById(R.id.btnDisagree).setOnClickListener(new NodalBoardingUncheckListener(this, dialog));
        view.findViewById(R.id.imgclose).setOnClickListener(new NodalDeviceDialogDismissListener(this, dialog));
    }

    /** The RD service answers request 2 with the PID XML; it goes to the server as the activation request. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both capture images are enabled again for any result, including a cancelled capture, so
        // another capture can be started.
        fingerImage.setEnabled(true);
        irisImage.setEnabled(true);
        // Only request code 2 with RESULT_OK and an intent is treated as a capture; anything else
        // just leaves the images enabled.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String pidData = data.getStringExtra(PayloadEncoder.xorDecode(""));
            String did = prefs.getString(PayloadEncoder.xorDecode(""), "");
            String officerId = inputField.getText().toString();
            // The stored device value goes in as both the first and third argument, with the typed
            // officer ID, authType and the PID XML.
            String body = PayloadEncoder.captureRequest(did, officerId, did, authType, pidData);
            progressDialog.show();
            ApiClient.getApiService().activateDevice(body).enqueue(new DeviceActivationCallback(this));
        }
    }
}

/*
 * Onboards a vendor's biometric device in two server steps. activate posts the typed activation
 * code as XML and VendorActivationCallback handles the reply. showDeviceDialog asks the chosen RD
 * service for its device info under request code 1, or offers to open the vendor app when no
 * activity answers. onActivityResult parses the serial from that info while state is 1 and passes
 * it with the code to submitDeviceData, which posts them as JSON for LoginResponseCallback. Each
 * view's click listener holds this activity.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.SessionState;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.xmlpull.v1.XmlPullParser;

/**
 * Vendor device onboarding: the activation code is verified, then the device is onboarded with the serial
 * its RD service gives.
 */
public class VendorDeviceOnBoarding extends Activity {

    SharedPreferences preferences;
    ProgressDialog progressDialog;
    EditText activationCodeInput;
    Button verifyButton;
    View inputLayout;
    View resultLayout;
    View errorLayout;
    TextView orgNameText;
    TextView orgIdText;
    String deviceType;
    String vendorPackage;
    /**
     * onActivityResult uses the returned data only when this is 1; the request code itself is not
     * checked.
     */
    int state;
    /**
     * Snapshots of the organisation ID and name and of the code, taken by submitDeviceData when
     * the onboarding request is sent.
     */
    String enteredId;
    String enteredName;
    String enteredCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_onboarding);
        preferences = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        // The device type stored in the preferences, or empty if none; it titles the popup shown
        // when the RD service can't be started.
        deviceType = preferences.getString(SessionState.decodeString(""), "");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        activationCodeInput = findViewById(R.id.edtActivationCode);
        verifyButton = findViewById(R.id.btnVerify);
        inputLayout = findViewById(R.id.inputLayout);
        resultLayout = findViewById(R.id.resultLayout);
        errorLayout = findViewById(R.id.errorLayout);
        orgNameText = findViewById(R.id.txtOrgName);
        orgIdText = findViewById(R.id.txtOrgId);

        verifyButton.setOnClickListener(new VendorActivationListener(this));
        findViewById(R.id.imgVerify).setOnClickListener(new VendorBoardingClickListener2(this));
        findViewById(R.id.btnOnboard).setOnClickListener(new VendorDeviceClickListener(this));
        findViewById(R.id.btnClear).setOnClickListener(new VendorClearInputListener(this));
        findViewById(R.id.txtChangeScanner).setOnClickListener(new VendorBoardingClickListener(this));
        findViewById(R.id.imgSettings).setOnClickListener(new VendorOnBoardingIntentListener(this));
        findViewById(R.id.imgVendorApp).setOnClickListener(new LaunchVendorAppListener(this));
    }

    /** Asks the server for the code's organisation (the code in an XML body, like the launcher's status request). */
    void activate(String code) throws InvalidCipherTextException, UnsupportedEncodingException {
        // The code sits between two decoded pieces of text to form the XML body of a text/xml
        // request.
        String xml = PayloadEncoder.xorDecode("") + code + PayloadEncoder.xorDecode("");
        progressDialog.show();
        ApiClient.getApiService().getActivationCodeDetails(RequestBody.create(MediaType.parse("text/xml"), xml))
                .enqueue(new VendorActivationCallback(this));
    }

    void verifyActivationCode() {
        // Goes through the button's click, so VendorActivationListener runs exactly as for a tap.
        verifyButton.performClick();
    }

    /** Asks the RD service for its device info; if it can't answer, offers to open its app. */
    void showDeviceDialog(String rdPackage, String infoAction) {
        // Stored before the request, so the package is kept even when starting the RD service
        // fails.
        vendorPackage = rdPackage;
        try {
            // setPackage makes the intent explicit to the chosen RD app; if it has no activity for
            // infoAction, startActivityForResult throws ActivityNotFoundException and the popup is
            // shown.
            startActivityForResult(new Intent(infoAction).setPackage(rdPackage), 1);
        } catch (ActivityNotFoundException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.popwindowbiometric, null);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            // This popup can be dismissed with Back or an outside touch as well as its close
            // button.
            dialog.show();
            ((TextView) view.findViewById(R.id.txtTitle)).setText(deviceType);
            ((TextView) view.findViewById(R.id.txtresult)).setText(R.string.rd_service_not_ready);
            Button open = view.findViewById(R.id.btntgoback);
            open.setText(R.string.open_rd_app);
            open.setOnClickListener(new VendorDeviceLaunchListener(this, dialog));
            view.findViewById(R.id.imgclose).setOnClickListener(new VendorDialogDismissListener2(this, dialog));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (state == 1 && resultCode == RESULT_OK && data != null) {
            // the serial number from the RD service's device info
            String serial = "";
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(data.getStringExtra(PayloadEncoder.xorDecode(""))));
                // findAttributeValue reads the serial from the device info XML; on any exception
                // it is logged and serial stays empty, yet the request is still sent.
                serial = PayloadEncoder.findAttributeValue(parser);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // the keys are hidden (one blank key in this build): the code, put last, is what the body carries
            JsonObject obj = new JsonObject();
            obj.addProperty(PayloadEncoder.xorDecode(""), serial);
            obj.addProperty(PayloadEncoder.xorDecode(""), activationCodeInput.getText().toString().trim());
            // The JSON holds the parsed serial and the trimmed activation code.
            submitDeviceData(obj);
        }
    }

    void submitDeviceData(JsonObject obj) {
        // Taken from the views when the request is sent, so later edits to the fields don't change
        // these values.
        enteredCode = activationCodeInput.getText().toString().trim();
        enteredName = orgNameText.getText().toString();
        enteredId = orgIdText.getText().toString();
        progressDialog.show();
        // The JSON is sent as an application/json body; LoginResponseCallback receives the
        // activity to handle the reply.
        ApiClient.getApiService().onboardDevice(RequestBody.create(MediaType.parse("application/json"), obj.toString()))
                .enqueue(new LoginResponseCallback(this));
    }
}

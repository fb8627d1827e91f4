package com.evmevel.silprodabas.activities;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.*;
import android.view.*;
import android.widget.*;
import java.util.List;
import java.util.Timer;
import java.io.UnsupportedEncodingException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import com.google.gson.JsonObject;
import com.evmevel.silprodabas.pojo.NodelOfficerListBean;

// Compile-time skeleton of a missing screen: members only, filled in by its issue.
public class VendorDeviceOnBoarding extends Activity {

    View activationCodeInput;
    TextView activationInput;
    TextView codeInput;
    String deviceType;
    View errorLayout;
    View inputLayout;
    TextView orgIdText;
    TextView orgNameText;
    SharedPreferences preferences;
    String prefix;
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    View resultLayout;
    TextView resultView;
    int state;
    String vendorPackage;
    Button verifyButton;

    void activate(String a0) throws InvalidCipherTextException, UnsupportedEncodingException {}
    void showDeviceDialog(String a0, String a1) {}
    void submitDeviceData(JsonObject a0) {}
    void verifyActivationCode() {}
}

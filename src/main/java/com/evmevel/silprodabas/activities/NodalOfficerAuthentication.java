package com.evmevel.silprodabas.activities;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.*;
import android.view.*;
import android.widget.*;
import java.util.List;
import java.util.Timer;
import com.google.gson.JsonObject;
import com.evmevel.silprodabas.pojo.NodelOfficerListBean;

// Compile-time skeleton of a missing screen: members only, filled in by its issue.
public class NodalOfficerAuthentication extends Activity {

    int attemptCount;
    String authType;
    TextView batteryText;
    View clearView;
    EditText codeInput;
    CheckBox confirmCheckBox;
    CheckBox consentCheckBox;
    String employeeId;
    EditText inputEditText;
    EditText inputField;
    String inputText;
    EditText inputView;
    TextView otpInput;
    View otpLayout;
    EditText pinInput;
    SharedPreferences preferences;
    String prefix;
    String prefixText;
    CheckBox primaryCheckBox;
    ProgressDialog progressDialog;
    CheckBox secondaryCheckBox;
    String sharingConsent;
    String userConsent;
    String userRole;

    void authenticate(int a0) {}
    void beginAlternateAuthentication() {}
    void beginAuthentication() {}
    void handleConsent(NodalOfficerAuthentication a0, String a1, String a2) {}
    void startFingerAuth() {}
    void submitInput(String a0) {}
}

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
public class NodalDeviceOnBoarding extends Activity {

    String authType;
    String baseText;
    TextView batteryView;
    String boardingType;
    CheckBox checkBoxFirst;
    CheckBox checkBoxSecond;
    EditText codeInput;
    String currentInput;
    CheckBox firstCheckBox;
    EditText inputEditText;
    EditText inputField;
    EditText inputView;
    List<NodelOfficerListBean.NodalofficersBean> nodalOfficers;
    ArrayAdapter officerAdapter;
    EditText officerId;
    List officerList;
    String[] officerNames;
    Spinner officerSpinner;
    String prefix;
    ProgressDialog progressDialog;
    CheckBox secondCheckBox;
    String sharingConsent;
    String userConsent;

    void handleConsent(NodalDeviceOnBoarding a0, String a1, String a2) {}
    void startBoarding() {}
    void startFingerAuth() {}
    void startIrisAuth() {}
}

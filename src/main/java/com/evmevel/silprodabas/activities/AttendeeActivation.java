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
public class AttendeeActivation extends Activity {

    String activationCode;
    AlertDialog attendeeDialog;
    EditText attendeeInput;
    String attendeePrefix;
    String baseCode;
    String baseText;
    TextView batteryView;
    EditText codeInput;
    String codeText;
    AlertDialog confirmDialog;
    AlertDialog countdownDialog;
    AlertDialog dialog;
    CheckBox firstCheckBox;
    EditText inputEditText;
    EditText inputField;
    String optionCode;
    String prefix;
    CheckBox primaryCheckBox;
    String registrationStatus;
    CheckBox secondCheckBox;
    CheckBox secondaryCheckBox;
    AlertDialog selectionDialog;
    String timerLabel;
    TextView timerText;
    String typeCode;

    void handleOption01() {}
    void handleOption03() {}
    void refresh() {}
    void resendOtp() {}
    void submitActivation(String a0) {}
    void submitOtp(String a0) {}
}

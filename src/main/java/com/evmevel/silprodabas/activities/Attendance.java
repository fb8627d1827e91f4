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
public class Attendance extends Activity {

    AlertDialog alertDialog;
    EditText attendanceInput;
    static int attendanceMode;
    String attendanceType;
    String authType;
    String baseText;
    TextView batteryView;
    EditText codeInput;
    CheckBox confirmCheckBox;
    CheckBox consentCheckBox;
    String currentInput;
    AlertDialog dialog;
    AlertDialog downloadDialog;
    String employeeId;
    AlertDialog infoDialog;
    EditText inputEditText;
    EditText inputField;
    String inputText;
    TextView inputView;
    MediaPlayer mediaPlayer;
    String minVersion;
    static int mode;
    String prefix;
    ProgressDialog progressDialog;
    String resultText;
    TextView resultView;
    String scanData;
    static int selectionMode;
    static Timer timer;
    String typeCode;
    String userType;
    AlertDialog videoDialog;

    void applySelectionMode() {}
    void beginAlternateAuthentication() {}
    void beginAuthentication() {}
    void clearAttendance() {}
    void continueAfterVideo() {}
    void continueAttendance() {}
    void loadNetworkData(String a0) {}
    void proceed() {}
    void refreshAttendance() {}
    void reload() {}
    void resetState() {}
    void startAttendance() {}
    void startFingerAuth() {}
    void startIrisAuth() {}
    void submitCode(String a0) {}
    void submitInput() {}
    void syncAttendance() {}
}

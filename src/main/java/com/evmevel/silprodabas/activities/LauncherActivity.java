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
public class LauncherActivity extends Activity {

    String authType;
    TextView batteryView;
    String biometricMode;
    View cardDetail;
    View cardNetwork;
    String currentSelection;
    ArrayAdapter<String> deviceAdapter;
    View deviceCard;
    String[] deviceNames;
    String deviceStatus;
    AlertDialog dialog;
    String enteredCode;
    String enteredId;
    String enteredName;
    String[] items;
    String launchData;
    String launchMode;
    String pendingTarget;
    SharedPreferences preferences;
    SharedPreferences prefs;
    ProgressDialog progressDialog;
    String registrationStatus;
    TextView resultView;
    String savedName;
    String savedValue;
    String selectedCode;
    String selectedValue;
    String selection;
    String shareText;
    AlertDialog statusDialog;
    String targetPackage;

    void displayPeformanceTool(String a0) {}
    void handleSelection(String a0, String a1) {}
    boolean isAppInstalled(String a0) { return false; }
    void proceedWithLaunch(String a0, String a1) {}
    static void proceedWithTarget(LauncherActivity a0, String a1) {}
    void refreshLauncher(LauncherActivity a0) {}
    void retryLauncher() {}
    void submit(String a0, String a1, String a2) {}
}

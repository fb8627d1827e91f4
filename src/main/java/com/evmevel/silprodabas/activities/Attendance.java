/*
 * Drives the attendance screen. onCreate wires the keypad, icons and buttons, registers the
 * battery and download-progress receivers, starts a sync task and asks the server for its version.
 * A typed ID then goes through submitCode, where the finger or iris choice sets typeCode and the
 * consent popup leads to the scanner. onActivityResult sends the capture either to punchAttendance
 * (mode 1) or to attendeeAuthentication. Network answers come back through callback classes that
 * open popups on this activity through showPopup.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.AttendanceSummaryBean;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;
import com.google.gson.Gson;

import java.io.StringReader;
import java.util.Properties;
import java.util.Timer;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Marks the attendance: the attendee types the ID on the keypad and gives a finger or iris capture.
 * Mode 1 punches the attendance; mode 2 (the checked ID's alternative) authenticates the attendee.
 */
public class Attendance extends Activity {

    /**
     * Because it is static, the value survives recreation of the activity and is shared by all
     * instances; 1 selects the punch request and any other value the authentication request.
     */
    static int mode;
    static Timer timer;

    String did;
    String prefix = "";
    String typeCode;
    String scanData;
    String employeeId;
    String attendanceType;
    String minVersion;
    EditText inputField;
    ImageView fingerIcon;
    ImageView irisIcon;
    CheckBox consentCheckBox;
    CheckBox confirmCheckBox;
    TextView batteryView;
    TextView summaryView;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    AlertDialog dialog;
    AlertDialog infoDialog;
    AlertDialog videoDialog;
    MediaPlayer mediaPlayer;
    AttendanceBroadcastReceiver batteryReceiver;
    DownloadProgressReceiver downloadReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        SharedPreferences prefs = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        // the launcher hands on the device id; other starters (the update receiver) do not
        did = getIntent().getStringExtra(PayloadEncoder.xorDecode(""));
        // A missing extra falls back to the stored id, and to "" when nothing is stored, so did is
        // never null after this step.
        if (did == null) {
            did = prefs.getString(PayloadEncoder.xorDecode(""), "");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setOnCancelListener(new AttendanceCancelListener2(this));

        inputField = findViewById(R.id.edtCode);
        fingerIcon = findViewById(R.id.imgFinger);
        irisIcon = findViewById(R.id.imgIris);
        batteryView = findViewById(R.id.txtBattery);
        summaryView = findViewById(R.id.txtSummary);
        // The entry starts at prefix, which is "" here; startAttendance resets it to the same
        // value.
        inputField.setText(prefix);

        // Each key, action button and icon gets its own listener object holding this activity; the
        // digit listeners for 3 and 9 append their digit at the end of inputField.
        findViewById(R.id.btn0).setOnClickListener(new AppendDigit0Listener(this));
        findViewById(R.id.btn1).setOnClickListener(new AttendanceDigitInsertListener(this));
        findViewById(R.id.btn2).setOnClickListener(new AttendanceKeypadFiveListener(this));
        findViewById(R.id.btn3).setOnClickListener(new AttendanceDigit3Listener(this));
        findViewById(R.id.btn4).setOnClickListener(new AttendanceInsertListener(this));
        findViewById(R.id.btn5).setOnClickListener(new AttendanceInsertTextListener2(this));
        findViewById(R.id.btn6).setOnClickListener(new AttendanceInsertTextListener(this));
        findViewById(R.id.btn7).setOnClickListener(new AttendanceResourceInsertListener(this));
        findViewById(R.id.btn8).setOnClickListener(new AppendDigit8Listener(this));
        findViewById(R.id.btn9).setOnClickListener(new AttendanceDigit9Listener(this));
        findViewById(R.id.btnHyphen).setOnClickListener(new AppendIphanAttendanceListener(this));
        findViewById(R.id.btnBackspace).setOnClickListener(new AttendanceBackspaceListener(this));
        findViewById(R.id.btnClear).setOnClickListener(new AttendanceAppendListener(this));
        findViewById(R.id.btnReset).setOnClickListener(new AppendTextListener(this));
        findViewById(R.id.btnOk).setOnClickListener(new AttendanceSubmitClickListener(this));
        fingerIcon.setOnClickListener(new AttendanceFingerListener(this));
        irisIcon.setOnClickListener(new AttendanceSubmitListener(this));
        findViewById(R.id.btnMark).setOnClickListener(new MockLocationCheckListener(this));
        findViewById(R.id.btnSummary).setOnClickListener(new AttendanceNetworkClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new AttendanceCancelListener(this));
        findViewById(R.id.btnHome).setOnClickListener(new LauncherStartListener(this));
        findViewById(R.id.attendanceRoot).setOnClickListener(new NoOpClickListener(this));
        findViewById(R.id.btnUpdate).setOnClickListener(new AttendanceUpdateCheckListener(this));

        batteryReceiver = new AttendanceBroadcastReceiver(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state
        // right after registering, not only on the next change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        new AttendanceSyncTask(this).execute();
        downloadReceiver = new DownloadProgressReceiver(this);
        // Download progress arrives only as local broadcasts with the action "message_progress",
        // so only this process can reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("message_progress"));
        readVersion();
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered here to match the registrations in onCreate; leaving
        // them registered would leak them along with the activity.
        unregisterReceiver(batteryReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    /** The version the server offers (its version file, key as RebootReceiver reads it), for the update button. */
    void readVersion() {
        ApiClient.getApiService().getVersion().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Properties version = new Properties();
                    // A null body makes the StringReader constructor throw, and the exception is
                    // caught below; minVersion then keeps its earlier value, which is null on the
                    // first load.
                    version.load(new StringReader(response.body()));
                    // getProperty returns null when the key is missing, so minVersion can be null
                    // even after a good reply.
                    minVersion = version.getProperty("Version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /** Shows a popup of the given layout; the caller fills it and sets its buttons. */
    AlertDialog showPopup(int layout) {
        AlertDialog popup = new AlertDialog.Builder(this).setView(layout).create();
        // The popup is not cancelable, so the back key does not close it; each caller must wire a
        // button that dismisses it.
        popup.setCancelable(false);
        // show() runs before the return because the dialog inflates the layout when it is first
        // shown; callers call findViewById right away and would get null on a dialog that has not
        // been shown.
        popup.show();
        return popup;
    }

    /** A text/xml request body. */
    RequestBody xmlBody(String xml) {
        return RequestBody.create(MediaType.parse("text/xml"), xml);
    }

    /** A new attendance (mock location off): the entry is cleared and the organisation's geo-fence checked. */
    void startAttendance() {
        inputField.setText(prefix);
        // did is sent between two fixed fragments from PayloadEncoder.xorDecode, and the answer
        // goes to AttendanceLocationCallback.
        ApiClient.getApiService().getOrgGeo(xmlBody(PayloadEncoder.xorDecode("") + did + PayloadEncoder.xorDecode("")))
                .enqueue(new AttendanceLocationCallback(this));
    }

    /** The ID passed its checks: the alternative mode is offered, by finger or by iris. */
    void submitCode(String value) {
        // The ID is kept now so the punch callback can show it; onActivityResult later re-reads it
        // from inputField.
        employeeId = value;
        AlertDialog choice = showPopup(R.layout.dialog_attendance_mode);
        choice.findViewById(R.id.btnFinger).setOnClickListener(new AttendanceConfirmClickListener(this, choice));
        choice.findViewById(R.id.btnIris).setOnClickListener(new AttendanceModeListener(this, choice));
        choice.findViewById(R.id.imgclose).setOnClickListener(new DismissAttendanceDialogListener(this, choice));
    }

    void refreshAttendance() {
        // The type code is stored before the consent popup, because onActivityResult sends
        // whatever typeCode holds when the capture returns; this path, like applySelectionMode
        // with "24", uses "03".
        typeCode = "03";
        startFingerAuth();
    }

    void applySelectionMode() {
        typeCode = "24";
        startIrisAuth();
    }

    /**
     * Both start methods only show the consent popup; the scanner type is already fixed by
     * typeCode.
     */
    void startFingerAuth() {
        showConsent();
    }

    void startIrisAuth() {
        showConsent();
    }

    /** The consent popup: agreeing ticks both consents and starts the capture of the chosen type. */
    private void showConsent() {
        AlertDialog consent = showPopup(R.layout.dialog_attendance_consent);
        consentCheckBox = consent.findViewById(R.id.chkConsent);
        confirmCheckBox = consent.findViewById(R.id.chkConfirm);
        consent.findViewById(R.id.btnAgree).setOnClickListener(new AttendanceDialogConfirmListener(this, consent));
        consent.findViewById(R.id.imgclose).setOnClickListener(new AttendanceDialogDismissListener(this, consent));
    }

    /** Iris ("24"). */
    void beginAuthentication() {
        ScannerDialogHelper.showIrisScannerDialog(this, irisIcon);
    }

    /** Finger ("03"). */
    void beginAlternateAuthentication() {
        ScannerDialogHelper.showFingerprintScannerDialog(this, fingerIcon);
    }

    /** The RD app's answer (request code 2): its PID XML goes to the server with the typed ID. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both icons are re-enabled on every result, cancelled or not, so this method never leaves
        // them disabled.
        fingerIcon.setEnabled(true);
        irisIcon.setEnabled(true);
        // Only request code 2 with RESULT_OK and non-null data goes on; any other result ends
        // here, after the icons are re-enabled.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            scanData = data.getStringExtra(PayloadEncoder.xorDecode(""));
            // The ID is re-read and trimmed from the entry, so " 123 " is sent as "123", replacing
            // the value submitCode stored.
            employeeId = inputField.getText().toString().trim();
            String xml = PayloadEncoder.captureRequest(did, employeeId, "", typeCode, scanData);
            progressDialog.show();
            // Mode 1 sends the XML as a text/xml body through xmlBody; the other branch first
            // records the type in attendanceType and then passes the raw string.
            if (mode == 1) {
                ApiClient.getApiService().punchAttendance(xmlBody(xml)).enqueue(new AttendanceWrapper(this));
            } else {
                attendanceType = typeCode;
                ApiClient.getApiService().attendeeAuthentication(xml).enqueue(new AttendanceAuthCallback(this));
            }
        }
    }

    /** After a result popup: the capture is dropped, ready for the next attendee. */
    void resetState() {
        // Only the capture is cleared; the entry, employeeId and typeCode keep their values until
        // the next attendance.
        scanData = "";
    }

    /**
     * clearAttendance, proceed, continueAttendance, continueAfterVideo and submitInput each do
     * exactly what resetState does.
     */
    void clearAttendance() {
        resetState();
    }

    void proceed() {
        resetState();
    }

    void continueAttendance() {
        resetState();
    }

    void continueAfterVideo() {
        resetState();
    }

    void submitInput() {
        resetState();
    }

    void reload() {
        loadNetworkData(prefix);
    }

    /** Runs on the sync task's worker thread; Retrofit answers on the main thread. */
    void syncAttendance() {
        loadNetworkData(prefix);
    }

    /** The device's attendance summary of the day. */
    void loadNetworkData(String value) {
        // The body joins three fixed fragments, with did after the first and value after the
        // second.
        ApiClient.getApiService().getAttendanceSummary(xmlBody(PayloadEncoder.xorDecode("") + did + PayloadEncoder.xorDecode("")
                + value + PayloadEncoder.xorDecode(""))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    AttendanceSummaryBean summary = new Gson().fromJson(response.body().string(), AttendanceSummaryBean.class);
                    // On success, getTattendees, getTpresent, getTabsent and getTtxns fill the
                    // four placeholders of attendance_summary in that order, for example 40, 35, 5
                    // and 36.
                    if (summary.getRespcode().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                        summaryView.setText(getString(R.string.attendance_summary, summary.getTattendees(),
                                summary.getTpresent(), summary.getTabsent(), summary.getTtxns()));
                    } else {
                        summaryView.setText(summary.getRespdesc());
                    }
                } catch (Exception e) {
                    // A null body, a missing respcode or a wrong JSON shape all throw, and the
                    // exception message replaces the summary text.
                    summaryView.setText(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a transport failure the summary line shows the error message instead of the
                // totals.
                summaryView.setText(t.getMessage());
            }
        });
    }
}

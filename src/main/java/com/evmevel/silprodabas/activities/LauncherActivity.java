/*
 * Runs the kiosk's home screen. onCreate reads saved values from the app's shared preferences and
 * wires each tile and button to a listener object that holds this activity. It then starts the
 * clock, the messaging and status services, and the news and device-status requests. Battery and
 * signal changes reach the screen through a receiver and a phone-state listener. The listeners
 * call back into package-level methods here, such as submit, handleSelection and
 * proceedWithLaunch, which share the fields below, so what a listener does depends on what earlier
 * steps stored.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActiveMQService;
import com.evmevel.silprodabas.services.GetDeviceStatusServices;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.ScrollTextView;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The kiosk home: device status, news and the tiles to the other screens.
 */
public class LauncherActivity extends Activity {

    /**
     * Opened once in onCreate under the app's preferences name, and every later read of a device
     * value goes through it.
     */
    SharedPreferences prefs;
    /**
     * Shared by checkDeviceStatus and submit, which each show it before a request; because it is
     * not cancelable, the back key cannot dismiss it while a call runs.
     */
    ProgressDialog progressDialog;
    AlertDialog statusDialog;
    String deviceStatus;
    View deviceCard;
    View cardNetwork;
    View cardDetail;
    TextView batteryView;
    ScrollTextView newsView;

    String authType;
    String[] deviceNames;
    ArrayAdapter<String> deviceAdapter;
    String biometricMode;
    /**
     * The serial field of the add-on dialog; it stays null until proceedWithTarget has run, so
     * handleSelection needs that dialog to have been opened first.
     */
    TextView resultView;
    String selection;
    String selectedCode;
    String selectedValue;
    String savedValue;
    String savedName;

    String targetPackage;
    String shareText;
    String pendingTarget;
    Intent launchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        prefs = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        deviceCard = findViewById(R.id.deviceCard);
        cardNetwork = findViewById(R.id.cardNetwork);
        cardDetail = findViewById(R.id.cardDetail);
        batteryView = findViewById(R.id.txtBattery);
        newsView = findViewById(R.id.txtNews);

        // pendingTarget also feeds shareText and the detail card's listener with the value read at
        // this moment, so a later change to that preference does not reach them.
        pendingTarget = prefs.getString(PayloadEncoder.xorDecode(""), "");
        targetPackage = prefs.getString(PayloadEncoder.xorDecode(""), "");
        shareText = pendingTarget;
        savedValue = prefs.getString(PayloadEncoder.xorDecode(""), "");
        savedName = prefs.getString(PayloadEncoder.xorDecode(""), "");
        launchData = new Intent(this, Attendance.class);

        deviceCard.setOnClickListener(new NetworkCheckClickListener2(this));
        cardNetwork.setOnClickListener(new LauncherConnectionListener(this));
        cardDetail.setOnClickListener(new LauncherNetworkSettingsListener(this, pendingTarget));
        findViewById(R.id.cardActivation).setOnClickListener(new LauncherNetworkCheckListener(this));
        findViewById(R.id.cardAddon).setOnClickListener(new NetworkCheckClickListener(this));
        findViewById(R.id.btnBack).setOnClickListener(new BackPressListener(this));
        findViewById(R.id.btnRefresh).setOnClickListener(new LauncherRefreshListener(this));
        findViewById(R.id.btnRetry).setOnClickListener(new LauncherRetryListener(this));
        findViewById(R.id.btnShare).setOnClickListener(new LauncherShareListener(this));
        findViewById(R.id.btnRdService).setOnClickListener(new LauncherOpenAppListener(this));

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state at once, not only at the next change.
        registerReceiver(new LauncherProgressReceiver(this), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(new LauncherSignalStrengthListener(this), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        DeviceStatusHelper.startCountdown((TextView) findViewById(R.id.txtDateTime));
        startService(new Intent(this, ActiveMQService.class));
        startService(new Intent(this, GetDeviceStatusServices.class));

        // Both requests start only after every view is found, since the news callback writes into
        // newsView.
        loadNews();
        checkDeviceStatus();
    }

    private void loadNews() {
        ApiClient.getApiService().getNews().enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful reply with a body replaces the ticker text and restarts
                // scrolling; any other reply, or a failure, leaves the previous news in place.
                if (response.isSuccessful() && response.body() != null) {
                    newsView.setText(response.body());
                    newsView.restartScrolling();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void checkDeviceStatus() {
        String did = prefs.getString(PayloadEncoder.xorDecode(""), "");
        // The request body is an XML string made by placing the stored device id between two
        // decoded fragments and sent as text/xml; if no id is saved, the middle is an empty
        // string.
        String xml = PayloadEncoder.xorDecode("") + did + PayloadEncoder.xorDecode("");
        // Shown before enqueueing; this method never dismisses it.
        progressDialog.show();
        ApiClient.getApiService().getDeviceStatus(RequestBody.create(MediaType.parse("text/xml"), xml))
                .enqueue(new DeviceStatusCallback(this, prefs.getString(PayloadEncoder.xorDecode(""), "")));
    }

    /**
     * Acts on the activity passed in, not necessarily this one, and reruns both start-up requests,
     * the news and then the status.
     */
    void refreshLauncher(LauncherActivity activity) {
        activity.loadNews();
        activity.checkDeviceStatus();
    }

    /**
     * Repeats only the status request and leaves the news as it is.
     */
    void retryLauncher() {
        checkDeviceStatus();
    }

    boolean isAppInstalled(String packageName) {
        return AppDialogHelper.isPackageInstalled(packageName, this);
    }

    /**
     * Adds the value under a decoded key, starts the target and finishes this activity, so going
     * back from the target does not return to the launcher.
     */
    void proceedWithLaunch(Intent intent, String value) {
        intent.putExtra(PayloadEncoder.xorDecode(""), value);
        startActivity(intent);
        finish();
    }

    /** The device status is not known yet: offer the RD service's own tool. */
    void displayPeformanceTool(Intent intent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.popwindowbiometric, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.device_activation_status);
        ((TextView) view.findViewById(R.id.txtresult)).setText(R.string.internet_unavailable);
        view.findViewById(R.id.imgclose).setOnClickListener(new DismissLauncherAlertListener(this, dialog));
        view.findViewById(R.id.btntgoback).setOnClickListener(new LauncherToastListener(this, dialog));
    }

    /** The add-on biometric device dialog for the device. */
    static void proceedWithTarget(LauncherActivity activity, String did) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_addon_device, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Taps outside the dialog are ignored. The dialog itself is still cancelable, so the back
        // key is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Spinner modeSpinner = view.findViewById(R.id.spnMode);
        Spinner deviceSpinner = view.findViewById(R.id.spnDevice);
        // The serial field is kept on the activity so that handleSelection can read it whenever a
        // spinner changes.
        activity.resultView = view.findViewById(R.id.edtSerial);
        modeSpinner.setOnItemSelectedListener(new LauncherDeviceSpinnerListener(activity, deviceSpinner, activity));
        deviceSpinner.setOnItemSelectedListener(new LauncherSpinnerListener(activity, activity));
        view.findViewById(R.id.btnSubmit).setOnClickListener(new LauncherSubmitListener(activity, did, activity));
        view.findViewById(R.id.imgclose).setOnClickListener(new DismissLauncherDialogListener(activity, dialog));
        view.findViewById(R.id.btnCancel).setOnClickListener(new LauncherDialogDismissListener(activity, dialog));
    }

    void handleSelection(String item, String mode) {
        selection = item;
        selectedCode = mode;
        // The serial is read at selection time. For example, a serial typed after the last spinner
        // change is not in selectedValue until another selection runs.
        selectedValue = resultView.getText().toString().trim();
    }

    void submit(String device, String devicetype, String serialnumber) {
        // The chosen device is kept on this activity, which the callback also receives, and
        // devicetype is passed to the callback directly.
        biometricMode = device;
        progressDialog.show();
        // The first argument is a device value from preferences, or an empty string if none was
        // saved.
        ApiClient.getApiService().addDeviceAddon(prefs.getString(PayloadEncoder.xorDecode(""), ""), devicetype, serialnumber)
                .enqueue(new LauncherResponseCallback(this, devicetype));
    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: a confirmation asks first, and its two buttons are handled
        // by separate listeners.
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_launcher)
                .setPositiveButton(android.R.string.ok, new RestartLauncherDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new DialogCancelListener(this))
                .show();
    }
}

/*
 * Refreshes status widgets on a screen: Wi-Fi strength and SIM state as icons, battery level as
 * text, and a ticking DateTimeTicker on a text view. It also runs a location-settings check
 * through Google Play services and shows a one-button alert. Each method reads from a system
 * service or a passed intent and writes straight into the views it is given. State leaves this
 * class only through SessionState: updateBatteryStatus stores the battery percentage, and
 * loadPackageInfo copies cachedValue into sessionKey.
 */
package com.evmevel.silprodabas.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.evmevel.silprodabas.R;

public class DeviceStatusHelper {
    /**
     * Private and read only by loadPackageInfo, never reassigned, so SessionState.sessionKey
     * always receives this initial value.
     */
    private static String cachedValue = "";

    public static final int DEFAULT_LEVEL = 1;
    /**
     * calculateSignalLevel with 5 levels maps the current connection's RSSI to 0 through 4. The
     * chain below therefore gives each level its own bar icon, and the final else covers exactly
     * level 4.
     */
    public static void updateWifiSignal(final ImageView wifiStatus, Context context) {
        // The service comes from the application context, because a WifiManager obtained through
        // an activity context can keep that activity alive on older Android versions.
        WifiManager wifiManagerApp = (WifiManager) context.getApplicationContext().getSystemService(HttpClientFactory.decode(""));
        WifiInfo wifiInfo = wifiManagerApp.getConnectionInfo();

        int rssi = wifiInfo.getRssi();
        int level = WifiManager.calculateSignalLevel(rssi, 5);

        if (level <= 0 ) wifiStatus.setImageResource(R.drawable.ic_signal_wifi_0_bar_black_24dp);
        else if (level <= 1) wifiStatus.setImageResource(R.drawable.ic_signal_wifi_1_bar_black_24dp);
        else if (level <= 2) wifiStatus.setImageResource(R.drawable.ic_signal_wifi_2_bar_black_24dp);
        else if (level <= 3) wifiStatus.setImageResource(R.drawable.ic_signal_wifi_3_bar_black_24dp);
        else wifiStatus.setImageResource(R.drawable.ic_signal_wifi_4_bar_black_24dp);


    }


    /**
     * Either view may be null and is then skipped. The operator label is the network_operator_name
     * string followed directly by the SIM operator name, with no separator added here.
     */
    public static void updateSimStatus(Activity activity, TextView operatorNameView , ImageView simCardImage) {
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(RepeatingTimer.decodeString(""));

        int simState = telephonyManager.getSimState();
        if (operatorNameView != null) operatorNameView.setText(activity.getResources().getString(R.string.network_operator_name) + telephonyManager.getSimOperatorName());
        if(simCardImage != null) {
            // ABSENT and UNKNOWN share the no-SIM icon, and PIN and PUK locks share the cellular
            // no-SIM icon. Any state not listed, such as NOT_READY, leaves the previous image in
            // place.
            switch (simState) {
                case TelephonyManager.SIM_STATE_ABSENT:
                    simCardImage.setImageResource(R.drawable.ic_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_UNKNOWN:
                    simCardImage.setImageResource(R.drawable.ic_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                    simCardImage.setImageResource(R.drawable.ic_sim_card_alert_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                    simCardImage.setImageResource(R.drawable.ic_signal_cellular_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                    simCardImage.setImageResource(R.drawable.ic_signal_cellular_no_sim_black_24dp);
                    break;
                case TelephonyManager.SIM_STATE_READY:
                    simCardImage.setImageResource(R.drawable.ic_signal_cellular_4_bar_black_24dp);
                    break;
            }

        }
    }


    /**
     * Passes DateTimeTicker a total of 1,000,000,000 ms (about 11.6 days) and a 1,000 ms interval,
     * along with the view. The ticker is not kept in a field, so this method offers no way to
     * cancel it.
     */
    public static void startCountdown(TextView timerText) {
        long millisInFuture = 1000000000;//in milliSeconds
        long countDownInterval = 1000;//in milliSeconds
        new DateTimeTicker(millisInFuture, countDownInterval, timerText).start();

    }
    /**
     * Builds a high-accuracy request with a 10,000 ms interval and a 5,000 ms fastest interval,
     * then asks Play services whether the current device settings can satisfy it. The answer
     * arrives asynchronously in LocationSettingsCallback, which gets the same context.
     */
    public static void requestLocationSettings(Context context) {

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new LocationSettingsCallback(context));
    }

    /**
     * Shows a non-cancelable dialog with one positive button whose label comes from
     * HttpClientFactory.decode and whose listener is a CancelDialogListener.
     */
    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void showAlert(String msg, String title, Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(HttpClientFactory.decode(""), new CancelDialogListener())
                .show();

        // getButton returns null until the dialog has been shown, so the black text color can only
        // be applied after show().
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(Color.BLACK);
    }

    /**
     * Looks up this app's own PackageInfo. The lasting effect is storing cachedValue into
     * SessionState.sessionKey, which happens whether or not the lookup succeeds.
     */
    public static void loadPackageInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SessionState.sessionKey = cachedValue;
    }

    public static void getSdkVersion(Activity activity){
        int currentVersion = android.os.Build.VERSION.SDK_INT;
    }
    /**
     * Both extras default to -1. The percentage is truncated, not rounded: level 45 of scale 100
     * gives 45, and level 7 of scale 9 gives 77 (77.7 truncated). It is stored in
     * SessionState.batteryLevel before the view changes.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void updateBatteryStatus(Intent batteryStatus , TextView battery_status, Context context){
        int level = batteryStatus.getIntExtra(RepeatingTimer.decodeString(""), -1);
        int scale = batteryStatus.getIntExtra(HttpClientFactory.decode(""), -1);
        int batteryLevel = (int) ((level / (float) scale) * 100);
        SessionState.batteryLevel = batteryLevel;
        int status = batteryStatus.getIntExtra(RepeatingTimer.decodeString(""), -1);
        // FULL counts as charging, so a full battery still reporting that status takes the
        // charging branch.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        if (isCharging){
            // the intent extra holds the drawable resource id of the icon to show
            int iconResId = batteryStatus.getIntExtra(HttpClientFactory.decode(""), 0);
            battery_status.setText(batteryLevel + RepeatingTimer.decodeString(""));

            // Context.getDrawable(int) needs API 21, which the LOLLIPOP annotation on this method
            // matches.
            battery_status.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(iconResId),null, null, null);

        } else {
            // The ranges are 1–20, 21–60, 61–90 and 91–100. Each branch shows a font glyph string,
            // the percentage and a suffix, and clears the left drawable so a charging icon from an
            // earlier call does not linger. A level of 0 or less, or above 100, matches no branch
            // and leaves the view unchanged.
            if (batteryLevel > 0 && batteryLevel <= 20)
            {
                battery_status.setText(context.getString(R.string.fa_battery_1) + batteryLevel + HttpClientFactory.decode(""));
                battery_status.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
            }
            else if (batteryLevel > 20 && batteryLevel <= 60)
            {
                battery_status.setText(context.getString(R.string.fa_battery_2) + batteryLevel + RepeatingTimer.decodeString(""));
                battery_status.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
            }
            else if (batteryLevel > 60 && batteryLevel <= 90)
            {
                battery_status.setText(context.getString(R.string.fa_battery_3) + batteryLevel + HttpClientFactory.decode(""));
                battery_status.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);
            }
            else if (batteryLevel > 90 && batteryLevel <= 100) {
                battery_status.setText(context.getString(R.string.fa_battery_4) + batteryLevel + RepeatingTimer.decodeString(""));
                battery_status.setCompoundDrawablesWithIntrinsicBounds(null,null, null, null);

            }

        }
    }

    public static void initialize(Context context) {
    }
}

/*
 * Reacts to shutdown, boot and reboot broadcasts once the app's preferences hold more than two
 * entries. On shutdown it records a start timestamp, a status and the last coordinates, then stops
 * DeviceHealthService. On boot or reboot it records an end timestamp and starts the health and apk
 * download services. It also registers as a connectivity listener, so that a later reconnect
 * repeats the boot steps. appUpdate reads a version file from the update server and, when a newer
 * apk is listed, downloads it and opens MQFILEDOWNLOAD.
 */
package com.evmevel.silprodabas.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.download.Download;
import com.evmevel.silprodabas.download.DownloadapkServ;
import com.evmevel.silprodabas.download.MQFILEDOWNLOAD;
import com.evmevel.silprodabas.services.DeviceHealthService;
import com.evmevel.silprodabas.services.GoogleService;
import com.evmevel.silprodabas.utils.AttendanceApplication;
import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.Variables;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;

public class RebootReceiver extends BroadcastReceiver implements ConnectivityReceiver.ConnectivityReceiverListener{
    /**
     * Set in onReceive and used by the later callbacks (onNetworkConnectionChanged, the download
     * helpers, readFromFile), so onReceive must run before any of them.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH);
        month = month + 1; // Calendar.MONTH is zero-based

        SharedPreferences sharedPreferences = context.getSharedPreferences((context.getResources().getString(R.string.prefrencesName)), Context.MODE_PRIVATE);
        final SharedPreferences.Editor mEditor = sharedPreferences.edit();


        Geocoder geocoder= new Geocoder(context, Locale.getDefault());

        Intent googleIntent = new Intent(context, GoogleService.class);
        // GoogleService starts on every broadcast, before the action or the preference count is
        // checked.
        context.startService(googleIntent);

        registerReceiver();
        // Registers this receiver with AttendanceApplication as a ConnectivityReceiverListener;
        // onNetworkConnectionChanged below is the callback.
        AttendanceApplication.getInstance().setConnectivityListener(this);
        Intent dIntent = new Intent(context, DeviceHealthService.class);
        ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();


        // Counts every stored preference entry. With 0, 1 or 2 entries, for example on a fresh
        // install, neither branch runs.
        int INDEX = sharedPreferences.getAll().size();
        if (INDEX != 0) {
            if (INDEX > 2) {
                if (intent.getAction().equalsIgnoreCase("android.intent.action.ACTION_SHUTDOWN")) {
                    // Timestamp fields are not zero-padded: month index 2 becomes 3, and minute 7
                    // prints as 7, not 07.
                    Variables.startTime = cal.get(Calendar.DAY_OF_MONTH)+ "-" + (month) + "-" + cal.get(Calendar.YEAR) + "   TIME:" + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
                    Variables.dstatus = "3";
                    mEditor.putString("dstatus", Variables.dstatus);
                    mEditor.putString("startTime", Variables.startTime);
                    // Stores whatever coordinates Variables holds at shutdown time.
                    mEditor.putString("LAT", Variables.Lat);
                    mEditor.putString("LONG", Variables.Long);
                    mEditor.commit();
                    context.stopService(dIntent);
                } else if (intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED") || intent.getAction().equalsIgnoreCase("android.intent.action.REBOOT")) {
                    Variables.endTime = cal.get(Calendar.DAY_OF_MONTH)+ "-" + (month) + "-" + cal.get(Calendar.YEAR) + "   TIME:" + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
                    mEditor.putString("endTime", Variables.endTime);
                    Variables.dstatus="3";
                    mEditor.commit();
                    context.startService(dIntent);
                   downloadFile();
                    Toast.makeText(context, "Reboot", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only delegates to startDownload.
     */
    private void downloadFile() {
            startDownload();
    }

    private void startDownload() {
        // Starts DownloadapkServ with no extras, so the service gets no file name or URL from
        // here.
        Intent downloadsvc = new Intent(context, DownloadapkServ.class);
        context.startService(downloadsvc);
    }

    /**
     * Listens on the app's local broadcast bus for "message_progress" intents sent within this
     * process.
     */
    private void registerReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("message_progress");

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("message_progress")) {
                // Expects a Download parcelable under the "download" extra.
                Download download = intent.getParcelableExtra("download");
                int progress = download.getProgress();
            }
        }
    };

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Runs only when the network comes back; a disconnect does nothing. It repeats the boot
        // steps except the status and the toast.
        if (isConnected) {

            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH);
            month = month + 1; // Calendar.MONTH is zero-based
            SharedPreferences sharedPreferences = context.getSharedPreferences((context.getResources().getString(R.string.prefrencesName)), Context.MODE_PRIVATE);
            final SharedPreferences.Editor mEditor = sharedPreferences.edit();
            Variables.endTime = cal.get(Calendar.DAY_OF_MONTH)+ "-" + (month) + "-" + cal.get(Calendar.YEAR) + "   TIME:" + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
            Intent dIntent = new Intent(context, DeviceHealthService.class);
            mEditor.putString("endTime", Variables.endTime);
            mEditor.commit();
            context.startService(dIntent);
            downloadFile();
        }
    }

    /**
     * url.openStream() blocks on network I/O, so callers need to keep this off the main thread.
     * The URL path is built from Variables.mi, and any failure is printed and swallowed.
     */
    public void appUpdate(){

        try {
            String file_url = "https://updates.example/account/devices/downloads/" + Variables.mi + "/Version.txt";
            URL url = new URL(file_url);
            //this will be used in reading the data from the internet
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));

            readFromFile(reader);
            reader.close(); //closing the buffer

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //reading the version file from the server
    private void readFromFile(BufferedReader reader) {

        try {
            Properties prop = new Properties();
            // Properties reads key=value lines; "Filename" and "Version" are the two keys used.
            prop.load(reader);
           String filename = prop.getProperty("Filename");
            // Stored even when the name is not an apk; AppUpdateReceiver later saves this value to
            // preferences.
            Variables.fileName = filename;
            String version = prop.getProperty("Version");
            // Only a name containing ".apk" anywhere leads to the version check.
            if (filename.contains(".apk")) {
                try {
                    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String pName = pInfo.packageName;
                    int vCode = pInfo.versionCode;
                    String vName = pInfo.versionName;
                    Log.i("package", pName);
                    Log.i("version", vName);
                    // Compares the installed versionName with the Version from the file; the apk
                    // is fetched only when AppConfig reports the file's version as newer.
                    if (AppConfig.isNewerVersion(vName, version)) {
                        String Url = "https://updates.example/account/devices/downloads/" + Variables.mi + "/" + filename;
                        // The apk is saved under this directory on external storage.
                        String file = "/mnt/sdcard/";
                        boolean downloadFile = FileDownloader.downloadFile(Url, file);
                        if (downloadFile) {
                            Intent mIntent = new Intent(context, MQFILEDOWNLOAD.class);
                            // Needed because this context is not an activity.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(mIntent);
                        } else {
                            Toast.makeText(context, "we are unable to download file", Toast.LENGTH_LONG).show();
                        }
                    } else {
                       Toast.makeText(context,"You have Updated App Only", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e1) {

            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}

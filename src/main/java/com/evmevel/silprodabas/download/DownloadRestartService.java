/*
 * Background update check: onHandleIntent posts a notification, then fetchVersionInfo opens a
 * properties file from a URL built on SessionState.serverAddress and hands its reader to
 * checkVersion. checkVersion stores the listed file name in SessionState.apkFileName and, when
 * that name contains a fixed marker and the listed version is newer than the installed one, asks
 * FileDownloader to fetch it and on success opens MQFILEDOWNLOAD. Failures at each level are
 * caught and printed rather than passed up.
 */
package com.evmevel.silprodabas.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.SessionState;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

public class DownloadRestartService extends IntentService {
    private NotificationManager notificationManager;

    public DownloadRestartService() {
        super(ApiUrls.decodeString(""));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The manager is kept in a field so onTaskRemoved can cancel notification id 0 later.
        this.notificationManager = (NotificationManager) getSystemService(FileDownloader.xorDecode(""));
        this.notificationManager.notify(0, new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_download).setContentTitle(ApiUrls.decodeString("")).setContentText(FileDownloader.xorDecode("")).setAutoCancel(true).build());
        try {
            fetchVersionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the remote version properties; if a newer version is listed, downloads it and opens the installer screen.
    private void checkVersion(BufferedReader bufferedReader) {
        try {
            Properties properties = new Properties();
            properties.load(bufferedReader);
            // getProperty returns null when the key is absent; the contains call below would then
            // throw, and fetchVersionInfo's catch absorbs it.
            String fileName = properties.getProperty(FileDownloader.xorDecode(""));
            SessionState.apkFileName = fileName;
            String latestVersion = properties.getProperty(ApiUrls.decodeString(""));
            if (fileName.contains(FileDownloader.xorDecode(""))) {
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    String packageName = packageInfo.packageName;
                    String versionName = packageInfo.versionName;
                    Log.i(ApiUrls.decodeString(""), packageName);
                    Log.i(FileDownloader.xorDecode(""), versionName);
                    // The && short-circuits, so the download only runs when isNewerVersion returns
                    // true, and the screen only opens when downloadFile returns true.
                    if (AppConfig.isNewerVersion(versionName, latestVersion) && FileDownloader.downloadFile(new StringBuilder().insert(0, ApiUrls.decodeString("")).append(SessionState.serverAddress).append(FileDownloader.xorDecode("")).append(fileName).toString(), ApiUrls.decodeString(""))) {
                        Intent intent = new Intent(this, MQFILEDOWNLOAD.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because a Service, not an Activity,
                        // starts this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void fetchVersionInfo() {
        try {
            URL url = new URL(new StringBuilder().insert(0, FileDownloader.xorDecode("")).append(SessionState.serverAddress).append(ApiUrls.decodeString("")).toString());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
            checkVersion(bufferedReader);
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a Download in an Intent extra and sends it through LocalBroadcastManager, so only
     * receivers in this app's process get it.
     */
    private void broadcastProgress(Download download) {
        Intent intent = new Intent("");
        intent.putExtra(FileDownloader.xorDecode(""), download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // Cancels notification id 0, the one posted in onHandleIntent, when the app's task is
        // removed.
        this.notificationManager.cancel(0);
    }
}

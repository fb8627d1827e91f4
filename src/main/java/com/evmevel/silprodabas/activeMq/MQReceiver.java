/*
 * Broadcast receiver that, on each broadcast, keeps the result pending with goAsync, registers
 * localReceiver, starts DownloadService and launches an AppUpdateTask thread. handleConfig reads a
 * properties stream naming an update file and a version. If the file name matches and the offered
 * version is newer than the installed one, it downloads the file to external storage. Once that
 * file exists, it starts a RepeatingTimer built with 60 * 1000 and a MqReceiverCallback. The
 * receiver's context and pendingResult are shared with that callback.
 */
package com.evmevel.silprodabas.activeMq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.download.DownloadService;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.RepeatingTimer;
import com.evmevel.silprodabas.utils.SessionState;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

public class MQReceiver extends BroadcastReceiver {
    /**
     * Obtained from goAsync in onReceive; among these classes, only MqReceiverCallback.onComplete
     * calls finish on it.
     */
    PendingResult pendingResult;
    /**
     * Set in onReceive and read by handleConfig and MqReceiverCallback, so onReceive must run
     * first.
     */
    Context context;
    URL url;

    private final BroadcastReceiver localReceiver = new UpdateDownloadReceiver(this);

    final void handleConfig(BufferedReader stream) {
        Properties properties;
        String strUpdateFile;
        String strVersion;
        try {
            properties = new Properties();
            // Properties.load reads key=value lines and a missing key yields null; a null update
            // file name makes contains throw NullPointerException, which none of the catches below
            // handle.
            properties.load(stream);

            strUpdateFile = properties.getProperty(ApiUrls.decodeString(""));
            strVersion    = properties.getProperty(ActiveMqException.flip(""));

            if (strUpdateFile.contains(ApiUrls.decodeString(""))) {
                try {
                    // NameNotFoundException, and any error from a null version string inside
                    // isNewerVersion, land in the catch for Exception below.
                    PackageInfo packageInformation = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
                    String strPackageName = packageInformation.packageName;
                    String strAppVersion  = packageInformation.versionName;

                    Log.i(ActiveMqException.flip(""),  strPackageName);
                    Log.i(ApiUrls.decodeString(""), strAppVersion);

                    // Comparison is numeric by dotted parts, so installed "3.7" against offered
                    // "3.10" goes on to the download.
                    if (AppConfig.isNewerVersion(strAppVersion, strVersion)) {
                        // The URL joins transformed constants, the session's server address and
                        // the update file name; the target directory is external storage.
                        boolean blnDownload = FileDownloader.downloadFile(ActiveMqException.flip("") + SessionState.serverAddress + ApiUrls.decodeString("") + strUpdateFile, Environment.getExternalStorageDirectory().getPath());
                        if (blnDownload) {
                            File myFile = new File(Environment.getExternalStorageDirectory(), strUpdateFile);
                            // If no file with the update name is found, the method returns without
                            // starting the timer.
                            if (myFile.exists()) {
                                System.out.println(ActiveMqException.flip(""));

                                try {
                                    // The callback given here broadcasts an intent and finishes
                                    // pendingResult.
                                    RepeatingTimer timer = new RepeatingTimer(60 * 1000, new MqReceiverCallback(this));
                                    timer.startTimer();
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(context, ApiUrls.decodeString(""), Toast.LENGTH_LONG).show();
                                }

                            }
                            else {
                                System.out.println(ActiveMqException.flip(""));
                                return;
                            }

                        }
                        else {
                            Toast.makeText(context, ApiUrls.decodeString(""), Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    else return;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // goAsync keeps this broadcast active after onReceive returns, until pendingResult.finish
        // is called.
        pendingResult = goAsync();
        String strAppVersion = AppDialogHelper.appVersion;

        registerLocalReceiver();
        try {
            // startDownload only starts DownloadService, and the update check runs on its own
            // thread, so onReceive returns without waiting for either.
            startDownload();
            startUpdateCheck();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //** Start the DownloadService
    private void startDownloadService() {
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
    }

    //** Register localReceiver with the LocalBroadcastManager
    private void registerLocalReceiver() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    //** Perform the download
    private void startDownload() {
        startDownloadService();
    }

    public void startUpdateCheck() {
        try {
            // AppUpdateTask receives this receiver; the thread starts at once, and a failure to
            // start is only printed.
            Thread thrAppUpdate = new Thread(new AppUpdateTask(this));
            thrAppUpdate.start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

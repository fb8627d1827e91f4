/*
 * Update check that downloads the new APK itself: onHandleIntent posts a notification and calls
 * fetchVersionInfo, which reads a remote properties file and hands it to checkVersion. When the
 * listed file name contains a fixed marker and the listed version is newer than the installed
 * versionName, requestApk fetches the file with Retrofit and saveApk streams it to external
 * storage, then opens it with an install intent. SessionState.apkFileName, set in checkVersion, is
 * read by both requestApk and saveApk, so checkVersion must run first.
 */
package com.evmevel.silprodabas.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.TextTransform;
import com.evmevel.silprodabas.interfaces.ApiService;
import com.evmevel.silprodabas.pid.PidOptions;
import com.evmevel.silprodabas.utils.SessionState;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Properties;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadService extends IntentService {
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;

    @Override
    public void onTaskRemoved(Intent intent) {
        this.notificationManager.cancel(0);
    }

    public DownloadService() {
        super(PidOptions.unscramble(""));
    }

    private void updateProgress(Download download) {
        // Progress is shown out of a fixed maximum of 100, matching the whole-number percentage
        // that saveApk computes.
        this.builder.setProgress(100, download.getProgress(), false);
        this.builder.setContentText(String.format(PidOptions.unscramble(""), new Object[]{Integer.valueOf(download.getDownloaded()), Integer.valueOf(download.getTotal())}));
        this.notificationManager.notify(0, this.builder.build());
    }

    private void markComplete() {
        Download download = new Download();
        download.setProgress(100);
    }

    // Writes the downloaded APK to external storage and launches the installer.
    private void saveApk(ResponseBody responseBody) throws IOException {
        // Data is read in 4096-byte chunks from an 8192-byte buffered stream; contentLength is -1
        // when the server sends no length, which the percentage check below covers.
        byte[] buffer = new byte[4096];
        long contentLength = responseBody.contentLength();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(responseBody.byteStream(), 8192);
        File baseDir = Environment.getExternalStorageDirectory();
        File file = new File(baseDir, SessionState.apkFileName);
        file.getAbsolutePath();
        // Keeps a server-given file name, such as one containing "../", from resolving outside the
        // storage directory; in that case the input is closed and nothing is written.
        if (!isInsideFolder(baseDir, file)) {
            bufferedInputStream.close();
            return;
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        long startTime = System.currentTimeMillis();
        int i = 1;
        long totalRead = 0;
        while (true) {
            int read = bufferedInputStream.read(buffer);
            if (read != -1) {
                totalRead += read;
                // Sizes use 1024*1024 bytes per megabyte: a 5,767,168-byte body gives totalMb 5 by
                // truncation, while downloadedMb is rounded, so 2,621,440 bytes read gives 3.
                int totalMb = (int) (contentLength / Math.pow(1024.0d, 2.0d));
                double downloadedMb = Math.round(totalRead / Math.pow(1024.0d, 2.0d));
                // Percent is 100*read/length in integer math, e.g. 2,621,440 of 5,767,168 gives
                // 45; a length of zero or -1 yields 0 instead of dividing by zero.
                int percent = contentLength > 0 ? (int) ((100 * totalRead) / contentLength) : 0;
                long elapsed = System.currentTimeMillis() - startTime;
                Download download = new Download();
                download.setTotal(totalMb);
                // i counts whole seconds since the loop began, so the downloaded and percent
                // fields are filled at most about once per second after the first second.
                if (elapsed > i * 1000) {
                    i++;
                    download.setDownloaded((int) downloadedMb);
                    download.setProgress(percent);
                }
                fileOutputStream.write(buffer, 0, read);
            } else {
                markComplete();
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                // The install step runs only after the output stream has been flushed and closed,
                // and only if the file is found at the expected path.
                if (new File(Environment.getExternalStorageDirectory(), SessionState.apkFileName).exists()) {
                    System.out.println(TextTransform.flip(""));
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    Intent intent = new Intent(PidOptions.unscramble(""));
                    intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), SessionState.apkFileName)), TextTransform.flip(""));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                System.out.println(PidOptions.unscramble(""));
                return;
            }
        }
    }

    private static boolean isInsideFolder(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Canonical paths resolve "." and ".." first; appending the separator stops a sibling like
        // "/storage/emulated/0abc" from matching base "/storage/emulated/0".
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    private void checkVersion(BufferedReader bufferedReader) {
        try {
            Properties properties = new Properties();
            properties.load(bufferedReader);
            String fileName = properties.getProperty(TextTransform.flip(""));
            SessionState.apkFileName = fileName;
            String latestVersion = properties.getProperty(PidOptions.unscramble(""));
            // A null file name from a missing key makes contains throw a NullPointerException,
            // which reaches fetchVersionInfo's catch.
            if (fileName.contains(TextTransform.flip(""))) {
                try {
                    PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0);
                    String packageName = packageInfo.packageName;
                    String versionName = packageInfo.versionName;
                    Log.i(PidOptions.unscramble(""), packageName);
                    Log.i(TextTransform.flip(""), versionName);
                    if (AppConfig.isNewerVersion(versionName, latestVersion)) {
                        new StringBuilder().insert(0, PidOptions.unscramble("")).append(SessionState.serverAddress).append(TextTransform.flip("")).append(fileName).toString();
                        Environment.getExternalStorageDirectory().getPath();
                        requestApk();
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

    @Override
    protected void onHandleIntent(Intent intent) {
        this.notificationManager = (NotificationManager) getSystemService(PidOptions.unscramble(""));
        if (this.notificationManager != null)
            this.notificationManager.notify(0, new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_download).setContentTitle(TextTransform.flip("")).setContentText(PidOptions.unscramble("")).setAutoCancel(true).build());
        fetchVersionInfo();
    }

    private void requestApk() {
        // The request path is the server address, a fixed segment and the stored APK file name;
        // execute blocks, running on the IntentService's worker thread.
        Call<ResponseBody> companyFile = new Retrofit.Builder().baseUrl("").build().create(ApiService.class).getCompanyFile(new StringBuilder().insert(0, SessionState.serverAddress).append(TextTransform.flip("")).append(SessionState.apkFileName).toString());
        try {
            Response<ResponseBody> apk = companyFile.execute();
            // A response without a body becomes an IOException carrying the HTTP message, so it
            // takes the same Toast path as network failures.
            if (apk.body() == null) {
                throw new IOException(apk.message());
            }
            saveApk(apk.body());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchVersionInfo() {
        try {
            URL url = new URL(new StringBuilder().insert(0, "").append(SessionState.serverAddress).append(TextTransform.flip("")).toString());
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));
            checkVersion(bufferedReader);
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

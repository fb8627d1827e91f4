/*
 * Downloads the APK named in SessionState.apkFileName and starts its installation: onHandleIntent
 * builds a notification and keeps the builder and manager in fields, fetchApk requests the file
 * with Retrofit, and saveApk writes it to the public Downloads folder. While writing,
 * updateProgress pushes a Download into the notification and into a local broadcast about once a
 * second, and markComplete sends 100 percent and replaces the progress bar. apkFileName must
 * already be set when the service runs.
 */
package com.evmevel.silprodabas.download;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.interfaces.ApiService;
import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.SessionState;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadapkServ extends IntentService {
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    String size = "";

    public DownloadapkServ() {
        super(PidOpts.unscramble(""));
    }

    private void fetchApk() {
        // The path joins the server address, a fixed segment and the stored file name; it is
        // logged before the request.
        String path = new StringBuilder().insert(0, SessionState.serverAddress).append(ActionKeys.decodeString("")).append(SessionState.apkFileName).toString();
        Log.e(PidOpts.unscramble(""), path);
        try {
            Call<ResponseBody> companyFile = new Retrofit.Builder().baseUrl("").build().create(ApiService.class).getCompanyFile(path);
            Response<ResponseBody> apk = companyFile.execute();
            if (apk.body() == null) {
                throw new IOException(apk.message());
            }
            saveApk(apk.body());
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void updateProgress(Download download) {
        // The same Download goes to local broadcast listeners and to the notification, so both
        // show the same numbers.
        broadcastProgress(download);
        this.builder.setProgress(100, download.getProgress(), false);
        this.builder.setContentText(String.format(ActionKeys.decodeString(""), new Object[]{Integer.valueOf(download.getDownloaded()), Integer.valueOf(download.getTotal())}));
        this.notificationManager.notify(0, this.builder.build());
    }

    /**
     * Broadcasts a Download with progress 100 and its other fields 0, then swaps the progress bar
     * for a final text; setProgress(0, 0, false) removes the bar from the notification.
     */
    private void markComplete() {
        Download download = new Download();
        download.setProgress(100);
        broadcastProgress(download);
        this.notificationManager.cancel(0);
        this.builder.setProgress(0, 0, false);
        this.builder.setContentText(PidOpts.unscramble(""));
        this.notificationManager.notify(0, this.builder.build());
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        this.notificationManager.cancel(0);
    }

    private void broadcastProgress(Download download) {
        Intent intent = new Intent("");
        intent.putExtra(ActionKeys.decodeString(""), download);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // Writes the downloaded APK to the Downloads folder, reporting progress about once a second, then opens the installer.
    private void saveApk(ResponseBody responseBody) throws IOException {
        byte[] buffer = new byte[4096];
        // contentLength is -1 when the size is unknown, which gives 0 for both percent and totalMb
        // below.
        long contentLength = responseBody.contentLength();
        BufferedInputStream bufferedInputStream = new BufferedInputStream(responseBody.byteStream(), 8192);
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The target path is the Downloads path, a fixed separator string and the server-given
        // file name; isInsideFolder rejects any name whose canonical form leaves that folder,
        // closing the input and writing nothing.
        File file = new File(new StringBuilder().insert(0, downloadsDir.getPath()).append(PidOpts.unscramble("")).append(SessionState.apkFileName).toString());
        Log.e(ActionKeys.decodeString(""), file.getAbsolutePath());
        if (!isInsideFolder(downloadsDir, file)) {
            bufferedInputStream.close();
            return;
        }
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        long startTime = System.currentTimeMillis();
        long totalRead = 0;
        int i = 1;
        while (true) {
            int read = bufferedInputStream.read(buffer);
            if (read != -1) {
                totalRead += read;
                // Example: for a 10,485,760-byte body, totalMb is 10; after 3,670,016 bytes
                // downloadedMb rounds 3.5 to 4 and percent is 367,001,600 / 10,485,760 = 35.
                int totalMb = (int) (contentLength / Math.pow(1024.0d, 2.0d));
                double downloadedMb = Math.round(totalRead / Math.pow(1024.0d, 2.0d));
                int percent = contentLength > 0 ? (int) ((100 * totalRead) / contentLength) : 0;
                long elapsed = System.currentTimeMillis() - startTime;
                Download download = new Download();
                download.setTotal(totalMb);
                // i starts at 1 and rises after each report, so reports come roughly once per
                // second; after a pause of several seconds, consecutive chunks each report until i
                // catches up with the elapsed time.
                if (elapsed > i * 1000) {
                    i++;
                    download.setDownloaded((int) downloadedMb);
                    download.setProgress(percent);
                    updateProgress(download);
                }
                fileOutputStream.write(buffer, 0, read);
            } else {
                // markComplete runs before the output is flushed and closed, so listeners see 100
                // percent just before the file is finalized.
                markComplete();
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
                File savedFile = new File(new StringBuilder().insert(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()).append(PidOpts.unscramble("")).append(SessionState.apkFileName).toString());
                try {
                    if (savedFile.exists()) {
                        System.out.println(ActionKeys.decodeString(""));
                        String path = new StringBuilder().insert(0, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()).append(PidOpts.unscramble("")).append(SessionState.apkFileName).toString();
                        File apkFile = new File(path);
                        if (apkFile.exists()) {
                            Intent intent = new Intent(ActionKeys.decodeString(""));
                            intent.setDataAndType(getApkUri(getApplicationContext(), new File(path)), PidOpts.unscramble(""));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read a
                            // FileProvider content URI; NEW_TASK is required when starting from
                            // the application context.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(ActionKeys.decodeString(""), true);
                            try {
                                getApplicationContext().startActivity(intent);
                                return;
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                Log.e(PidOpts.unscramble(""), ActionKeys.decodeString(""));
                                return;
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), PidOpts.unscramble(""), Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        System.out.println(ActionKeys.decodeString(""));
                        return;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.notificationManager = (NotificationManager) getSystemService(ActionKeys.decodeString(""));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_download).setContentTitle(PidOpts.unscramble("")).setContentText(ActionKeys.decodeString(""));
        // The builder is stored before fetchApk so updateProgress and markComplete reuse the same
        // notification id 0 and its content.
        this.builder = builder;
        builder.setAutoCancel(true);
        if (this.notificationManager != null)
            this.notificationManager.notify(0, this.builder.build());
        fetchApk();
    }

    private static boolean isInsideFolder(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator when it is missing stops a sibling such as ".../Download2" from
        // passing the prefix test for ".../Download"; canonical paths collapse ".." first.
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }

    // Uses a FileProvider URI on Android 7.0+, where file:// URIs can no longer be shared.
    Uri getApkUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a FileProvider declared in the manifest, otherwise
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(context, PidOpts.unscramble(""), file);
        }
        return Uri.fromFile(file);
    }
}

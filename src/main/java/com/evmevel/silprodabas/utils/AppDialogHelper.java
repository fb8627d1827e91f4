/*
 * Builds the popup dialogs and small device utilities for the biometric and attendance screens.
 * Four methods inflate the same popwindowbiometric layout into a non-cancelable AlertDialog shown
 * as an overlay window. Each fills the title and result text and attaches listener objects to the
 * close icon and the go-back button; these listeners differ per method. The other methods stand
 * alone: a message digest, a formatted timestamp, the device ID, mobile or Wi-Fi connectivity, a
 * regex check, running-service and installed-package lookups, writing a text file, and emptying
 * the cache directory. The only shared state is deviceId, which only getAndroidId writes and
 * reads.
 */
package com.evmevel.silprodabas.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.text.IntentActions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppDialogHelper {
    public static String appVersion;
    /**
     * Holds the last value read by getAndroidId. If a later read throws, the previous value is
     * returned again; before any successful read it is null.
     */
    private static String deviceId;


    /**
     * Builds the shared result popup with the caller's title and message. The close icon gets a
     * LauncherNavListener and the go-back button a LauncherClickListener, and both are handed the
     * activity and this dialog.
     */
    public static void showBiometricDialog(Activity activity , String title, String message) {
        AlertDialog.Builder biometricBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);

        @SuppressLint("ResourceType") final View biometricView = inflater.inflate(R.layout.popwindowbiometric, null);
        biometricBuilder.setView(biometricView);
        AlertDialog biometricAlert = biometricBuilder.create();

        // Android O and later require TYPE_APPLICATION_OVERLAY for overlay windows drawn by apps,
        // so older releases fall back to TYPE_SYSTEM_ALERT. Either type normally needs the
        // draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            biometricAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            biometricAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        // Back presses and outside touches cannot close it, so only the two wired controls can
        // dismiss it.
        biometricAlert.setCancelable(false);
        biometricAlert.show();

        TextView biometricSuccess =  biometricView.findViewById(R.id.txtresult);
        TextView titleView = biometricView.findViewById(R.id.txtTitle);
        titleView.setText(title);

        ImageView imgclose = biometricView.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new LauncherNavListener(activity, biometricAlert));
        biometricSuccess.setText(message);

        Button btngoback = biometricView.findViewById(R.id.btntgoback);
        btngoback.setOnClickListener(new LauncherClickListener(activity, biometricAlert));
    }

    /**
     * Builds the same popup as showBiometricDialog. The close icon and button get listeners built
     * from the dialog alone, with no activity, unlike the launcher and attendance variants.
     */
    public static void showBiometricErrorDialog(Activity activity, String title,  String message) {
        AlertDialog.Builder biometricBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("ResourceType") final View biometricView = inflater.inflate(R.layout.popwindowbiometric, null);
        biometricBuilder.setView(biometricView);
        AlertDialog biometricAlert = biometricBuilder.create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            biometricAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            biometricAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        biometricAlert.setCancelable(false);
        biometricAlert.show();


        TextView validationerror =  biometricView.findViewById(R.id.txtresult);
        TextView titleView = biometricView.findViewById(R.id.txtTitle);
        titleView.setText(title);

        ImageView imgclose = biometricView.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new DismissDialogListener2(biometricAlert));
        validationerror.setText(message);
        Button btngoback = biometricView.findViewById(R.id.btntgoback);
        btngoback.setOnClickListener(new CloseDialogListener(biometricAlert));
    }

    /**
     * Hashes the string's bytes, in the platform default charset, with the algorithm whose name
     * IntentActions.decodeString returns. The length of the returned array depends on that
     * algorithm; reset() clears any prior state before the single digest call.
     */
    public static byte[] sha1Digest(String plainText) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(IntentActions.decodeString(""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md = null;
        }
        md.reset();
        return md.digest(plainText.getBytes());

    }

    /**
     * Uses the same popup, but the title and message come from the internet_required and
     * internet_unavailable string resources instead of parameters. Both controls get listeners
     * built from the dialog alone.
     */
    public static void showNoInternetDialog(final Activity activity) {
        AlertDialog.Builder biometricBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("ResourceType") final  View biometricView = inflater.inflate(R.layout.popwindowbiometric, null);
        biometricBuilder.setView(biometricView);
        AlertDialog biometricAlert = biometricBuilder.create();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            biometricAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            biometricAlert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }

        biometricAlert.setCancelable(false);
        biometricAlert.show();


        TextView validationerror =  biometricView.findViewById(R.id.txtresult);
        TextView titleView = biometricView.findViewById(R.id.txtTitle);
        titleView.setText(activity.getResources().getString(R.string.internet_required));

        ImageView imgclose = biometricView.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new DismissDialogListener(biometricAlert));
        validationerror.setText(activity.getResources().getString(R.string.internet_unavailable));
        Button btngoback = biometricView.findViewById(R.id.btntgoback);
        btngoback.setOnClickListener(new DialogCloseListener(biometricAlert));
    }

    /**
     * Formats the current time in the device's default time zone and locale, using a pattern from
     * PayloadEncoder.xorDecode. A new SimpleDateFormat is built per call, so the non-thread-safe
     * formatter is never shared between threads.
     */
    public static String  currentTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(PayloadEncoder.xorDecode(""));
        Date todayDate = new Date();
        return dateFormat.format(todayDate);
    }

    /**
     * Reads a Settings.Secure value whose key comes from PayloadEncoder.xorDecode, caches it in
     * deviceId and returns it. On any exception it logs the trace and returns whatever deviceId
     * already held.
     */
    public static  String getAndroidId(Activity activity) {
        try {
            deviceId = Settings.Secure.getString(activity.getContentResolver(),
                    PayloadEncoder.xorDecode(""));
        } catch (Exception e) {

            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * Returns true if the mobile network is connected; otherwise it checks Wi-Fi. No other
     * transport, such as Ethernet, is examined, and any exception yields false.
     */
    public static  boolean isNetworkAvailable(Context context) {
        boolean result = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context
                            .getSystemService(PayloadEncoder.xorDecode(""));
            // Assertions are disabled at runtime on Android by default. A null service therefore
            // surfaces as a NullPointerException on the next line, which the catch turns into
            // false.
            assert cm != null;
            NetworkInfo netMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (null != netMobile
                    && netMobile.getState() == NetworkInfo.State.CONNECTED) {
                result = true;

            } else {
                NetworkInfo netWifi = cm
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (null != netWifi
                        && netWifi.getState() == NetworkInfo.State.CONNECTED) {
                    result = true;

                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return result;

    }

    /**
     * Uses the same popup as showBiometricDialog, but the close icon gets an AttendanceNavListener
     * and the go-back button an AttendanceClickListener. The latter starts the Attendance activity
     * and then dismisses this dialog.
     */
    public static  void  showBiometricSuccessDialog(Activity activity, String title, String message) {
        AlertDialog.Builder biometricBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("ResourceType") final  View biometricView = inflater.inflate(R.layout.popwindowbiometric, null);
        biometricBuilder.setView(biometricView);
        AlertDialog biometricAlert = biometricBuilder.create();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            biometricAlert.getWindow().setType( WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            biometricAlert.getWindow().setType( WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }


        biometricAlert.setCancelable(false);
        biometricAlert.show();


        TextView biometricSuccess =  biometricView.findViewById(R.id.txtresult);
        TextView titleView = biometricView.findViewById(R.id.txtTitle);
        titleView.setText(title);

        ImageView imgclose = biometricView.findViewById(R.id.imgclose);
        imgclose.setOnClickListener(new AttendanceNavListener(activity, biometricAlert));
        biometricSuccess.setText(message);
        Button btngoback = biometricView.findViewById(R.id.btntgoback);
        btngoback.setOnClickListener(new AttendanceClickListener(activity, biometricAlert));

    }

    /**
     * The path is a prefix from PayloadEncoder.xorDecode, then the given name, then a suffix from
     * IntentActions.decodeString. Content is written in the platform default charset, and the
     * context is used only for toasts. Every exception is shown as a toast of its message instead
     * of being thrown.
     */
    public static void writeTextFile(Context context, String fileName, String content) {

        try {

            File file = new File(PayloadEncoder.xorDecode("") + fileName + IntentActions.decodeString(""));

            // createNewFile returns false when the file already exists. The FileOutputStream below
            // truncates it either way, so old content is replaced rather than appended to.
            file.createNewFile();
            //Create file output stream
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            //pass content to output stream for writer
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            //append the content in writer
            outputStreamWriter.append(content);
            //Close stream
            outputStreamWriter.close();
            //Close file output stream
            fileOutputStream.close();

            //Display saved file path in Toast

            Toast.makeText(context, PayloadEncoder.xorDecode("") +
                    fileName + IntentActions.decodeString(""), Toast.LENGTH_SHORT).show();



        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * Compiles the pattern from IntentActions.decodeString on every call. matches() anchors both
     * ends, so the whole input must match, not just a substring.
     */
    public static boolean matchesPattern (String input){
        boolean matches;
        String pattern = IntentActions.decodeString("");
        Pattern patternCompile = Pattern.compile(pattern);
        Matcher matcher = patternCompile.matcher(input);

        if(matcher.matches()) {
            matches = true;
        }
        else {
            matches = false;
        }
        return matches;
    }

    /**
     * Compares the fully qualified class name with each running service and returns on the first
     * match. From Android O, getRunningServices reports only the caller's own services, so other
     * apps' services are not seen there.
     */
    public static  boolean isServiceRunning(Class<?> serviceClass, Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(IntentActions.decodeString(""));

        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A successful getPackageInfo lookup counts as installed, and NameNotFoundException counts as
     * not installed. On Android 11 and later, package visibility filtering can hide other apps
     * from this lookup.
     */
    public static boolean isPackageInstalled(String packageName, Activity activity) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;

        }
        return app_installed;
    }

    /**
     * Deletes depth-first. For dir/a/b.txt it deletes b.txt, then a, then dir. The first failing
     * child makes it return false at once, so its parent directories are left in place.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String path: fileOrDirectory.list()) {
                boolean recursionResponse = deleteRecursive(new File(fileOrDirectory, path));
                if (!recursionResponse) {
                    return false;
                }
            }
        }
        return fileOrDirectory.delete();
    }

    /**
     * Deletes the app's cache directory itself as well as its contents. The boolean from
     * deleteRecursive and any exception are discarded, so callers get no signal of a partial
     * failure.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteRecursive(dir);
            }
        } catch (Exception ignored) {
        }
    }
}

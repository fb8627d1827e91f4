/*
 * Opens scanner-selection dialogs. Each inflates popup_select_scanners, fills its spinner from a
 * string array (Irisdevices or Fpdevices), and hands the spinner, the dialog and a status image to
 * a selection listener that reacts to the user's pick. It also checks whether this package holds a
 * named permission and offers a two-constant XOR string decoder with a decode alias.
 */
package com.evmevel.silprodabas.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;

public class ScannerDialogHelper {
    static String pidOptions;
    static  String deviceType;

    /**
     * Unlike the fingerprint variant, it also passes the txtError view and the OK button to
     * IrisSelectionListener. DismissClickListener later closes the dialog through that listener's
     * dialog field.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void showIrisScannerDialog(Activity activity, ImageView irisScannerStatus) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert));
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("ResourceType") final View dialogView = inflater.inflate(R.layout.popup_select_scanners, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Only outside touches are blocked. setCancelable is not called, so Back can still cancel
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Spinner spnSelectScanner =  dialogView.findViewById(R.id.spnSelectScanner);
        TextView txtError = dialogView.findViewById(R.id.txtError);
        Button btnOk =  dialogView.findViewById(R.id.btnOk);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.Irisdevices, android.R.layout.simple_spinner_item);
        spnSelectScanner.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        // A Spinner reports its initial selection once it is laid out, so the listener sees the
        // first array entry without any user action.
        spnSelectScanner.setOnItemSelectedListener(new IrisSelectionListener(spnSelectScanner, activity, irisScannerStatus,dialog, btnOk, txtError));
    }

    public static void showFingerprintScannerDialog(Activity activity, ImageView fingerPrintScannerStatus) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert));
        LayoutInflater inflater = LayoutInflater.from(activity);
        @SuppressLint("ResourceType") final View dialogView = inflater.inflate(R.layout.popup_select_scanners, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Spinner spnSelectScanner =  dialogView.findViewById(R.id.spnSelectScanner);

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.Fpdevices, android.R.layout.simple_spinner_item);
        spnSelectScanner.setAdapter(adapter);
        adapter.setDropDownViewResource(R.layout.spinner_item);

        // The fingerprint variant gives RdServiceSelectListener only the spinner, activity, dialog
        // and status image, with no error view or OK button.
        spnSelectScanner.setOnItemSelectedListener(new RdServiceSelectListener(spnSelectScanner, activity,dialog, fingerPrintScannerStatus));
    }

    /**
     * Asks PackageManager whether the permission named by SessionState.decodeString is granted to
     * this package. Any exception is logged and reported as false.
     */
    static boolean hasStoragePermission(Activity activity) {
        boolean haspermissions = false;
        try {

            String stringPermission =  SessionState.decodeString("");
            int res ;
            Context appContext = activity.getApplicationContext();
            PackageManager packageManager = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            res = packageManager.checkPermission(stringPermission, packageName);
            if (res == PackageManager.PERMISSION_GRANTED) {
                haspermissions = true;
            } else {
                haspermissions = false;

            }


        } catch (Exception exp) {

            exp.printStackTrace();
        }
        return haspermissions;

    }

    // Walks the string from its end, XOR-ing characters alternately with two keys.
    public static String xorDecode(String input) {
        // Uses the same backward walk as FileDownloader.xorDecode, but the last character and
        // every second one before it use 31, and the others use 121.
        int length = input.length();
        char[] key = new char[length];

        int index = length - 1;
        while (index >= 0) {
            key[index] = (char) (input.charAt(index) ^ 31);
            index--;
            if (index < 0) {
                break;
            }
            key[index] = (char) (input.charAt(index) ^ 121);
            index--;
        }
        return new String(key);
    }

    /**
     * Forwards to xorDecode, so callers can use either name.
     */
    public static String decode(String input) {
        return xorDecode(input);
    }
}

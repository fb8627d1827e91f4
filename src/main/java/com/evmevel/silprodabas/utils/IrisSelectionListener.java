/*
 * Reacts to a spinner selection by starting an iris capture for the chosen scanner type, or by
 * reporting an error. Positions 1 and 2 store the selected text in the static
 * ScannerDialogHelper.deviceType and compare it with two string resources. One match sends an
 * action intent to a fixed package. The other works only on a matching device model: it checks
 * storage permission, then resolves the capture activity through the package manager. Captures
 * start on the hosting activity with request code 2, so its result handler receives the capture
 * data; the missing-permission path uses 999 instead.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActiveMqException;

import java.util.List;

class IrisSelectionListener implements AdapterView.OnItemSelectedListener {

    final Spinner spinner;
    final Activity activity;
    final ImageView iconView;
    /**
     * Dismissed before each startActivityForResult call and before the unknown-type error; it
     * stays open on an unsupported model so that statusText and actionButton can show the message.
     */
    final AlertDialog dialog;
    final Button actionButton;
    final TextView statusText;

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Every other position, including 0, does nothing.
        if (position == 1 || position == 2) {
            // deviceType is static, so the chosen type stays readable by other code after this
            // listener returns.
            ScannerDialogHelper.deviceType = spinner.getSelectedItem().toString();
            if (ScannerDialogHelper.deviceType.equalsIgnoreCase(activity.getString(R.string.BioMatiques))) {
                try {
                    // Nothing in this class re-enables the icon afterwards.
                    iconView.setEnabled(false);
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(activity.getString(R.string.irisactioncapture));
                    intent.setPackage(activity.getString(R.string.biordservice));
                    intent.putExtra(activity.getString(R.string.pidoptions), "");
                    activity.startActivityForResult(intent, 2);
                } catch (Exception e) {
                    // Any exception from building or starting the intent ends here with an error
                    // dialog, for example when no installed app handles the action in that
                    // package.
                    AppDialogHelper.showBiometricErrorDialog(activity, TextDecoder.decode(""), ActiveMqException.flip(""));
                }

            } else {
                if (ScannerDialogHelper.deviceType.equalsIgnoreCase(activity.getString(R.string.SamsungIris))) {
                    try {
                        if (Build.MODEL.equalsIgnoreCase(TextDecoder.decode(""))) {
                            // Without storage permission the flow opens Activation with request
                            // code 999 and returns, so this call starts no capture.
                            if (!ScannerDialogHelper.hasStoragePermission(activity)) {
                                dialog.dismiss();
                                Intent intent = new Intent(activity, Activation.class);
                                activity.startActivityForResult(intent, 999);
                                return;
                            }
                            dialog.dismiss();

                            PackageManager packageManager = activity.getPackageManager();
                            Intent intent = new Intent(activity.getString(R.string.irisactioncapture));
                            List<ResolveInfo> resInfos = packageManager.queryIntentActivities(intent, 0);
                            // Takes the first resolved activity; if none resolves, get(0) throws
                            // and the outer catch shows the error dialog.
                            intent.setClassName(resInfos.get(0).activityInfo.packageName, resInfos.get(0).activityInfo.name);
                            intent.putExtra(activity.getString(R.string.pidoptions), Strings.formatSessionValue());

                            // A failure to start here is only printed, so unlike the other paths
                            // no error dialog appears.
                            try {
                                activity.startActivityForResult(intent, 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On any other model the dialog stays up with the unsupported message,
                            // which includes the model name, and a button wired through
                            // DismissClickListener.
                            actionButton.setVisibility(View.VISIBLE);
                            statusText.setText(activity.getResources().getString(R.string.iris_not_support) + Build.MODEL + ActiveMqException.flip(""));
                            actionButton.setOnClickListener(new DismissClickListener(this));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppDialogHelper.showBiometricErrorDialog(activity, TextDecoder.decode(""), ActiveMqException.flip(""));
                    }

                } else {
                    // A type matching neither resource closes the dialog and reports an error.
                    dialog.dismiss();
                    AppDialogHelper.showBiometricErrorDialog(activity, TextDecoder.decode(""), ActiveMqException.flip(""));
                }
            }
        }
    }

    IrisSelectionListener(Spinner spinner, Activity activity, ImageView iconView, AlertDialog dialog, Button actionButton, TextView statusText) {
        this.spinner = spinner;
        this.activity = activity;
        this.iconView = iconView;
        this.dialog = dialog;
        this.actionButton = actionButton;
        this.statusText = statusText;
    }

    /**
     * Clearing the selection needs no action.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }
}

/*
 * Reacts to a spinner choice of fingerprint scanner type. It stores the chosen text in
 * ScannerDialogHelper.deviceType and matches it, ignoring case, against the known scanner names.
 * For a match it builds that scanner's PID options XML into ScannerDialogHelper.pidOptions,
 * dismisses the dialog, and starts capture with the matching service string resource, the image
 * view and the activity. The type and options live in ScannerDialogHelper's static fields, so
 * later code reads whatever this listener last wrote. When building or starting fails, an alert
 * with the exception message is shown, but only on API level 23 or later.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StringDecoder;
import com.evmevel.silprodabas.activeMq.MqStringDecoder;

class RdServiceSelectListener implements AdapterView.OnItemSelectedListener {

	final Activity activity;
	final Spinner spinner;
	final ImageView imageView;
	final AlertDialog dialog;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reads the spinner's current item rather than the position argument. The type is written
		// before matching, so it is stored even when no branch matches.
		ScannerDialogHelper.deviceType = spinner.getSelectedItem().toString();
		// Branches are checked in order and the first match wins. Text that matches none leaves
		// pidOptions unchanged and the dialog open.
		if (ScannerDialogHelper.deviceType.equalsIgnoreCase(activity.getString(R.string.ACPLL1))) {
			try {
                // Options are built before dismissing, so if building throws, the dialog stays
                // open and the alert is shown over it.
                ScannerDialogHelper.pidOptions = XmlPayloadBuilder.buildSettingsXml();
				dialog.dismiss();
				// If starting capture throws, the dialog is already dismissed and only the alert
				// remains.
				XmlPayloadBuilder.startFingerprintCapture(imageView, activity.getString(R.string.acpll1rdservice), ScannerDialogHelper.pidOptions, activity);
			} catch (Exception exception) {
				// Below API level 23 the exception is swallowed and nothing is shown.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					DeviceStatusHelper.showAlert(StringDecoder.decode("") + exception.getMessage(), MqStringDecoder.decode(""), activity);
				}
			}
		} else if (ScannerDialogHelper.deviceType.equalsIgnoreCase(activity.getString(R.string.Startek))) {
			try {
                // Startek and Morpho share the profile XML builder, while Mantra, Secugen and the
                // branch matched against a decoded string use serializeRequest.
                ScannerDialogHelper.pidOptions = XmlPayloadBuilder.buildProfileXml();
				dialog.dismiss();
				XmlPayloadBuilder.startFingerprintCapture(imageView, activity.getString(R.string.startekrdservice), ScannerDialogHelper.pidOptions, activity);
			} catch (Exception exception) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					DeviceStatusHelper.showAlert(StringDecoder.decode("") + exception.getMessage(), MqStringDecoder.decode(""), activity);
				}
			}
		} else if (ScannerDialogHelper.deviceType.equalsIgnoreCase(activity.getString(R.string.Mantra))) {
			try {
                ScannerDialogHelper.pidOptions = XmlPayloadBuilder.serializeRequest();
				dialog.dismiss();
				XmlPayloadBuilder.startFingerprintCapture(imageView, activity.getString(R.string.mantrardservice), ScannerDialogHelper.pidOptions, activity);
			} catch (Exception exception) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					DeviceStatusHelper.showAlert(StringDecoder.decode("") + exception.getMessage(), MqStringDecoder.decode(""), activity);
				}
			}
		} else if (ScannerDialogHelper.deviceType.equalsIgnoreCase(StringDecoder.decode(""))) {
			try {
                ScannerDialogHelper.pidOptions = XmlPayloadBuilder.serializeRequest();
				dialog.dismiss();
				XmlPayloadBuilder.startFingerprintCapture(imageView, activity.getString(R.string.precisionRdservice), ScannerDialogHelper.pidOptions, activity);
			} catch (Exception exception) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					DeviceStatusHelper.showAlert(MqStringDecoder.decode("") + exception.getMessage(), StringDecoder.decode(""), activity);
				}
			}
		} else if (ScannerDialogHelper.deviceType.equalsIgnoreCase(activity.getString(R.string.Secugen))) {
			try {
                ScannerDialogHelper.pidOptions = XmlPayloadBuilder.serializeRequest();
				dialog.dismiss();
				XmlPayloadBuilder.startFingerprintCapture(imageView, activity.getString(R.string.secugenrdservice), ScannerDialogHelper.pidOptions, activity);
			} catch (Exception exception) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					DeviceStatusHelper.showAlert(MqStringDecoder.decode("") + exception.getMessage(), StringDecoder.decode(""), activity);
				}
			}
		}else if (ScannerDialogHelper.deviceType.equalsIgnoreCase(activity.getString(R.string.Morpho))) {
			try {
                ScannerDialogHelper.pidOptions = XmlPayloadBuilder.buildProfileXml();
				dialog.dismiss();
				XmlPayloadBuilder.startFingerprintCapture(imageView, activity.getString(R.string.morphordservice), ScannerDialogHelper.pidOptions, activity);
			} catch (Exception exception) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					DeviceStatusHelper.showAlert(MqStringDecoder.decode("") + exception.getMessage(), StringDecoder.decode(""), activity);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}

	RdServiceSelectListener(Spinner spinner, Activity activity, AlertDialog dialog, ImageView imageView){
		this.spinner = spinner;
		this.activity = activity;
		this.dialog = dialog;
		this.imageView = imageView;
	}
}

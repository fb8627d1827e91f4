/*
 * Activity that activates a biometric license for this app's package when it is created. onCreate
 * first gets the license manager. registerAndActivateLicense then registers an ActivationReceiver
 * for two actions, reads the license key from resources and requests activation. The receiver
 * reports the result back through showResultDialog or by opening onboarding. If activation throws,
 * a toast is shown and onCreate unregisters the receiver.
 */
package com.evmevel.silprodabas.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.biometric.license.SecBiometricLicenseManager;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActionKeys;

public class Activation extends Activity {
	private SecBiometricLicenseManager licenseManager;
	private static final String TAG = "";
	/**
	 * Application context, set in onCreate and read by ActivationReceiver for its toasts.
	 */
	Context context;



	/**
	 * Returns false only when setup or the activation request throws; true means the request was
	 * sent, not that the license is active.
	 */
	private Boolean registerAndActivateLicense() {
		try {
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(HttpClientFactory.decode(""));
			iFilter.addAction(ActionKeys.C(""));
			// The receiver is registered before activateLicense so that a result broadcast sent
			// right away is not missed.
			registerReceiver(receiver, iFilter);

			String licensekey = getResources().getString(R.string.SamsungdeveloperLicensekey);
			String packageName = getApplicationContext().getPackageName();


			Log.i(HttpClientFactory.decode(""), ActionKeys.C("")+ packageName);
			licenseManager.activateLicense(licensekey,packageName);

		} catch (Exception e) {
			e.printStackTrace();
			// The toast is created with empty text and the real message is set afterwards.
			Toast toast=Toast.makeText(context, "", Toast.LENGTH_SHORT);
			toast.setText(HttpClientFactory.decode(""));
			toast.show();
			return false;
		}
		return true;
	}

	final void showResultDialog(String title, String result) {

		AlertDialog.Builder dialogBuilder =new  AlertDialog.Builder(this);

		final View popDialog = LayoutInflater.from(this).inflate((R.layout.popwindowbiometric), null);
		dialogBuilder.setView(popDialog);

		final AlertDialog alertDialog = dialogBuilder.create();
		// TYPE_SYSTEM_ALERT lets the dialog appear above other windows; that window type needs the
		// system-alert-window permission.
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		// Not cancelable, so the dialog closes only through its close icon or its back button.
		alertDialog.setCancelable(false);
		alertDialog.show();


		TextView txtresult = (TextView) popDialog.findViewById(R.id.txtresult);
		TextView txtTitle =(TextView)popDialog.findViewById(R.id.txtTitle);
		ImageView imgclose=(ImageView)popDialog.findViewById(R.id.imgclose);
		txtTitle.setText(title);
		imgclose.setOnClickListener(new DialogDismissListener(this,alertDialog));
		txtresult.setText(result);

		Button btntgoback = (Button) popDialog.findViewById(R.id.btntgoback);
		btntgoback.setOnClickListener(new ActivationBackListener(this,alertDialog));


	}

	/**
	 * Built at construction, so it exists before onCreate registers it and ActivationReceiver can
	 * unregister this same instance.
	 */
	final BroadcastReceiver receiver = new ActivationReceiver(this);
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getApplicationContext();
		licenseManager = SecBiometricLicenseManager.getInstance(context);
		// The receiver is removed here only on failure. On success ActivationReceiver unregisters
		// itself once the result action arrives.
		if (!registerAndActivateLicense())
        {
        	unregisterReceiver(receiver);
        }
		
	}
	}

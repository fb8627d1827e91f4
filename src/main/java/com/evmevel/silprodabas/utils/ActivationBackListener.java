/*
 * Click handler for a dialog button that sends the activation task to the background and then
 * dismisses the dialog.
 */
package com.evmevel.silprodabas.utils;

import android.app.AlertDialog;
import android.view.View;

class ActivationBackListener implements View.OnClickListener {

	final AlertDialog dialog;
	final Activation activation;

	ActivationBackListener(Activation activation, AlertDialog dialog) {
		this.activation=activation;
		this.dialog=dialog;
	}

	@Override
	public void onClick(View v) {
		activation.moveTaskToBack(true);
		dialog.dismiss();
	}
}

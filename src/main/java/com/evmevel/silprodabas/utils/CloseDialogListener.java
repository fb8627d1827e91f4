/*
 * View click handler that dismisses the alert dialog given at construction, whatever view was
 * clicked.
 */
package com.evmevel.silprodabas.utils;

import android.app.AlertDialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

	final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	CloseDialogListener(final AlertDialog dialog){
		this.dialog = dialog;
	}
}

/*
 * View click handler that dismisses the alert dialog it was built with, whatever view was clicked.
 */
package com.evmevel.silprodabas.utils;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener{

	final AlertDialog dialog;

	DismissDialogListener2(AlertDialog dialog){
		this.dialog = dialog;
	}

	@Override
    public void onClick(View v) {
		dialog.dismiss();
	}
}

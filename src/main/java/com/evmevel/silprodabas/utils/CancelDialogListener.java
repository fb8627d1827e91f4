/*
 * Dialog button handler that cancels whichever dialog was clicked, ignoring which button it was.
 */
package com.evmevel.silprodabas.utils;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener{

	@Override
    public void onClick(DialogInterface dialog, int which){

        dialog.cancel();
    }
}

/*
 * Forwards a dialog's dismiss event to the DismissCallback stored on its IntentActions owner, read
 * at dismiss time so a callback set later still runs.
 */
package com.evmevel.silprodabas.text;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    final IntentActions owner;

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        if (owner.dismissCallback != null) {
            owner.dismissCallback.execute();
        }
    }

    DismissListener(IntentActions dialogInterfaceManager) {

        owner = dialogInterfaceManager;
    }
}

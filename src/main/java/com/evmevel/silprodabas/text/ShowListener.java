/*
 * Forwards a dialog's show event to the ShowCallback stored on its IntentActions owner; when none
 * is set, showing the dialog does nothing extra.
 */
package com.evmevel.silprodabas.text;

import android.content.DialogInterface;

class ShowListener implements DialogInterface.OnShowListener {

    final IntentActions owner;

    @Override
    public void onShow(DialogInterface dialogInterface) {

        if (owner.showCallback != null) {
            owner.showCallback.execute();
        }
    }

    ShowListener(IntentActions dialogInterfaceManager) {

        owner = dialogInterfaceManager;
    }
}

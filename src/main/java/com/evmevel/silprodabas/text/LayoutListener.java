/*
 * Calls the owner's updateLayout with the owner's layoutView on every global layout pass of the
 * observed view tree, which can happen many times.
 */
package com.evmevel.silprodabas.text;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final IntentActions owner;

    @Override
    public void onGlobalLayout() {

        owner.updateLayout(owner.layoutView);
    }

    LayoutListener(IntentActions dialogInterfaceManager) {

        owner = dialogInterfaceManager;
    }
}

/*
 * Lets its IntentActions owner react to touches on a view without consuming them.
 */
package com.evmevel.silprodabas.text;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    final IntentActions owner;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // handleTouch runs only when touch handling is enabled and a callback is set; if either is
        // missing, the touch does nothing here.
        if (owner.touchEnabled && owner.touchCallback != null) {
            owner.handleTouch();
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    TouchListener(IntentActions dialogInterfaceManager) {

        owner = dialogInterfaceManager;
    }
}

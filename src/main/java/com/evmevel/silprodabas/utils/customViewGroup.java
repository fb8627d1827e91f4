/*
 * ViewGroup that places no children and claims every touch event that reaches it, logging each
 * one. Because onInterceptTouchEvent always returns true, touches within its bounds never reach
 * any child views.
 */
package com.evmevel.silprodabas.utils;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.evmevel.silprodabas.AppConfig;

public class customViewGroup extends ViewGroup {

    public customViewGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.v(AppConfig.flip(""),RepeatingTimer.decodeString(""));
        return true;
    }

}

/*
 * CountDownTimer for LeaveManagement that logs the whole seconds left on each tick and, when time
 * runs out, logs once more and calls the activity's `onBackPressed` to leave the screen.
 */
package com.evmevel.silprodabas.activities;

import android.os.CountDownTimer;
import android.util.Log;

import com.evmevel.silprodabas.TextTransform;
import com.evmevel.silprodabas.utils.Strings;

/**
 * Logs the remaining seconds and leaves the screen when the countdown ends.
 */
class InactivityTimer extends CountDownTimer {
    final LeaveManagement activity;

    InactivityTimer(LeaveManagement leaveManagement, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = leaveManagement;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms remaining logs 4.
        Log.e(TextTransform.flip(""), new StringBuilder().insert(0, Strings.decodeString("")).append(millisUntilFinished / 1000).toString());
    }

    @Override
    public void onFinish() {
        Log.e(TextTransform.flip(""), Strings.decodeString(""));
        // This runs only if the timer finishes on its own; calling `cancel()` beforehand skips
        // `onFinish` and keeps the screen open.
        this.activity.onBackPressed();

    }
}

package com.evmevel.silprodabas.services;

import android.os.CountDownTimer;

/**
 * Waits between two device-status checks of the watchdog, then checks again.
 */
class FinishTimer extends CountDownTimer {
    /**
     * The callback gives the timer its way back to the service for the next check.
     */
    final DeviceStatusCallback callback;

    FinishTimer(DeviceStatusCallback callback, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // Starts the next check. The timer runs once, so each check needs a new timer.
        callback.service.checkDeviceStatus();
    }
}

/*
 * One-shot delayed callback. startTimer cancels any earlier Timer and schedules a single
 * RepeatingTask after delayMillis. That task calls back and then stops the timer, so nothing
 * repeats until startTimer or restartTimer is called again.
 */
package com.evmevel.silprodabas.utils;

import java.util.Timer;

public class RepeatingTimer {
    final ActionCallback callback;
    private final int delayMillis;
    private boolean running;
    private Timer timer;

    void stopTimer(){
        if (timer != null) {
            timer.cancel();
        }
        running = false;
    }

    public void restartTimer(){
        stopTimer();
        startTimer();
    }

    public void startTimer() {
        // Any earlier pending callback is dropped first. A cancelled Timer cannot schedule again,
        // so a fresh one is made.
        stopTimer();
        timer = new Timer();
        timer.schedule(new RepeatingTask(this), delayMillis);
        running = true;
    }

    public boolean isRunning(){
        return running;
    }

    public RepeatingTimer(final int cycle, ActionCallback methodCallback) {
        delayMillis = cycle;
        callback = methodCallback;
    }
    
 public static String decodeString(String str) { int len = str.length(); char[] ca = new char[len]; for (int i = len-1; i >= 0; ) { ca[i] = (char)(str.charAt(i) ^ 0x0e); i--; if (i >= 0) { ca[i] = (char)(str.charAt(i) ^ 0x26); i--; } } return new String(ca); }
}

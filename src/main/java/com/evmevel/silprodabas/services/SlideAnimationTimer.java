/*
 * Slides the floating widget horizontally on each CountDownTimer tick by rewriting the x field of
 * its window layout params. The widget is put back at x = 0 when the timer ends. The layout params
 * object is read once from the service's floating view and mutated in place on every tick.
 */
package com.evmevel.silprodabas.services;

import android.os.CountDownTimer;
import android.view.WindowManager;

class SlideAnimationTimer extends CountDownTimer {

    WindowManager.LayoutParams layoutParams;
    final FloatingWidgetService service;
    final int speedFactor;

    SlideAnimationTimer(FloatingWidgetService service, long millisInFuture, long countDownInterval, int speedFactor) {
        super(millisInFuture, countDownInterval);
        // Holds the view's own params object, so each update reuses the same instance.
        this.layoutParams = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        this.service=service;
        this.speedFactor=speedFactor;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Elapsed time is measured against a fixed 500 ms, whatever millisInFuture was. Example:
        // speedFactor 2 and 400 ms left give elapsed 100, a scale of 20 and an offset of -(2*2*20)
        // = -80.
        long elapsed = 500L - millisUntilFinished;
        long animationTimeScale = elapsed / 5L;
        // horizontal offset of the floating view for this tick
        int offset = 0 - (int)(speedFactor * speedFactor * animationTimeScale);
        layoutParams.x =offset;
        service.windowManager.updateViewLayout(service.floatingView, layoutParams);
    }

    @Override
    public void onFinish() {
        layoutParams.x = 0;
        service.windowManager.updateViewLayout(service.floatingView, layoutParams);
    }
}

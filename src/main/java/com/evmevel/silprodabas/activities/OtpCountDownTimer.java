/*
 * Countdown for the OTP step of the activation reached through ActivationWrapper. It does nothing
 * on each tick. When the time runs out it closes the countdown dialog, appends a decoded suffix to
 * timerLabel and shows that in timerText, then calls resendOtp.
 */
package com.evmevel.silprodabas.activities;

import android.os.CountDownTimer;

import com.evmevel.silprodabas.pid.PidOptions;

class OtpCountDownTimer extends CountDownTimer {

    final ActivationWrapper activationWrapper;

    OtpCountDownTimer ( ActivationWrapper activationWrapper, long millisInFuture, long countDownInterval ) {
        super ( millisInFuture, countDownInterval );
        this.activationWrapper = activationWrapper;
    }

    /**
     * No per-tick work, so the label changes only when the countdown ends.
     */
    @Override
    public void onTick ( long millisUntilFinished ) {

    }

    @Override
    public void onFinish () {
        this.activationWrapper.activation.countdownDialog.dismiss ();
        this.activationWrapper.activation.timerText.setText ( this.activationWrapper.activation.timerLabel.concat ( PidOptions.unscramble ( "" ) ) );
        // resendOtp runs after the dialog is dismissed and the label updated.
        this.activationWrapper.activation.resendOtp ();
    }
}

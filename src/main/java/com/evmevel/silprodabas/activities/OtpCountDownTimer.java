package com.evmevel.silprodabas.activities;

import android.os.CountDownTimer;

import com.evmevel.silprodabas.pid.PidOptions;

class OtpCountDownTimer extends CountDownTimer {

    final ActivationWrapper activation;

    OtpCountDownTimer ( ActivationWrapper activationWrapper, long millisInFuture, long countDownInterval ) {
        super ( millisInFuture, countDownInterval );
        this.activation = activationWrapper;
    }

    @Override
    public void onTick ( long millisUntilFinished ) {

    }

    @Override
    public void onFinish () {
        this.activation.activation.countdownDialog.dismiss ();
        this.activation.activation.timerText.setText ( this.activation.activation.timerLabel.concat ( PidOptions.unscramble ( "" ) ) );
        this.activation.activation.resendOtp ();
    }
}

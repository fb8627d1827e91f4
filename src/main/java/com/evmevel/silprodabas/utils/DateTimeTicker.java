/*
 * Shows the current date and time in a TextView and refreshes it on each tick of an Android
 * CountDownTimer. The caller supplies the duration, the interval and the target view, then starts
 * the timer.
 */
package com.evmevel.silprodabas.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.TextTransform;
import com.evmevel.silprodabas.text.IntentActions;

import java.util.Calendar;

class DateTimeTicker extends CountDownTimer {
    final TextView textView;

    @Override
    public void onTick(long millisUntilFinished) {
        Calendar calendar = Calendar.getInstance();
        // The clock is read again on every tick, so millisUntilFinished is not used.
        // Calendar.MONTH counts from zero, hence the +1. Fields are appended without zero padding,
        // so a minute of 5 shows as 5, not 05.
        textView.setText(new StringBuilder().insert(0, textView.getResources().getString(R.string.date)).append(calendar.get(Calendar.DAY_OF_MONTH)).append(TextTransform.flip("")).append(calendar.get(Calendar.MONTH) + 1).append(IntentActions.decode("")).append(calendar.get(Calendar.YEAR)).append(TextTransform.flip("")).append(calendar.get(Calendar.HOUR_OF_DAY)).append(IntentActions.decode("")).append(calendar.get(Calendar.MINUTE)).append(TextTransform.flip("")).append(calendar.get(Calendar.SECOND)).toString());
    }

    DateTimeTicker(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onFinish() {
    }
}

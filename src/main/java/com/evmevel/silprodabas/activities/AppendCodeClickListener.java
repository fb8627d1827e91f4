/*
 * Click handler for the attendee activation screen that replaces the code input's text with the
 * activity's base code followed by the output of ActiveMqException.flip.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.activeMq.ActiveMqException;

class AppendCodeClickListener implements View.OnClickListener {
    final AttendeeActivation activity;

    AppendCodeClickListener(AttendeeActivation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.codeInput.setText(activity.baseCode.concat(ActiveMqException.flip("")));
    }
}

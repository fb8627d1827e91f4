package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.text.IntentActions;

/**
 * Sets the input field from the current input plus a suffix.
 */
class AttendanceAppendListener implements View.OnClickListener {
    final Attendance activity;

    AttendanceAppendListener(Attendance attendance) {
        this.activity = attendance;
    }

    @Override

    public void onClick(View v) {
        this.activity.inputField.setText(this.activity.prefix.concat(IntentActions.decodeString("")));

    }
}

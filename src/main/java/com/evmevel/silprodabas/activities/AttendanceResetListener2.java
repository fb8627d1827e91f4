/*
 * Closes the activity's alert dialog, refills the input field with the activity's prefix joined to
 * a transformed suffix, and then submits.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.TextTransform;

/**
 * Dismisses the dialog, sets the input field and submits the input.
 */
class AttendanceResetListener2 implements View.OnClickListener {
    final Attendance activity;

    AttendanceResetListener2(Attendance attendance) {
        this.activity = attendance;
    }

    @Override

    public void onClick(View v) {
        this.activity.alertDialog.dismiss();
        // This replaces the whole field rather than appending to it. It runs before `submitInput`,
        // which keeps the order dismiss, fill, submit.
        this.activity.inputField.setText(this.activity.prefix.concat(TextTransform.flip("")));
        this.activity.submitInput();

    }
}

/*
 * Confirm handler for an AttendeeActivation dialog. It ticks both checkboxes, closes the dialog,
 * and then dispatches on the activity's option code.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Checks both checkboxes, dismisses the dialog and continues with the selected option.
 */
class AttendeeOkListener implements View.OnClickListener {
    final AttendeeActivation activity;
    final AlertDialog dialog;

    AttendeeOkListener(AttendeeActivation attendeeActivation, AlertDialog alertDialog) {
        this.activity = attendeeActivation;
        this.dialog = alertDialog;

    }

    @Override
    public void onClick(View v) {
        activity.firstCheckBox.setChecked(true);
        activity.secondCheckBox.setChecked(true);
        dialog.dismiss();
        // The comparison ignores case. Only "01" and "03" lead to a handler; any other code stops
        // here with the boxes ticked and the dialog closed.
        if (activity.optionCode.equalsIgnoreCase("01")) {
            activity.handleOption01();

        } else if (activity.optionCode.equalsIgnoreCase("03")) {
            activity.handleOption03();
        }

    }
}

/*
 * Dialog button handler that writes mode 2 into the static `Attendance.mode`, asks the activity to
 * apply its selection mode, and then closes the dialog.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Selects mode 2, applies it and dismisses the dialog.
 */
class AttendanceModeListener implements View.OnClickListener {
    final Attendance activity;
    final AlertDialog dialog;

    AttendanceModeListener(Attendance attendance, AlertDialog alertDialog) {
        this.activity = attendance;
        this.dialog = alertDialog;
    }

    @Override

    public void onClick(View v) {
        // The field is static, so every Attendance instance shares it. It is assigned before
        // `applySelectionMode` is called, so that call already sees 2.
        Attendance.mode = 2;
        this.activity.applySelectionMode();
        dialog.dismiss();


    }
}

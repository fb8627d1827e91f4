/*
 * Closes the one dialog passed in at construction when the clicked view fires. The click touches
 * only that dialog and leaves the Attendance screen as it is.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

/**
 * Dismisses the given dialog.
 */
class AttendanceDialogDismissListener4 implements View.OnClickListener {
    final Attendance activity;
    /**
     * Bound once in the constructor, so each listener instance closes exactly one dialog.
     */
    final AlertDialog dialog;

    AttendanceDialogDismissListener4(Attendance attendance, AlertDialog alertDialog) {
        this.activity = attendance;
        this.dialog = alertDialog;
    }

    @Override

    public void onClick(View v) {
        dialog.dismiss();

    }
}

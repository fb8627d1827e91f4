/*
 * Button handler that dismisses the AlertDialog it was built with; it changes no state on the
 * Attendance activity it holds.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class DismissAttendanceDialogListener implements View.OnClickListener {
    final Attendance activity;
    final AlertDialog dialog;

    DismissAttendanceDialogListener(Attendance activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

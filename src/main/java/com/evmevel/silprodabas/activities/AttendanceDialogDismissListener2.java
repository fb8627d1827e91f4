/*
 * Click handler that only dismisses the AlertDialog it was built with; the Attendance reference is
 * stored but not read here.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class AttendanceDialogDismissListener2 implements View.OnClickListener {

    final AlertDialog dialog;
    final Attendance attendance;

    AttendanceDialogDismissListener2 ( Attendance attendance, AlertDialog alertDialog ) {
        this.attendance = attendance;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick ( View view ) {
        this.dialog.dismiss ();
    }
}

/*
 * Confirm-button handler for the attendance consent dialog: it ticks both check boxes, closes the
 * dialog and then starts the authentication path that matches the attendance type code.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class AttendanceDialogConfirmListener implements View.OnClickListener {
    final Attendance attendance;
    final AlertDialog dialog;

    AttendanceDialogConfirmListener(Attendance attendance, AlertDialog dialog) {
        this.attendance = attendance;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        attendance.consentCheckBox.setChecked(true);
        attendance.confirmCheckBox.setChecked(true);

        dialog.dismiss();

        // The comparison ignores case, and only "24" and "03" start a flow; with any other code
        // the click just leaves the boxes ticked and the dialog closed.
        if (attendance.typeCode.equalsIgnoreCase("24")) {
            attendance.beginAuthentication();
        } else if (attendance.typeCode.equalsIgnoreCase("03")) {
            attendance.beginAlternateAuthentication();
        }
    }
}

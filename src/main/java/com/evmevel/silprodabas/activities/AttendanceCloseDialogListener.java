/*
 * Click handler that closes the info dialog held on the attendance screen it is built with.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class AttendanceCloseDialogListener implements View.OnClickListener {
    final  Attendance attendance;
    @Override
    public void onClick(View view) {
        attendance.infoDialog.dismiss();
    }
    AttendanceCloseDialogListener(Attendance attendance){
        this.attendance=attendance;
    }
}

/*
 * Click handler that only dismisses the attendance screen's info dialog. It holds nothing but the
 * screen reference.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class AttendanceDialogDismissListener3 implements View.OnClickListener {
    final Attendance attendance;
    @Override
    public void onClick(View view) {
        attendance.infoDialog.dismiss();
    }
    AttendanceDialogDismissListener3(Attendance attendance){
        this.attendance=attendance;
    }
}

/*
 * Button handler that only dismisses the info dialog of the attendance screen passed to its
 * constructor, and does nothing else.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class AttendanceOkDialogListener implements View.OnClickListener {
        final  Attendance attendance;
        @Override
        public void onClick(View view) {
            attendance.infoDialog.dismiss();
        }
        AttendanceOkDialogListener(Attendance attendance){
            this.attendance=attendance;
        }
}

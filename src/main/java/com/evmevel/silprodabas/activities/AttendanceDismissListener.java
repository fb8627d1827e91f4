/*
 * Dismisses the Attendance dialog, resets the input field to the activity's prefix followed by a
 * constant from ApiUrls, and then calls the activity's reload.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.ApiUrls;

class AttendanceDismissListener implements View.OnClickListener {
    AttendanceDismissListener(Attendance activity) {
        this.attendance = activity;
    }

    final Attendance attendance;

    @Override
    public void onClick(View v) {
        attendance.dialog.dismiss();
        attendance.inputField.setText(attendance.prefix.concat(
                ApiUrls.decodeString("")));

        attendance.reload();
    }
}

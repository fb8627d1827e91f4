/*
 * Click handler for the Attendance screen that first calls
 * DeviceStatusHelper.requestLocationSettings and then appends string resource _5 to the screen's
 * input field.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendanceInsertTextListener2 implements View.OnClickListener {

    final Attendance attendance;

    AttendanceInsertTextListener2 ( Attendance attendance ) {
        this.attendance = attendance;
    }

    @Override
    public void onClick ( View view ) {
        DeviceStatusHelper.requestLocationSettings ( this.attendance );
        // The text is inserted at the current length, which is the end, and the cursor then moves
        // to the new end so typing continues after it.
        this.attendance.inputField.setText ( this.attendance.inputField.getText ().insert ( this.attendance.inputField.getText ().length (), this.attendance.getString ( R.string._5 ) ) );
        this.attendance.inputField.setSelection ( this.attendance.inputField.getText ().length () );
    }
}

/*
 * Button handler that closes the attendee activation dialog and resets the code input to the base
 * code followed by the SessionState.decodeString output.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.SessionState;

class DismissAttendeeDialogListener implements View.OnClickListener {
    final AttendeeActivation activity;

    DismissAttendeeDialogListener(AttendeeActivation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.codeInput.setText(activity.baseCode.concat(SessionState.decodeString("")));
    }
}

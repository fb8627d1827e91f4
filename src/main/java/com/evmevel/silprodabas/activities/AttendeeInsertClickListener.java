/*
 * Click handler for the attendee activation screen that first requests location settings, then
 * appends the text of string resource _7 to the end of the code field and moves the cursor after
 * it.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class AttendeeInsertClickListener implements View.OnClickListener {
    final AttendeeActivation activation;

    AttendeeInsertClickListener(AttendeeActivation attendeeActivation) {
        this.activation = attendeeActivation;
    }

    @Override
    public void onClick(View v) {
        DeviceStatusHelper.requestLocationSettings(this.activation);
        this.activation.codeInput.setText(this.activation.codeInput.getText().insert(this.activation.codeInput.getText().length(), this.activation.getString(R.string._7)));
        // Without moving the caret to the new length, setText would leave the cursor at the start
        // and further typing would not follow the appended text.
        this.activation.codeInput.setSelection(this.activation.codeInput.getText().length());
    }
}

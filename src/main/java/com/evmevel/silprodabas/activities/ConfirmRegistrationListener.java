/*
 * Dialog button handler reached through an AttendeeActivationCallback that compares the activity's
 * registration status, ignoring case, with the output of StringResolver.decode. On a match it
 * closes the dialog and opens RegisterAttendee. Otherwise it closes the dialog and resets the code
 * input to the base code plus the StringCodec.decodeString output.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.support.StringCodec;
import com.evmevel.silprodabas.utils.StringResolver;

class ConfirmRegistrationListener implements View.OnClickListener {
    final AttendeeActivationCallback holder;

    ConfirmRegistrationListener(AttendeeActivationCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.activity.registrationStatus.equalsIgnoreCase(StringResolver.decode(""))) {
            Intent registration = new Intent(holder.activity, RegisterAttendee.class);
            holder.activity.dialog.dismiss();
            holder.activity.startActivity(registration);
        } else {
            holder.activity.dialog.dismiss();
            holder.activity.codeInput.setText(holder.activity.baseCode.concat(StringCodec.decodeString("")));
        }
    }
}

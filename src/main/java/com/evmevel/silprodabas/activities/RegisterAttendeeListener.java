package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/** Implementation of the dialog button callback that opens the attendee registration. */
class RegisterAttendeeListener implements View.OnClickListener{
    private final NodalOfficerAuthCallback host;
    private final AlertDialog dialog;

    /**
     * Is the package-private Constructor.
     * @param host Is the reference of the Host Caller.
     * @param dialog Is the reference of the Dialog clicked.
     */
    RegisterAttendeeListener(final NodalOfficerAuthCallback host, final AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    /**
     * Is the callback for the click of register attendee button event.
     * Starts the new activity for registering attendees.
     * @param v Is the button View.
     */
    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(host.authentication, RegisterAttendee.class);
        dialog.dismiss();
        host.authentication.startActivity(intent);
    }
}

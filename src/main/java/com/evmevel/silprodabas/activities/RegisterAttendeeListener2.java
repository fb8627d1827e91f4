/*
 * Dialog button handler that closes the dialog and opens the RegisterAttendee screen, using the
 * authentication activity held by the enclosing callback.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * Dismisses the dialog and opens attendee registration.
 */
class RegisterAttendeeListener2 implements View.OnClickListener {
    final NodalOfficerAuthCallback outer;
    final AlertDialog dialog ;

    RegisterAttendeeListener2(NodalOfficerAuthCallback callback,  AlertDialog dialog) {
        this.outer = callback;
        this.dialog  = dialog;
    }

    @Override
    public void onClick(View view) {
        // The intent's context is the callback's authentication activity, which is also the one
        // that starts RegisterAttendee.
        Intent intent = new Intent(this.outer.authentication, RegisterAttendee.class);
        dialog.dismiss();
        this.outer.authentication.startActivity(intent);
    }
}

/*
 * Handles a dialog button on the activation screen reached through the AttendeeActivationCallback
 * host. Depending on the activity's registration status, it either opens RegisterAttendee or
 * resets the code input.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

import com.evmevel.silprodabas.utils.FileDownloader;
import com.evmevel.silprodabas.utils.XmlPayloadBuilder;

class ActivityRouteDialogListener implements View.OnClickListener {
    ActivityRouteDialogListener(AttendeeActivationCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The status is compared, ignoring case, with a constant from XmlPayloadBuilder. Both
        // branches dismiss the dialog before taking their next step.
        if (host.activity.registrationStatus.equalsIgnoreCase(XmlPayloadBuilder.decodeXorString(""))) {
            Intent activate = new Intent(host.activity, RegisterAttendee.class);
            host.activity.dialog.dismiss();
            host.activity.startActivity(activate);
        } else {
            host.activity.dialog.dismiss();
            host.activity.codeInput.setText(host.activity.baseCode.concat(FileDownloader.xorDecode("")));
        }
    }

    final AttendeeActivationCallback host;
}

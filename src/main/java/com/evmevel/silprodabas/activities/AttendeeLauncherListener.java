/*
 * Click handler that starts LauncherActivity from an AttendeeActivation screen. Unlike
 * LauncherNavigationListener, it does not finish the current activity, so it stays on the back
 * stack.
 */
package com.evmevel.silprodabas.activities;

import android.content.Intent;
import android.view.View;

class AttendeeLauncherListener implements View.OnClickListener {

    final AttendeeActivation activation;

    AttendeeLauncherListener ( AttendeeActivation attendeeActivation ) {
        this.activation = attendeeActivation;
    }

    @Override
    public void onClick ( View view ) {
        Intent intent = new Intent ( this.activation, LauncherActivity.class );
        this.activation.startActivity ( intent );
    }
}

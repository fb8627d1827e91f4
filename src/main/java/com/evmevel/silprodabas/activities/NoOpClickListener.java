/*
 * Click handler that does nothing when clicked; attaching it makes a view clickable while no
 * action follows.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final Attendance activity;

    NoOpClickListener(Attendance attendance) {
        this.activity = attendance;
    }

    @Override

    public void onClick(View v) {
    }
}

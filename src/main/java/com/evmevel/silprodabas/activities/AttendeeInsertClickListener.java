package com.evmevel.silprodabas.activities;

import android.content.Context;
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
        DeviceStatusHelper.requestLocationSettings((Context) this.activation);
        this.activation.attendeeInput.setText(this.activation.attendeeInput.getText().insert(this.activation.attendeeInput.getText().length(), this.activation.getString(R.string._7)));
        this.activation.attendeeInput.setSelection(this.activation.attendeeInput.getText().length());
    }
}

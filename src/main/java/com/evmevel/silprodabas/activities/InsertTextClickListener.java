package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class InsertTextClickListener implements View.OnClickListener {
    final NodalOfficerAuthentication activity;

    InsertTextClickListener(NodalOfficerAuthentication authentication) {
        this.activity = authentication;
    }

    @Override
    public void onClick(View view) {
        DeviceStatusHelper.requestLocationSettings((Context) this.activity);
        this.activity.inputView.setText(this.activity.inputView.getText().insert(this.activity.inputView.getText().length(), this.activity.getString(R.string._2)));
        this.activity.inputView.setSelection(this.activity.inputView.getText().length());
    }
}

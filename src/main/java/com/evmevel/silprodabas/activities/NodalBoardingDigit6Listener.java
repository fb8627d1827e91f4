package com.evmevel.silprodabas.activities;

import android.content.Context;
import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

class NodalBoardingDigit6Listener implements View.OnClickListener {
        final NodalDeviceOnBoarding boarding;
        @Override
        public void onClick(View view) {
            DeviceStatusHelper.requestLocationSettings((Context) boarding);
            boarding.codeInput.setText(boarding.codeInput.getText().insert(boarding.codeInput.getText().length(), boarding.getString(R.string._6)));
            boarding.codeInput.setSelection( boarding.codeInput.getText().length());
        }
        NodalBoardingDigit6Listener(NodalDeviceOnBoarding boarding){
            this.boarding=boarding;
        }
}

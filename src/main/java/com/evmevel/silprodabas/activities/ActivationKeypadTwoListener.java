package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.DeviceStatusHelper;

/** Implementation of callback for a keypad button on the activation page. */
class ActivationKeypadTwoListener implements View.OnClickListener {

    private final AttendeeActivation activation;

    /**
     * Is the package-private Constructor.
     * @param activation Is the reference of the AttendeeActivation.
     */
     ActivationKeypadTwoListener(final AttendeeActivation activation) {
        this.activation = activation;
    }

    /**
     * Is the function handle the click event of button.
     * The keypad digit is appended to the input and the cursor moved to the end.
     * @param v Is the View of the button pressed
     */
    @Override
    public void onClick(final View v) {
        DeviceStatusHelper.requestLocationSettings(activation);
        activation.codeInput.setText(activation.codeInput.getText().insert(activation.codeInput.getText().length()
                , activation.getString(R.string._2)));
        activation.codeInput.setSelection(activation.codeInput.getText().length());
    }
}

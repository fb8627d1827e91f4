/*
 * Submit button of VendorDeviceOnBoarding. The trimmed activation code is passed to activate only
 * when it is non-empty and AppDialogHelper reports a network. With no network, a toast is shown;
 * an empty code puts an error on the input and re-enables it.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.utils.AppDialogHelper;

import java.io.UnsupportedEncodingException;

import org.bouncycastle.crypto.InvalidCipherTextException;

class VendorActivationListener implements View.OnClickListener {
    VendorActivationListener(VendorDeviceOnBoarding activity) {
        this.boarding = activity;
    }

    final VendorDeviceOnBoarding boarding;

    @Override
    public void onClick(View v) {

        // Because of the trim, a code made only of spaces counts as empty.
        String code = boarding.activationCodeInput.getText().toString().trim();

        if (!code.isEmpty()) {
            if (AppDialogHelper.isNetworkAvailable(boarding)) {
                try {
                    boarding.activate(code);
                } catch (InvalidCipherTextException | UnsupportedEncodingException e) {
                    // The checked cipher and encoding exceptions from activate are rethrown as
                    // RuntimeException, so they leave onClick.
                    throw new RuntimeException(e);
                }
            } else {
                Toast.makeText(boarding, ActionKeys.action(""), Toast.LENGTH_SHORT).show();
            }

        } else {
            boarding.activationCodeInput.setError(boarding.getResources().getString(R.string.please_enter_activationcode_error));

            boarding.activationCodeInput.setEnabled(true);

        }
    }
}

/*
 * Click handler that replaces the whole input field of NodalOfficerAuthentication with its prefix
 * followed by the value from ScannerDialogHelper.xorDecode, discarding any typed text.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.ScannerDialogHelper;

class NodalTextClickListener implements View.OnClickListener {
    final NodalOfficerAuthentication authentication;

    NodalTextClickListener(NodalOfficerAuthentication nodalOfficerAuthentication) {
        this.authentication = nodalOfficerAuthentication;
    }

    @Override
    public void onClick(View v) {
        this.authentication.inputField.setText(this.authentication.prefix.concat(ScannerDialogHelper.xorDecode("")));
    }
}

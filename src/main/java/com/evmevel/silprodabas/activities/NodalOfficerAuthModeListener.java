/*
 * Click handler that sets the nodal officer screen's authType to "01" first, so the value is in
 * place when beginAuthentication runs.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class NodalOfficerAuthModeListener implements View.OnClickListener {
    final NodalOfficerAuthentication authentication;

    NodalOfficerAuthModeListener(NodalOfficerAuthentication authActivity) {
        this.authentication = authActivity;
    }

    @Override
    public void onClick(View v) {
        authentication.authType = "01";
        authentication.beginAuthentication();
    }
}

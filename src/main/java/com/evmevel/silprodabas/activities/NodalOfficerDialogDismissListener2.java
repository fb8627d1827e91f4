/*
 * Click handler that dismisses the given dialog. The nodal officer authentication screen it also
 * stores is not read when clicked.
 */
package com.evmevel.silprodabas.activities;

import android.app.AlertDialog;
import android.view.View;

class NodalOfficerDialogDismissListener2 implements View.OnClickListener {
    final NodalOfficerAuthentication authentication;
    final AlertDialog dialog;
    @Override
    public void onClick(View view) {
   dialog.dismiss();
    }

    NodalOfficerDialogDismissListener2(NodalOfficerAuthentication authentication,AlertDialog dialog){
        this.authentication=authentication;
        this.dialog=dialog;
    }
}

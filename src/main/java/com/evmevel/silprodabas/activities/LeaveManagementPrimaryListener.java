/*
 * Click handler that opens the from-date picker on the leave management screen passed to its
 * constructor.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class LeaveManagementPrimaryListener implements View.OnClickListener {
    final LeaveManagement management;

    @Override
    public void onClick(View view) {

        management.showFromDatePicker();
    }

    LeaveManagementPrimaryListener(LeaveManagement management) {
        this.management = management;
    }
}

/*
 * Click handler that opens the to-date picker on the leave management screen it holds.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class LeaveManagementSecondaryListener implements View.OnClickListener {
    final LeaveManagement management;

    @Override
    public void onClick(View view) {
        management.showToDatePicker();
    }
    LeaveManagementSecondaryListener(LeaveManagement management){
        this.management=management;
    }
}

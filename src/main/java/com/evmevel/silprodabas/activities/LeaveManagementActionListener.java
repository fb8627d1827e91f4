/*
 * Click handler that opens the holiday date picker on the leave management screen it was created
 * with.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class LeaveManagementActionListener implements View.OnClickListener {
    final LeaveManagement management;

    LeaveManagementActionListener(LeaveManagement management){

        this.management=management;

    }
    @Override
    public void onClick(View view) {

        management.showHolidayDatePicker();
    }
}

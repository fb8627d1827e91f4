/*
 * Click handler that backs out of a leave request in the UI by hiding the request layout and
 * showing LeaveManagement's close button again.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class LeaveVisibilityClickListener implements View.OnClickListener {
    final LeaveManagement management;

    LeaveVisibilityClickListener(LeaveManagement leaveManagement) {
        this.management = leaveManagement;
    }

    @Override
    public void onClick(View v) {
        this.management.requestLayout.setVisibility(View.GONE);
        this.management.closeButton.setVisibility(View.VISIBLE);
    }
}

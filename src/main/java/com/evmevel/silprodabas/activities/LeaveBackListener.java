/*
 * Click handler that sends a view click to LeaveManagement's `onBackPressed`, so it acts like the
 * back key.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

class LeaveBackListener implements View.OnClickListener {
    final LeaveManagement activity;

    LeaveBackListener(LeaveManagement leaveManagement) {
        this.activity = leaveManagement;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();

    }
}

/*
 * Switches the leave management screen to the form that has its holiday section visible, but only
 * when online. It sets the static LeaveManagement.formType to 2, loads leave details for the
 * device, swaps which layouts are shown, sets the title and blanks the from, to and holiday
 * fields. When offline it only shows the no-internet dialog.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.AppDialogHelper;

class ResetLeaveViewClickListener implements View.OnClickListener {
    final LeaveManagement activity;

    ResetLeaveViewClickListener(LeaveManagement activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // networkInfo is the activity's stored field, not queried again on this click.
        if (activity.networkInfo != null && activity.networkInfo.isConnected()) {
            // formType is static, so the value 2 is shared by every LeaveManagement instance in
            // the process.
            LeaveManagement.formType = 2;
            activity.loadLeaveDetails(activity.deviceId);
            activity.closeButton.setVisibility(View.GONE);
            activity.requestLayout.setVisibility(View.VISIBLE);
            activity.attendeeLayout.setVisibility(View.GONE);
            activity.fromLayout.setVisibility(View.GONE);
            activity.toLayout.setVisibility(View.GONE);
            activity.holidayLayout.setVisibility(View.VISIBLE);
            activity.titleView.setText(activity.getResources().getString(R.string.holidat));
            activity.fromDateView.setText("");
            activity.toDateView.setText("");
            activity.holidayView.setText("");
        } else {
            AppDialogHelper.showNoInternetDialog(activity);
        }
    }
}

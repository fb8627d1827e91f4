package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.AppDialogHelper;

/** Implementation of the callback for the click that opens the apply on duty form. */
class LeaveManagementOdClickListener implements View.OnClickListener {
    private final LeaveManagement management;

    /**
     * Is the package-private Constructor.
     * @param management Is the reference of LeaveManagement activity.
     */
     LeaveManagementOdClickListener(final LeaveManagement management) {
        this.management = management;
    }

    /**
     * Is the function handle click event of button.
     * @param v Is the clicked View.
     */
    @Override
    public void onClick(final View v) {
        if (management.networkInfo != null && management.networkInfo.isConnected()) {
            LeaveManagement.formType = 1;
            management.closeButton.setVisibility(View.GONE);
            management.toLayout.setVisibility(View.VISIBLE);
            management.fromLayout.setVisibility(View.VISIBLE);
            management.attendeeLayout.setVisibility(View.VISIBLE);
            management.holidayLayout.setVisibility(View.GONE);
            management.requestLayout.setVisibility(View.VISIBLE);
            management.titleView.setText(management.getResources().getString(R.string.applyod));
            management.sendLeaveAction(management.deviceId, "0");
            management.fromDateView.setText("");
            management.toDateView.setText("");
        } else {
            AppDialogHelper.showNoInternetDialog(management);
        }
    }
}

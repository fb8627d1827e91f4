/*
 * Apply-leave button handler for LeaveManagement. When the activity's stored network info says
 * connected, it shows the request form layouts, hides the close button and holiday layout, and
 * sets the title. It also marks form type 1, clears both date fields, and sends a leave action for
 * the device id. Otherwise it shows the no-internet dialog.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.utils.AppDialogHelper;

/**
 * Shows the apply-leave form when connected, otherwise the no-internet dialog.
 */
class LeaveApplyListener implements View.OnClickListener {
    final LeaveManagement activity;

    LeaveApplyListener(LeaveManagement leaveManagement) {
        this.activity = leaveManagement;
    }


    @Override
    public void onClick(View v) {
        // This reads the activity's cached `networkInfo` rather than querying connectivity again,
        // so the result is only as fresh as that field.
        if (activity.networkInfo != null && activity.networkInfo.isConnected()) {

            activity.closeButton.setVisibility(View.GONE);
            activity.requestLayout.setVisibility(View.VISIBLE);
            activity.toLayout.setVisibility(View.VISIBLE);
            activity.fromLayout.setVisibility(View.VISIBLE);
            activity.attendeeLayout.setVisibility(View.VISIBLE);
            activity.holidayLayout.setVisibility(View.GONE);
            activity.titleView.setText(activity.getResources().getString(R.string.str_applylev));
            // The field is static and shared across instances; this apply path sets it to 1.
            LeaveManagement.formType = 1;
            // Both dates are cleared so each new request starts empty.
            activity.fromDateView.setText("");
            activity.toDateView.setText("");
            LeaveManagement.sendLeaveAction(activity, activity.deviceId, ActionKeys.decodeString(""));

        } else {
            AppDialogHelper.showNoInternetDialog(activity);
        }

    }
}

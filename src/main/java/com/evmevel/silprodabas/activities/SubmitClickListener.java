/*
 * Submit handler for LeaveManagement that checks the network state stored on the activity, then
 * validates and sends one of two requests. When the static formType is 2 it needs holidayDate and
 * calls submitLeaveForm. Otherwise it needs both dates and a non-empty attendee entry. It then
 * builds attendeeKey from userPrefix, a decoded separator and that entry, and calls
 * submitLeaveRequest.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.activeMq.ActionKeys;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.DeviceAdminHelper;

class SubmitClickListener implements View.OnClickListener {
    final LeaveManagement management;

    SubmitClickListener(LeaveManagement leaveManagement) {
        this.management = leaveManagement;
    }

    @Override
    public void onClick(View v) {
        try {
            // Uses the networkInfo already stored on the activity rather than a fresh query, so
            // the result reflects the last stored state.
            if (this.management.networkInfo == null || !this.management.networkInfo.isConnected()) {
                AppDialogHelper.showNoInternetDialog(this.management);
            } else if (LeaveManagement.formType == 2) {
                if (this.management.holidayDate != null) {
                    this.management.submitLeaveForm(this.management.deviceId, this.management.attendeeId, this.management.leaveType, this.management.holidayDate);
                } else {
                    AppDialogHelper.showBiometricErrorDialog(this.management, ActionKeys.decodeKey(""), DeviceAdminHelper.decodeString(""));
                }
            } else if (this.management.fromDate == null || this.management.toDate == null) {
                AppDialogHelper.showBiometricErrorDialog(this.management, DeviceAdminHelper.decodeString(""), ActionKeys.decodeKey(""));
            } else {
                StringBuilder sb = new StringBuilder();
                // attendeeKey is built and saved before the empty check, so an empty entry still
                // leaves a key ending in the separator.
                sb.insert(0, this.management.userPrefix).append(ActionKeys.decodeKey("")).append(this.management.attendeeEdit.getText().toString());
                this.management.attendeeKey = sb.toString();
                if (this.management.attendeeEdit.getText().toString() == null || this.management.attendeeEdit.getText().toString().equalsIgnoreCase("")) {
                    AppDialogHelper.showBiometricErrorDialog(this.management, DeviceAdminHelper.decodeString(""), ActionKeys.decodeKey(""));
                } else {
                    this.management.submitLeaveRequest(this.management.attendeeKey);
                }
            }
        } catch (Exception ex) {
            // Any exception is swallowed, and the user gets no message.
            ex.getMessage();
        }
    }

}

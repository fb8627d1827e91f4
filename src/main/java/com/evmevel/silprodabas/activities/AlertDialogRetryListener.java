package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.utils.DeviceAdminHelper;

/** Is the click handler that dismisses the attendance dialog and resets the input. */
class AlertDialogRetryListener implements View.OnClickListener {
    private final AttendanceWrapper holder;

    /**
     * Is the package-private constructor.
     * @param holder Is the reference of the holder of the attendance activity.
     */
     AlertDialogRetryListener(final AttendanceWrapper holder) {
        this.holder = holder;
    }

    /**
     * Is the interface method implementation for handling the button click event.
     * @param v Is the view of the button.
     */
    @Override
    public void onClick(final View v) {
        holder.attendance.alertDialog.dismiss();
        holder.attendance.inputField.setText(holder.attendance.prefix.concat(DeviceAdminHelper.decodeString("")));
        holder.attendance.resetState();
    }
}

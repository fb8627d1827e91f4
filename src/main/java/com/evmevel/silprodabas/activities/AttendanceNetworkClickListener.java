package com.evmevel.silprodabas.activities;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evmevel.silprodabas.db.LogEntry;
import com.evmevel.silprodabas.utils.AppDialogHelper;

/** Implementation of a callback on the Attendance page that needs a network connection. */
class AttendanceNetworkClickListener implements View.OnClickListener{
    private final Attendance attendance;

    /**
     * Is the package-private Constructor.
     * @param attendance Is the reference of the Attendance.
     */
     AttendanceNetworkClickListener(final Attendance attendance) {
        this.attendance = attendance;
    }

    /**
     * Is the handler for the click event.
     * Loads the data when connected, otherwise shows the no internet dialog.
     * @param v Is the clicked View.
     */
    @Override
    public void onClick(final View v) {
        try {
            final ConnectivityManager connMgr = (ConnectivityManager) attendance.getSystemService(LogEntry.decodeString(""));
            final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                attendance.loadNetworkData(attendance.prefix);
            } else {
                AppDialogHelper.showNoInternetDialog(attendance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Compares the installed app version with the activity's minVersion. When isNewerVersion reports
 * true, it shows a progress dialog that outside touches cannot cancel and starts DownloadapkServ;
 * otherwise it shows a short toast. The progress dialog is stored on the activity, so code holding
 * the activity can dismiss it later. Any exception, such as a missing package entry, is printed
 * and its message shown in a toast.
 */
package com.evmevel.silprodabas.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.evmevel.silprodabas.AppConfig;
import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.download.DownloadapkServ;
import com.evmevel.silprodabas.pid.PidOpts;
import com.evmevel.silprodabas.utils.HttpClientFactory;

class AttendanceUpdateCheckListener implements View.OnClickListener {
    AttendanceUpdateCheckListener(Attendance activity) {
        this.attendance = activity;
    }

    final Attendance attendance;

    @Override
    public void onClick(View v) {
        try {
            // versionName is read from this app's own package manager entry; flag 0 requests no
            // extra package data.
            String currVer = attendance.getApplicationContext().getPackageManager().getPackageInfo(attendance.getApplicationContext().getPackageName(), 0).versionName;
            String newVer = attendance.minVersion;

            if (AppConfig.isNewerVersion(currVer, newVer)) {
                // A new dialog replaces any earlier one stored in the activity's progressDialog
                // field.
                attendance.progressDialog = new ProgressDialog(attendance);
                Drawable progressDrawable = attendance.getResources().getDrawable(R.drawable.progress);
                attendance.progressDialog.setIndeterminateDrawable(progressDrawable);
                attendance.progressDialog.setCanceledOnTouchOutside(false);
                attendance.progressDialog.setMessage(PidOpts.unscramble(""));
                attendance.progressDialog.show();
                attendance.startService(new Intent(attendance, DownloadapkServ.class));
            } else
                Toast.makeText(attendance, HttpClientFactory.decode(""), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(attendance, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}

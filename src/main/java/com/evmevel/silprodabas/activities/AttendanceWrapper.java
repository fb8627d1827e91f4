/*
 * Handles the reply to a punch request for an Attendance, whose fields it sets directly. It closes
 * the progress dialog, parses the body into Authresponse, and opens either a success popup with
 * the description and the typed ID or a not-marked popup with the server's text. Parse errors and
 * transport failures both go through showInfo. Each outcome stores its popup in its own field of
 * Attendance: dialog, alertDialog or infoDialog.
 */
package com.evmevel.silprodabas.activities;

import android.widget.ImageView;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.Authresponse;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.google.gson.Gson;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callback for the punch of an attendance: shows its result popups on the attendance page. */
class AttendanceWrapper implements Callback<ResponseBody> {
    final Attendance attendance;

    /**
     * Is the package-private constructor.
     * @param attendance Is the reference of the Attendance.
     */
    AttendanceWrapper(final Attendance attendance) {
        this.attendance = attendance;
    }

    @Override
    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
        if (attendance.progressDialog.isShowing()) {
            attendance.progressDialog.dismiss();
        }
        try {
            // A non-2xx reply has a null body, and a missing respcode gives null, so either case
            // throws here or on the next line and reaches showInfo.
            Authresponse result = new Gson().fromJson(response.body().string(), Authresponse.class);
            // respcode is matched, ignoring case, against the value from ApiUrls.decodeString; any
            // other code is treated as an attendance that was not marked.
            if (result.getRespcode().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                attendance.dialog = attendance.showPopup(R.layout.aadharotpsendingpopup);
                ((ImageView) attendance.dialog.findViewById(R.id.img)).setImageResource(R.drawable.succcess);
                ((TextView) attendance.dialog.findViewById(R.id.txtTitle)).setText(result.getRespdesc());
                ((TextView) attendance.dialog.findViewById(R.id.txtusername)).setText(attendance.employeeId);
                attendance.dialog.findViewById(R.id.btn_ok).setOnClickListener(new ConfirmListener(this));
                attendance.dialog.findViewById(R.id.imgclose).setOnClickListener(new ApplyCodeDialogListener(this));
            } else {
                attendance.alertDialog = attendance.showPopup(R.layout.popwindowbiometric);
                ((TextView) attendance.alertDialog.findViewById(R.id.txtTitle)).setText(R.string.attendance_not_marked);
                ((TextView) attendance.alertDialog.findViewById(R.id.txtresult)).setText(result.getRespdesc());
                attendance.alertDialog.findViewById(R.id.btntgoback).setOnClickListener(new AlertDialogRetryListener(this));
                attendance.alertDialog.findViewById(R.id.imgclose).setOnClickListener(new AttendanceStopPlayerListener(attendance));
            }
        } catch (Exception e) {
            showInfo(e.getMessage());
        }
    }

    @Override
    public void onFailure(final Call<ResponseBody> call, final Throwable t) {
        // The failed call is cancelled before the progress dialog is closed and the message is
        // shown.
        call.cancel();
        if (attendance.progressDialog.isShowing()) {
            attendance.progressDialog.dismiss();
        }
        showInfo(t.getMessage());
    }

    /**
     * Shows the same not-marked layout as a rejected punch, with an exception or transport message
     * as its text; a null message leaves that text view empty.
     */
    private void showInfo(final String message) {
        attendance.infoDialog = attendance.showPopup(R.layout.popwindowbiometric);
        ((TextView) attendance.infoDialog.findViewById(R.id.txtTitle)).setText(R.string.attendance_not_marked);
        ((TextView) attendance.infoDialog.findViewById(R.id.txtresult)).setText(message);
        attendance.infoDialog.findViewById(R.id.btntgoback).setOnClickListener(new HolderDialogConfirmListener(this));
        attendance.infoDialog.findViewById(R.id.imgclose).setOnClickListener(new AttendanceCloseDialogListener(attendance));
    }
}

package com.evmevel.silprodabas.activities;

import android.content.Intent;

import com.evmevel.silprodabas.pojo.Authresponse;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.RepeatingTimer;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Callback for the attendance authentication API response. */
class AttendanceAuthCallback implements Callback<Authresponse> {
    private final Attendance attendance;

    /**
     * Is the package-private Constructor.
     * @param attendance Is the reference of Attendance.
     */
     AttendanceAuthCallback(final Attendance attendance) {
        this.attendance = attendance;
    }

    /**
     * Is the function for the response for a call.
     * @param call Is call for the API request
     * @param response Is the response of the HTTP transfer
     */
    @Override
    public void onResponse(final Call<Authresponse> call, final Response<Authresponse> response) {
        try {
            if (attendance.progressDialog.isShowing()) {
                attendance.progressDialog.dismiss();
            }
            if (response.code() == HttpURLConnection.HTTP_OK) {
                if (response.body().getRespcode().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                    attendance.startActivity(new Intent(attendance, LeaveManagement.class)
                            .putExtra(RepeatingTimer.decodeString(""), response.body().getIsnodal())
                            .putExtra(ApiUrls.decodeString(""), attendance.employeeId)
                            .putExtra(RepeatingTimer.decodeString(""), attendance.attendanceType));
                } else {
                    AppDialogHelper.showBiometricErrorDialog(attendance, ApiUrls.decodeString(""), response.body().getRespdesc()
                            + RepeatingTimer.decodeString("") + response.body().getRespcode());
                    attendance.inputField.setText(attendance.prefix.concat(ApiUrls.decodeString("")));
                }
            } else {
                AppDialogHelper.showBiometricErrorDialog(attendance, ApiUrls.decodeString(""), response.message()
                        + RepeatingTimer.decodeString("") + response.code());
                attendance.inputField.setText(attendance.prefix.concat(ApiUrls.decodeString("")));
            }
        } catch (Exception e) {
            e.getMessage();
            AppDialogHelper.showBiometricErrorDialog(attendance, RepeatingTimer.decodeString(""), new StringBuilder()
                    .insert(0, e.getMessage()).append(ApiUrls.decodeString("")).append(response.code()).toString());
            attendance.inputField.setText(attendance.prefix.concat(RepeatingTimer.decodeString("")));
        }
    }

    /**
     * Is the function for the failure for a call.
     * @param call Is call for the API request
     * @param t Is the failure of the HTTP transfer
     */
    @Override
    public void onFailure(final Call<Authresponse> call, final Throwable t) {
        call.cancel();
        if (attendance.progressDialog.isShowing()) {
            attendance.progressDialog.dismiss();
        }
        AppDialogHelper.showBiometricErrorDialog(attendance, RepeatingTimer.decodeString(""), t.getMessage());
    }

}

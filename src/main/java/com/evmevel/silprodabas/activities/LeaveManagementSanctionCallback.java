/*
 * Retrofit callback for the leave sanction request on the leave management screen. Each path
 * restarts the inactivity timer. An HTTP 200 whose response code matches a decoded value shows the
 * response dialog with the server's description. Other codes, non-200 replies and exceptions show
 * an error dialog and swap the request layout for the close button. A transport failure cancels
 * the call, closes the progress dialog and makes the same layout swap without any dialog.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.pojo.LeaveSactionPojo;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.ScannerDialogHelper;
import com.evmevel.silprodabas.utils.SessionState;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LeaveManagementSanctionCallback implements Callback<LeaveSactionPojo> {
    final LeaveManagement management;

    @Override
    public void onResponse(Call<LeaveSactionPojo> call, Response<LeaveSactionPojo> response) {
        try {
            // The progress dialog is closed first, so it does not stay over the result or error
            // dialog.
            if (management.progressDialog.isShowing())
                management.progressDialog.dismiss();
            if (response.code() == HttpURLConnection.HTTP_OK) {
                management.restartInactivityTimer();
                // The body is read three times here. If it is null, the call throws and control
                // moves to the catch block below.
                if (response.body().getRespcode().equalsIgnoreCase(SessionState.decodeString(""))) {
                    // Success passes the server's description as the dialog message.
                    management.showResponseDialog(management, ScannerDialogHelper.xorDecode(""),response.body().getRespdesc());
                } else {
                    // The error text is the server description, a decoded separator and the
                    // server's response code.
                    AppDialogHelper.showBiometricErrorDialog(management, SessionState.decodeString(""), response.body().getRespdesc() + ScannerDialogHelper.xorDecode("")
                            + response.body().getRespcode());
                    // Error paths show the close button and hide the request layout.
                    management.closeButton.setVisibility(View.VISIBLE);
                    management.requestLayout.setVisibility(View.GONE);

                }
            } else {
                management.restartInactivityTimer();
                // For a non-200 reply, the message is the HTTP reason phrase plus a decoded
                // separator and the status code.
                AppDialogHelper.showBiometricErrorDialog(management, SessionState.decodeString(""), response.message() + ScannerDialogHelper.xorDecode("") + response.code());
                management.closeButton.setVisibility(View.VISIBLE);
                management.requestLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The timer may already have been restarted in the try block, so an exception after
            // that restarts it again.
            management.restartInactivityTimer();
            e.getMessage();
            // The message joins the exception message, a decoded separator and the HTTP status
            // code.
            String message = new StringBuilder().insert(0, (e.getMessage())).append(ScannerDialogHelper.xorDecode("")).append(response.code()).toString();
            AppDialogHelper.showBiometricErrorDialog(management, SessionState.decodeString(""),message);
            management.closeButton.setVisibility(View.VISIBLE);
            management.requestLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<LeaveSactionPojo> call, Throwable t) {
        // No dialog is shown on failure; only the close button replaces the request layout.
        call.cancel();
        management.restartInactivityTimer();
        if (management.progressDialog.isShowing())
            management.progressDialog.dismiss();
        management.closeButton.setVisibility(View.VISIBLE);
        management.requestLayout.setVisibility(View.GONE);
    }

    LeaveManagementSanctionCallback(LeaveManagement management) {
        this.management = management;
    }
}

/*
 * Handles the reply to a leave-sanction request made by LeaveManagement. The progress dialog is
 * closed first, and every path restarts the screen's inactivity timer. A 200 reply whose respcode
 * matches the decoded value shows the biometric popup with the server description. Other replies
 * and exceptions show an error dialog and return the screen to its close-button state. A network
 * failure returns it to that state without a dialog.
 */
package com.evmevel.silprodabas.activities;

import android.view.View;

import com.evmevel.silprodabas.pojo.LeaveSactionPojo;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.HttpClientFactory;
import com.evmevel.silprodabas.utils.XmlPayloadBuilder;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LeaveSanctionCallback implements Callback<LeaveSactionPojo> {
    final LeaveManagement management;

    LeaveSanctionCallback(LeaveManagement leaveManagement) {
        this.management = leaveManagement;
    }

    @Override
    public void onResponse(Call<LeaveSactionPojo> call, Response<LeaveSactionPojo> response) {
        try {
            if (this.management.progressDialog.isShowing()) {
                this.management.progressDialog.dismiss();
            }
            if (response.code() == HttpURLConnection.HTTP_OK) {
                this.management.restartInactivityTimer();
                // Only on success does the request layout stay visible, because the method returns
                // before the lines that hide it.
                if (response.body().getRespcode().equalsIgnoreCase(HttpClientFactory.decode(""))) {
                    this.management.showBiometricPopup(this.management.activity, XmlPayloadBuilder.decodeXorString(""), response.body().getRespdesc());
                    return;
                }
                // The message joins respdesc, a decoded separator and respcode, so the user sees
                // both the reason and the code.
                AppDialogHelper.showBiometricErrorDialog(this.management, HttpClientFactory.decode(""), response.body().getRespdesc() + XmlPayloadBuilder.decodeXorString("") + response.body().getRespcode());
                this.management.closeButton.setVisibility(View.VISIBLE);
                this.management.requestLayout.setVisibility(View.GONE);
            } else {
                this.management.restartInactivityTimer();
                // Same layout for HTTP errors: the reason phrase, the separator, then the numeric
                // status such as 500.
                AppDialogHelper.showBiometricErrorDialog(this.management, HttpClientFactory.decode(""), response.message() + XmlPayloadBuilder.decodeXorString("") + response.code());
                this.management.closeButton.setVisibility(View.VISIBLE);
                this.management.requestLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            this.management.restartInactivityTimer();
            e.getMessage();
            // Even in the catch, response.code() is read; the text is the exception message
            // followed by the separator and the HTTP code.
            AppDialogHelper.showBiometricErrorDialog(this.management, HttpClientFactory.decode(""), new StringBuilder().insert(0, e.getMessage()).append(XmlPayloadBuilder.decodeXorString("")).append(response.code()).toString());
            this.management.closeButton.setVisibility(View.VISIBLE);
            this.management.requestLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Call<LeaveSactionPojo> call, Throwable t) {
        // No error dialog here; the failure only cancels the call, resets the timer and restores
        // the close-button state.
        call.cancel();
        this.management.restartInactivityTimer();
        if (this.management.progressDialog.isShowing()) {
            this.management.progressDialog.dismiss();
        }
        this.management.closeButton.setVisibility(View.VISIBLE);
        this.management.requestLayout.setVisibility(View.GONE);
    }
}

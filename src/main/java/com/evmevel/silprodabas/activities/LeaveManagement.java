package com.evmevel.silprodabas.activities;

import android.app.*;
import android.content.*;
import android.media.*;
import android.net.*;
import android.view.*;
import android.widget.*;
import java.util.List;
import java.util.Timer;
import com.google.gson.JsonObject;
import com.evmevel.silprodabas.pojo.NodelOfficerListBean;

// Compile-time skeleton of a missing screen: members only, filled in by its issue.
public class LeaveManagement extends Activity {

    Activity activity;
    TextView attendeeEdit;
    String attendeeKey;
    View attendeeLayout;
    Button closeButton;
    String employeeCode;
    String extrasData;
    String fromDate;
    TextView fromDateView;
    View fromLayout;
    String holidayDate;
    View holidayLayout;
    TextView holidayView;
    String leaveType;
    NetworkInfo networkInfo;
    ProgressDialog progressDialog;
    static int requestCount;
    View requestLayout;
    String selectedDate;
    String selectedYear;
    TextView titleView;
    String toDate;
    TextView toDateView;
    View toLayout;
    String userPrefix;

    void displaySelectedDate(String a0) {}
    void loadLeaveDetails(String a0) {}
    void performAction() {}
    void restartInactivityTimer() {}
    void sendLeaveAction(String a0, String a1) {}
    static void sendLeaveAction(LeaveManagement a0, String a1, String a2) {}
    void setFromDateText(String a0) {}
    void setHolidayText(String a0) {}
    void showBiometricPopup(Activity a0, String a1, String a2) {}
    void showFromDatePicker() {}
    void showLeaveRequestPopup(Activity a0, String a1, String a2) {}
    void showResponseDialog(LeaveManagement a0, String a1, String a2) {}
    void showToDatePicker() {}
    void submitLeaveForm(String a0, String a1, String a2, String a3) {}
    void submitLeaveRequest(String a0) {}
}

/*
 * Runs the leave screen. onCreate reads the device id and the attendee passed in, wires each
 * button and date field to a listener object that holds this activity, and starts the inactivity
 * countdown. The listeners call back into the package-level methods here. sendLeaveAction or
 * loadLeaveDetails fills the list for the chosen form, the date pickers write the from, to and
 * holiday texts, and submitLeaveRequest or submitLeaveForm sends the request while the progress
 * dialog shows. Replies appear in popups built by showPopup, each with its own pair of close and
 * go-back listeners.
 */
package com.evmevel.silprodabas.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.pojo.ApplyLeavePojo;
import com.evmevel.silprodabas.pojo.HolidaysListBean;
import com.evmevel.silprodabas.utils.ApiClient;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.RepeatingTimer;
import com.google.gson.JsonObject;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Leave management, opened by an attendee's biometric login on the attendance screen: apply leave or OD for an
 * attendee (from and to date), or declare a holiday. It goes back after a minute; each answer to a sanction
 * or a holiday starts the minute again.
 */
public class LeaveManagement extends Activity {

    /** 1 = the leave/OD form is open, 2 = the holiday form. */
    static int formType;

    Activity activity;
    /**
     * Refreshed on every onResume, and null whenever no network is active, since
     * getActiveNetworkInfo returns null then.
     */
    NetworkInfo networkInfo;
    ProgressDialog progressDialog;
    InactivityTimer inactivityTimer;
    View closeButton;
    View requestLayout;
    View fromLayout;
    View toLayout;
    View attendeeLayout;
    View holidayLayout;
    TextView titleView;
    TextView fromDateView;
    TextView toDateView;
    TextView holidayView;
    TextView listView;
    EditText attendeeEdit;
    String deviceId;
    String attendeeId;
    String leaveType;
    /**
     * Set by sendLeaveAction and sent by submitLeaveRequest, so it is null until a leave form has
     * been opened.
     */
    String requestType;
    String userPrefix = "";
    String attendeeKey;
    /**
     * Neither date is assigned in this class; submitLeaveRequest sends whatever values they hold
     * at the time of the call.
     */
    String fromDate;
    String toDate;
    String holidayDate;
    String selectedYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_management);
        activity = this;
        // the device id: the leave and holiday calls take it first
        deviceId = getSharedPreferences(getString(R.string.prefrencesName), MODE_PRIVATE).getString(PayloadEncoder.xorDecode(""), "");
        // the authenticated attendee and the attendance type, as the attendance screen hands them on
        attendeeId = getIntent().getStringExtra(ApiUrls.decodeString(""));
        leaveType = getIntent().getStringExtra(RepeatingTimer.decodeString(""));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        closeButton = findViewById(R.id.leaveMenu);
        requestLayout = findViewById(R.id.requestLayout);
        titleView = findViewById(R.id.txtRequestTitle);
        fromLayout = findViewById(R.id.fromLayout);
        fromDateView = findViewById(R.id.txtFromDate);
        toLayout = findViewById(R.id.toLayout);
        toDateView = findViewById(R.id.txtToDate);
        attendeeLayout = findViewById(R.id.attendeeLayout);
        attendeeEdit = findViewById(R.id.edtAttendee);
        holidayLayout = findViewById(R.id.holidayLayout);
        holidayView = findViewById(R.id.txtHolidayDate);
        listView = findViewById(R.id.txtList);

        findViewById(R.id.btnBack).setOnClickListener(new LeaveBackListener(this));
        findViewById(R.id.btnApplyLeave).setOnClickListener(new LeaveApplyListener(this));
        findViewById(R.id.btnApplyOd).setOnClickListener(new LeaveManagementOdClickListener(this));
        findViewById(R.id.btnHoliday).setOnClickListener(new ResetLeaveViewClickListener(this));
        findViewById(R.id.btnSubmit).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.btnCancel).setOnClickListener(new LeaveVisibilityClickListener(this));
        fromDateView.setOnClickListener(new LeaveManagementPrimaryListener(this));
        toDateView.setOnClickListener(new LeaveManagementSecondaryListener(this));
        holidayView.setOnClickListener(new LeaveManagementActionListener(this));

        // The timer gets 60000 and 1000, a minute in one-second steps, and is started last, after
        // every view and listener is in place.
        inactivityTimer = new InactivityTimer(this, 60000, 1000);
        inactivityTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on each resume rather than once in onCreate, so it reflects the network as it
        // is when the screen comes back.
        networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelled here so the countdown does not keep running after the screen is gone.
        inactivityTimer.cancel();
        super.onDestroy();
    }

    void restartInactivityTimer() {
        // Cancelled before start is called again, so the countdown runs from its full length
        // instead of carrying on from where it was.
        inactivityTimer.cancel();
        inactivityTimer.start();
    }

    /**
     * A static entry point for the listeners that only forwards to the instance method on the
     * given screen.
     */
    static void sendLeaveAction(LeaveManagement management, String did, String type) {
        management.sendLeaveAction(did, type);
    }

    /** The leave form of the type opens with the leaves already applied listed. */
    void sendLeaveAction(String did, String type) {
        // Stored before the request so that a later submit sends the type of the form now open;
        // the list is cleared so an old list does not show while the new one loads.
        requestType = type;
        listView.setText("");
        ApiClient.getApiService().getLeavesList(did, type).enqueue(new Callback<ApplyLeavePojo>() {
            @Override
            public void onResponse(Call<ApplyLeavePojo> call, Response<ApplyLeavePojo> response) {
                try {
                    StringBuilder list = new StringBuilder();
                    // On a match, each leave adds its attendee id on its own line, so two leaves
                    // A1 and A2 give "A1\nA2\n"; otherwise the server's respdesc is shown instead.
                    if (response.body().getRespcode().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                        for (ApplyLeavePojo.LeavesBean leave : response.body().getLeaves()) {
                            list.append(leave.getAttdid()).append('\n');
                        }
                    } else {
                        list.append(response.body().getRespdesc());
                    }
                    listView.setText(list);
                } catch (Exception e) {
                    // A null body or leave list throws inside the try, and the exception text goes
                    // into the list view, so this screen shows no separate error popup.
                    listView.setText(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApplyLeavePojo> call, Throwable t) {
                listView.setText(t.getMessage());
            }
        });
    }

    /** The holiday form opens with the holidays already declared listed. */
    void loadLeaveDetails(String did) {
        listView.setText("");
        ApiClient.getApiService().getHolidaysList(did).enqueue(new Callback<HolidaysListBean>() {
            @Override
            public void onResponse(Call<HolidaysListBean> call, Response<HolidaysListBean> response) {
                try {
                    StringBuilder list = new StringBuilder();
                    if (response.body().getRespcode().equalsIgnoreCase(ApiUrls.decodeString(""))) {
                        for (HolidaysListBean.HolidaysBean holiday : response.body().getHolidays()) {
                            // Each holiday becomes one line: its date, a space and its name.
                            list.append(holiday.getHdate()).append(' ').append(holiday.getHolidayname()).append('\n');
                        }
                    } else {
                        list.append(response.body().getRespdesc());
                    }
                    listView.setText(list);
                } catch (Exception e) {
                    listView.setText(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HolidaysListBean> call, Throwable t) {
                listView.setText(t.getMessage());
            }
        });
    }

    /** The attendee's leave or OD, from and to date, goes for sanction. */
    void submitLeaveRequest(String attendee) {
        JsonObject leave = new JsonObject();
        // There are six properties under decoded keys: the device, the logged-in attendee, the
        // request type, the two dates, and the attendee passed in, which is a separate value from
        // attendeeId.
        leave.addProperty(ApiUrls.decodeString(""), deviceId);
        leave.addProperty(ApiUrls.decodeString(""), attendeeId);
        leave.addProperty(ApiUrls.decodeString(""), requestType);
        leave.addProperty(ApiUrls.decodeString(""), fromDate);
        leave.addProperty(ApiUrls.decodeString(""), toDate);
        leave.addProperty(ApiUrls.decodeString(""), attendee);
        // Shown before the request; this method never closes it.
        progressDialog.show();
        ApiClient.getApiService().sanctionLeave(leave).enqueue(new LeaveSanctionCallback(this));
    }

    void submitLeaveForm(String did, String attdid, String holidayname, String hdate) {
        progressDialog.show();
        // Holiday creation passes its four values as separate arguments, not as a JSON object as
        // leaves do.
        ApiClient.getApiService().createHoliday(did, attdid, holidayname, hdate).enqueue(new LeaveManagementSanctionCallback(this));
    }

    void showFromDatePicker() {
        showDatePicker(new LeaveDatePickedListener(this));
    }

    void showToDatePicker() {
        showDatePicker(new LeaveManagementDateSetListener(this));
    }

    /** The holiday's date. */
    void showHolidayDatePicker() {
        showDatePicker(new LeaveDateSetListener(this));
    }

    private void showDatePicker(DatePickerDialog.OnDateSetListener listener) {
        Calendar today = Calendar.getInstance();
        // Each picker opens on today's date. Calendar.MONTH is zero-based, as DatePickerDialog
        // expects, so on 5 March it gives 2 and the picker shows March.
        new DatePickerDialog(this, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    void setFromDateText(String date) {
        fromDateView.setText(date);
    }

    void displaySelectedDate(String date) {
        toDateView.setText(date);
    }

    void setHolidayText(String date) {
        holidayView.setText(date);
    }

    private AlertDialog showPopup(Activity context, String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindowbiometric, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // Not cancelable, so neither back nor a tap outside closes it; only the listeners that the
        // callers add can do so.
        dialog.setCancelable(false);
        // show() comes before the callers' dialog.findViewById calls, because the dialog's content
        // views are attached only once it is shown.
        dialog.show();
        ((TextView) view.findViewById(R.id.txtTitle)).setText(title);
        ((TextView) view.findViewById(R.id.txtresult)).setText(message);
        // Returned so that each caller can attach its own pair of close and go-back listeners.
        return dialog;
    }

    /** The leave is sanctioned: close goes back to the menu, the button offers another leave. */
    void showBiometricPopup(Activity context, String title, String message) {
        AlertDialog dialog = showPopup(context, title, message);
        dialog.findViewById(R.id.imgclose).setOnClickListener(new LeaveDialogDismissListener(this, dialog));
        // Unlike the other popups, the go-back listener here also receives the context passed in.
        dialog.findViewById(R.id.btntgoback).setOnClickListener(new LeaveManagementDialogListener(this, dialog, context));
    }

    /** Another leave: the button goes back to the form as it is, close to the menu. */
    void showLeaveRequestPopup(Activity context, String title, String message) {
        AlertDialog dialog = showPopup(context, title, message);
        dialog.findViewById(R.id.imgclose).setOnClickListener(new LeaveDialogDismissListener(this, dialog));
        dialog.findViewById(R.id.btntgoback).setOnClickListener(new LeaveManagementDialogListener2(this, dialog));
    }

    /** The holiday is declared: close keeps the form, the button goes back to the menu. */
    void showResponseDialog(LeaveManagement management, String title, String message) {
        AlertDialog dialog = showPopup(management, title, message);
        // The roles are swapped here: close uses DismissLeaveDialogListener, while go-back uses
        // the listener that the other popups put on their close icon.
        dialog.findViewById(R.id.imgclose).setOnClickListener(new DismissLeaveDialogListener(this, dialog));
        dialog.findViewById(R.id.btntgoback).setOnClickListener(new LeaveDialogDismissListener(this, dialog));
    }
}

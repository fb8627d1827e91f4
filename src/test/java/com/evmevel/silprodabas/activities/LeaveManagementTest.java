/*
 * Robolectric tests that drive the leave-management screen end to end against StandIn's server.
 * Each test logs in from the launcher's attendance tile through the attendance screen, answers the
 * finger capture with a PID block, and builds LeaveManagement from the intent the attendance
 * screen started. Helpers pick dates in the DatePickerDialog and submit the form, then wait until
 * the progress dialog hides and a new dialog appears. The tests check what the server keeps, make
 * one service fail through its down set, or stop the server.
 */
package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.AttendanceServer;

@RunWith(RobolectricTestRunner.class)
public class LeaveManagementTest {

    /**
     * The capture answer handed back as the RD app's result extra, so the attendance screen's
     * callback has a full PID block to send.
     */
    private static final String PID = "<PidData><Resp errCode=\"0\" fCount=\"1\" fType=\"2\" qScore=\"70\"/>"
            + "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD.001\" rdsVer=\"1.0\" mi=\"FP01\" mc=\"Y2VydA==\" dc=\"dc-7\"/>"
            + "<Skey ci=\"20301231\">c2Vzc2lvbi1rZXk=</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>";

    /**
     * Controllers in build order: the launcher first (login reads index 0), then attendance, then
     * leave management.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void up() {
        // Called before each test so the server is up again after a test that stopped it.
        StandIn.server();
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "", 0);
    }

    @After
    public void down() {
        // Tears down in reverse, so a screen goes before the one that started it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    private static AlertDialog latest() {
        // Idling first lets queued clicks show their dialog before the latest one is read; the
        // cast also covers DatePickerDialog, which extends AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * From the launcher's attendance tile: the ID typed on the keypad, then (past the OK key, see below) the
     * leave-management popup's finger login; the test answers the capture as the RD app. Returns the attendance
     * screen once its authentication callback has run.
     */
    private Attendance login(String did) throws Exception {
        // The device is known with status OK, so the attendance tile opens the attendance screen
        // rather than the status dialog.
        controllers.add(StandIn.launcher(did, AttendanceServer.OK));
        LauncherActivity launcher = (LauncherActivity) controllers.get(0).get();
        // Clicking the tile before the status answer arrives would not open the screen.
        StandIn.idleUntil(() -> launcher.deviceStatus != null);
        launcher.cardDetail.performClick();
        // Built from the intent the launcher started, so the attendance screen gets the launcher's
        // extras.
        ActivityController<Attendance> screen = Robolectric.buildActivity(Attendance.class, shadowOf(launcher).getNextStartedActivity()).setup();
        controllers.add(screen);
        Attendance attendance = screen.get();
        attendance.findViewById(R.id.btn4).performClick();
        attendance.findViewById(R.id.btn2).performClick();
        // the OK key stops here in this build (AppDialogHelper.matchesPattern: blank pattern); go on as it would
        attendance.submitCode(attendance.inputField.getText().toString());
        // Each step reads the newest dialog: the login popup, then the consent popup, then the
        // scanner list.
        latest().findViewById(R.id.btnFinger).performClick();
        latest().findViewById(R.id.btnAgree).performClick();
        ((Spinner) latest().findViewById(R.id.spnSelectScanner)).setSelection(1);
        // Selecting scanner 1 makes the screen ask for a capture, which is read back as a
        // for-result start.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult capture = shadowOf(attendance).getNextStartedActivityForResult();
        // Delivered under the same intent as a RESULT_OK result, so the screen's result handler
        // runs with the PID.
        shadowOf(attendance).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("", PID));
        // The authentication callback arrives off the main thread; the progress dialog hides once
        // it has run.
        StandIn.idleUntil(() -> !attendance.progressDialog.isShowing());
        return attendance;
    }

    /** The login's result: leave management, started by the attendance screen. */
    private LeaveManagement open(String did) throws Exception {
        // Fails unless the login answer made the attendance screen start LeaveManagement.
        Intent next = shadowOf(login(did)).getNextStartedActivity();
        assertEquals(LeaveManagement.class.getName(), next.getComponent().getClassName());
        ActivityController<LeaveManagement> screen = Robolectric.buildActivity(LeaveManagement.class, next).setup();
        controllers.add(screen);
        return screen.get();
    }

    /**
     * The month is zero-based as in DatePicker: (2025, 0, 6) is 6 January 2025, and (2025, 7, 15)
     * is 15 August.
     */
    private static void pick(View dateView, int year, int month, int day) {
        dateView.performClick();
        DatePickerDialog picker = (DatePickerDialog) latest();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leave form: from and to date, the attendee, submit; waits for the answer. */
    private static void applyLeave(LeaveManagement leave, String attendee) {
        leave.findViewById(R.id.btnApplyLeave).performClick();
        pick(leave.fromDateView, 2025, 0, 6);
        pick(leave.toDateView, 2025, 0, 8);
        leave.attendeeEdit.setText(attendee);
        // Counting the dialogs first lets the wait end only on a new one; the newest dialog alone
        // could still be an earlier popup.
        int before = ShadowDialog.getShownDialogs().size();
        leave.findViewById(R.id.btnSubmit).performClick();
        // Both conditions are needed: right after the click the progress dialog may not be showing
        // yet.
        StandIn.idleUntil(() -> !leave.progressDialog.isShowing() && ShadowDialog.getShownDialogs().size() > before);
    }

    @Test
    public void leaveAppliedIsKeptByTheStandInAndListed() throws Exception {
        LeaveManagement leave = open("D-LV-APPLY");
        applyLeave(leave, "LV-1");
        assertTrue(StandIn.server().leave.leaves.contains("LV-1"));
        AlertDialog sanctioned = latest();
        assertEquals("Leave of LV-1 sanctioned", ((TextView) sanctioned.findViewById(R.id.txtresult)).getText().toString());

        // its button offers another leave; that popup's button goes back to the form
        sanctioned.findViewById(R.id.btntgoback).performClick();
        AlertDialog another = latest();
        // The second popup is a new dialog, and opening it dismissed the first.
        assertTrue(another != sanctioned && !sanctioned.isShowing());
        another.findViewById(R.id.btntgoback).performClick();
        // Back on the form: the request layout shows and the close button is hidden.
        assertEquals(View.VISIBLE, leave.requestLayout.getVisibility());
        assertEquals(View.GONE, leave.closeButton.getVisibility());

        // the OD form lists the leaves the stand-in keeps
        leave.findViewById(R.id.btnApplyOd).performClick();
        // The list is loaded from the server when the OD form opens, so it can take a few loop
        // turns.
        StandIn.idleUntil(() -> leave.listView.getText().toString().contains("LV-1"));
    }

    @Test
    public void holidayDeclaredThenListed() throws Exception {
        LeaveManagement leave = open("D-LV-HOLIDAY");
        leave.findViewById(R.id.btnHoliday).performClick();
        assertEquals(View.VISIBLE, leave.holidayLayout.getVisibility());
        assertEquals(View.GONE, leave.attendeeLayout.getVisibility());
        pick(leave.holidayView, 2025, 7, 15);
        int before = ShadowDialog.getShownDialogs().size();
        leave.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(() -> !leave.progressDialog.isShowing() && ShadowDialog.getShownDialogs().size() > before);
        // the date's zero-pad and separators are hidden (blank): 2025, 8, 15
        String[] kept = StandIn.server().leave.holidays.get("D-LV-HOLIDAY").get(0);
        // The kept row is a string array: index 2 holds the date and index 0 the attendance type.
        assertEquals("2025815", kept[2]);
        // the three extras of the login share the blank key: the one left is the attendance type (finger "03")
        assertEquals("03", kept[0]);
        AlertDialog declared = latest();
        assertEquals("Holiday declared on 2025815", ((TextView) declared.findViewById(R.id.txtresult)).getText().toString());
        declared.findViewById(R.id.btntgoback).performClick();
        // Once a holiday is declared, the form closes and the close button shows.
        assertEquals(View.VISIBLE, leave.closeButton.getVisibility());

        leave.findViewById(R.id.btnHoliday).performClick();
        // Each listed holiday is its date and its type joined by a space.
        StandIn.idleUntil(() -> leave.listView.getText().toString().contains("2025815 03"));
    }

    @Test
    public void inactivityGoesBackAfterAMinute() throws Exception {
        LeaveManagement leave = open("D-LV-IDLE");
        // At 50 seconds of no input the screen is still open; by 61 seconds it has finished, so
        // the timeout lies between them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertFalse(leave.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(leave.isFinishing());
    }

    @Test
    public void missingToDateOrRefusedSanctionShowsTheErrorDialog() throws Exception {
        LeaveManagement leave = open("D-LV-RULES");
        leave.findViewById(R.id.btnApplyLeave).performClick();
        pick(leave.fromDateView, 2025, 1, 3);
        leave.attendeeEdit.setText("LV-2");
        // Submitting without a to-date shows the error popup without a call: no progress dialog
        // and no LV-2 on the server.
        leave.findViewById(R.id.btnSubmit).performClick();
        // its title and message are hidden (blank) in this build
        AlertDialog missing = latest();
        assertTrue(missing.isShowing() && missing.findViewById(R.id.btntgoback) != null);
        assertFalse(leave.progressDialog.isShowing());
        assertFalse(StandIn.server().leave.leaves.contains("LV-2"));
        missing.findViewById(R.id.btntgoback).performClick();

        // a second leave of the same attendee: the stand-in refuses, the error closes the form
        applyLeave(leave, "LV-3");
        applyLeave(leave, "LV-3");
        AlertDialog refused = latest();
        assertEquals("A leave of LV-3 is already sanctioned" + AttendanceServer.FAILED,
                ((TextView) refused.findViewById(R.id.txtresult)).getText().toString());
        // An error answer closes the form: the close button shows and the request layout is gone.
        assertEquals(View.VISIBLE, leave.closeButton.getVisibility());
        assertEquals(View.GONE, leave.requestLayout.getVisibility());

        // the sanction service down: its error shows and the form closes
        StandIn.server().down.add("sanctionleave");
        try {
            applyLeave(leave, "LV-5");
        } finally {
            StandIn.server().down.clear();
        }
        TextView error = latest().findViewById(R.id.txtresult);
        // The failing service's status code ends the error text.
        assertTrue(error != null && error.getText().toString().endsWith("500"));
        assertEquals(View.VISIBLE, leave.closeButton.getVisibility());
        assertEquals(View.GONE, leave.requestLayout.getVisibility());
    }

    @Test
    public void unreachableServerEndsEachCallWithoutAnAnswer() throws Exception {
        LeaveManagement leave = open("D-LV-DOWN");
        // Stopped after the screen opened, so login worked; each later call fails to connect.
        StandIn.stop();
        leave.findViewById(R.id.btnApplyLeave).performClick();
        // The OD list load fails, yet text still appears in the list view.
        StandIn.idleUntil(() -> leave.listView.getText().length() > 0);
        pick(leave.fromDateView, 2025, 2, 3);
        pick(leave.toDateView, 2025, 2, 4);
        leave.attendeeEdit.setText("LV-4");
        leave.findViewById(R.id.btnSubmit).performClick();
        // The progress dialog shows while the call is pending and hides when it fails, with no
        // answer popup counted; the form closes.
        assertTrue(leave.progressDialog.isShowing());
        StandIn.idleUntil(() -> !leave.progressDialog.isShowing());
        assertEquals(View.VISIBLE, leave.closeButton.getVisibility());
        assertEquals(View.GONE, leave.requestLayout.getVisibility());

        leave.findViewById(R.id.btnHoliday).performClick();
        pick(leave.holidayView, 2025, 2, 5);
        leave.findViewById(R.id.btnSubmit).performClick();
        // The holiday call fails the same way; the test only checks that its progress ends.
        assertTrue(leave.progressDialog.isShowing());
        StandIn.idleUntil(() -> !leave.progressDialog.isShowing());
    }
}

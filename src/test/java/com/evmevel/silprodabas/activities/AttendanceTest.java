/*
 * Runs the attendance screen from start to finish under Robolectric. Each test starts the launcher
 * against the test server for its own device ID, then opens the Attendance activity from the
 * intent the launcher builds. It then types an ID, answers the biometric capture request, and
 * checks the dialogs and server records that follow. The helpers must run in order: open builds
 * the launcher and the screen, capture needs a typed ID, and latest runs the main looper before it
 * reads the newest dialog. Static location fields and the mock-location setting are reset around
 * every test, so no test's state reaches the next one.
 */
package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;
import com.evmevel.silprodabas.services.GoogleService;
import com.evmevel.silprodabas.utils.SessionState;
import com.evmevel.silprodabas.utils.Variables;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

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
public class AttendanceTest {

    /** What an RD app answers: PID XML with its device info, session key, HMAC and encrypted data. */
    private static final String PID = "<PidData><Resp errCode=\"0\" fCount=\"1\" fType=\"2\" qScore=\"72\"/>"
            + "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD.001\" rdsVer=\"1.0\" mi=\"FP01\" mc=\"Y2VydA==\" dc=\"dc-42\"/>"
            + "<Skey ci=\"20301231\">c2Vzc2lvbi1rZXk=</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZGF0YQ==</Data></PidData>";

    private ActivityController<? extends Activity> launcherController;
    private ActivityController<Attendance> controller;
    private LauncherActivity launcher;

    @Before
    public void up() {
        // Gets the server before the launcher is built, because the launcher asks it for the
        // device status as soon as it starts.
        StandIn.server();
        // Sets the mock-location setting to 0 so every test starts with mock location off; the
        // mock test later sets it to 1 to block marking.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "", 0);
    }

    @After
    public void down() {
        // This is null when a test fails before open builds the screen, so only a screen that
        // exists is torn down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Every test goes through open, which assigns the launcher controller before anything else
        // can fail.
        launcherController.pause().stop().destroy();
        // These are static fields, so a position fed in by the geofence test would otherwise still
        // be set in later tests.
        SessionState.latitude = null;
        SessionState.longitude = null;
        Variables.Lat = null;
        Variables.Long = null;
    }

    /** The app's start on an active device, its status answered by the stand-in. */
    private void startLauncher(String did) throws Exception {
        // Starts the launcher for this device ID with the OK status, so the device counts as
        // active.
        launcherController = StandIn.launcher(did, AttendanceServer.OK);
        launcher = (LauncherActivity) launcherController.get();
        // The status comes back from the server on another thread, so the test waits until the
        // launcher has stored it.
        StandIn.idleUntil(() -> launcher.deviceStatus != null);
    }

    /**
     * The launcher's attendance tile asks for the connectivity service under a hidden (blank) name; its NPE is
     * caught and the tile does nothing. The job goes on from just past that point: the attendance screen.
     */
    private Attendance open(String did) throws Exception {
        startLauncher(did);
        launcher.cardDetail.performClick();
        // Proves the tile click started nothing, because it stopped early.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Calls the launch step directly with the data and target the tile left on the launcher;
        // that step does start the screen.
        launcher.proceedWithLaunch(launcher.launchData, launcher.pendingTarget);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Attendance.class.getName(), next.getComponent().getClassName());
        // Builds the screen from the launcher's own intent, so any extras it carries reach the
        // activity.
        controller = Robolectric.buildActivity(Attendance.class, next).setup();
        return controller.get();
    }

    /**
     * Clicks each view ID in the order given; the order matters, because the keypad appends digits
     * and backspace removes the last one.
     */
    private static void press(Activity activity, int... keys) {
        for (int key : keys) {
            activity.findViewById(key).performClick();
        }
    }

    private static AlertDialog latest() {
        // Runs the main looper first, because dialogs are shown from posted work and would not
        // exist yet otherwise.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Finger (Mantra) or iris (BioMatiques) icon, consent, the RD app; the test answers the capture as the RD app. */
    private static void capture(Attendance attendance, boolean iris) {
        (iris ? attendance.irisIcon : attendance.fingerIcon).performClick();
        // Agrees in the consent dialog; only after that does the scanner chooser appear.
        latest().findViewById(R.id.btnAgree).performClick();
        ((Spinner) latest().findViewById(R.id.spnSelectScanner)).setSelection(1);
        // Runs the spinner's selection callback, which starts the RD app request for result.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult capture = shadowOf(attendance).getNextStartedActivityForResult();
        // The screen uses request code 2 for capture; receiveResult below sends the answer back
        // under the same request.
        assertEquals(2, capture.requestCode);
        assertEquals(attendance.getString(iris ? R.string.irisactioncapture : R.string.fpactioncapture), capture.intent.getAction());
        assertEquals(attendance.getString(iris ? R.string.biordservice : R.string.mantrardservice), capture.intent.getPackage());
        // The icon stays disabled while a capture is running, which blocks a second request; it is
        // enabled again once the result is handled.
        assertFalse((iris ? attendance.irisIcon : attendance.fingerIcon).isEnabled());
        shadowOf(attendance).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("", PID));
    }

    @Test
    public void idTypedThenFingerCapturePunchesShowsTheResultAndResetsTheScreen() throws Exception {
        // Keeps a handle on the server so the test can read the punches it recorded.
        AttendanceServer server = StandIn.server();
        Attendance attendance = open("D-ATT-JOB");
        // The keys give "423-958", and then backspace drops the final 8, which leaves "423-95".
        press(attendance, R.id.btnMark, R.id.btn4, R.id.btn2, R.id.btn3, R.id.btnHyphen, R.id.btn9, R.id.btn5, R.id.btn8, R.id.btnBackspace);
        assertEquals("423-95", attendance.inputField.getText().toString());

        capture(attendance, false);
        assertTrue(attendance.consentCheckBox.isChecked() && attendance.confirmCheckBox.isChecked());
        // The punch goes to the server off the main thread, so the test waits for the result
        // dialog to appear.
        StandIn.idleUntil(() -> attendance.dialog != null && attendance.dialog.isShowing());
        assertTrue(attendance.fingerIcon.isEnabled());
        // The server's punch list can hold entries from other devices, so only this device's rows
        // are kept; each row holds the device ID first and the employee ID second.
        List<String> punched = server.attendance.punches.stream().filter(p -> p[0].equals("D-ATT-JOB")).map(p -> p[1]).collect(Collectors.toList());
        assertEquals(Collections.singletonList("423-95"), punched);
        assertEquals("423-95", text(attendance.dialog, R.id.txtusername));

        // OK closes the dialog and empties both the typed ID and the captured scan data, ready for
        // the next person.
        attendance.dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(attendance.dialog.isShowing());
        assertEquals("", attendance.inputField.getText().toString());
        assertEquals("", attendance.scanData);

        // the summary button asks for the connectivity service under a hidden (blank) name: its NPE is caught and
        // nothing is asked; from just past that point, the summary counts the punch
        String before = attendance.summaryView.getText().toString();
        press(attendance, R.id.btnSummary);
        shadowOf(Looper.getMainLooper()).idle();
        // The summary text is unchanged, which shows the button's own path loaded nothing.
        assertEquals(before, attendance.summaryView.getText().toString());
        // Loads the summary with the screen's own prefix, the step the button would have reached.
        attendance.loadNetworkData(attendance.prefix);
        StandIn.idleUntil(() -> attendance.summaryView.getText().toString().contains("Punches: 1"));
        assertTrue(attendance.summaryView.getText().toString().contains("Present: 1"));
    }

    @Test
    public void emptyOrAnyTypedIdGivesTheErrorDialogAtSubmit() throws Exception {
        Attendance attendance = open("D-ATT-ID");
        // OK with nothing typed gives an error dialog with a go-back button.
        press(attendance, R.id.btnOk);
        AlertDialog empty = latest();
        assertNotNull(empty.findViewById(R.id.btntgoback));
        empty.findViewById(R.id.btntgoback).performClick();

        // AppDialogHelper.matchesPattern compiles the hidden (blank) pattern: every typed ID fails here
        press(attendance, R.id.btn1, R.id.btn2, R.id.btn4, R.id.btnOk);
        AlertDialog invalid = latest();
        // A second dialog is shown, not the first one again.
        assertTrue(invalid != empty && invalid.isShowing());
        assertNotNull(invalid.findViewById(R.id.btntgoback));
        // A failed ID empties the input and leaves no employee ID stored.
        assertEquals("", attendance.inputField.getText().toString());
        assertNull(attendance.employeeId);
    }

    @Test
    public void mockLocationOnBlocksAttendanceOnTheScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Attendance attendance = open("D-ATT-MOCK");
        // Turned on only after the screen has opened, so the block happens at marking and not on
        // launch.
        Settings.Secure.putInt(app.getContentResolver(), "", 1);
        press(attendance, R.id.btnMark);
        AlertDialog blocked = latest();
        assertNotNull(blocked.findViewById(R.id.btntgoback));
        blocked.findViewById(R.id.btntgoback).performClick();
        // Going back from the block dialog returns to the launcher.
        assertEquals(LauncherActivity.class.getName(), shadowOf(attendance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void outsideTheGeoFenceShowsItsDialog() throws Exception {
        // Gives this device a fence as a centre string and a radius of 200.
        StandIn.server().attendance.fences.put("D-ATT-GEO", new String[]{"17.3850,78.4867", "200"});
        Attendance attendance = open("D-ATT-GEO");
        // the device's position, as the fused location provider hands it to GoogleService (started at boot)
        Location position = new Location("fused");
        position.setLatitude(28.6139);
        position.setLongitude(77.2090);
        // Builds the location service and feeds it the position, which it stores in the shared
        // location fields the screen reads.
        Robolectric.buildService(GoogleService.class).create().get().onLocationChanged(position);
        // Counts the dialogs first, because the geofence check answers off the main thread and the
        // test must wait for a new dialog.
        int before = ShadowDialog.getShownDialogs().size();
        press(attendance, R.id.btnMark);
        StandIn.idleUntil(() -> ShadowDialog.getShownDialogs().size() > before);
        AlertDialog outside = latest();
        // the fence's "lat,lon" is split on the hidden (blank) separator: its first two characters, 1 and 7
        Location fence = new Location("");
        fence.setLatitude(1);
        fence.setLongitude(7);
        // The dialog shows how far the device is beyond the radius, which is its distance from the
        // parsed centre minus 200, within 1 metre.
        assertEquals(fence.distanceTo(position) - 200, Float.parseFloat(text(outside, R.id.txtresult)), 1);
    }

    @Test
    public void refusedOrUnreachablePunchShowsItsDialogAndResets() throws Exception {
        AttendanceServer server = StandIn.server();
        Attendance attendance = open("D-ATT-ERR");
        // The status changes only after the screen has opened, so the launcher still let the
        // device in, but the punch is refused.
        server.devices.put("D-ATT-ERR", AttendanceServer.FAILED);
        press(attendance, R.id.btn7);
        capture(attendance, false);
        StandIn.idleUntil(() -> attendance.alertDialog != null && attendance.alertDialog.isShowing());
        // The refusal dialog shows the server's message for an inactive device.
        assertEquals("Device is not active", text(attendance.alertDialog, R.id.txtresult));
        attendance.alertDialog.findViewById(R.id.btntgoback).performClick();
        assertEquals("", attendance.inputField.getText().toString());

        // With the server stopped, the punch cannot connect, which makes this the unreachable
        // case.
        StandIn.stop();
        press(attendance, R.id.btn8);
        // Uses the iris path this time, so both capture icons are covered.
        capture(attendance, true);
        StandIn.idleUntil(() -> attendance.infoDialog != null && attendance.infoDialog.isShowing());
        // The progress dialog is gone by the time the error shows.
        assertFalse(attendance.progressDialog.isShowing());
        attendance.infoDialog.findViewById(R.id.btntgoback).performClick();
        assertFalse(attendance.infoDialog.isShowing());
        assertEquals("", attendance.inputField.getText().toString());
    }
}

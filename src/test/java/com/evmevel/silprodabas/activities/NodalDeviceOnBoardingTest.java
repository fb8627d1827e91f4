package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AttendanceServer;

/**
 * Each test opens the onboarding screen for its own device and officer, then captures a finger and
 * answers as the RD app.
 */
@RunWith(RobolectricTestRunner.class)
public class NodalDeviceOnBoardingTest {

    /** What the RD service app hands back: a PID block as the device would make it. */
    private static final String PID = "<PidData><Resp errCode=\"0\" errInfo=\"Capture success\" fCount=\"1\" fType=\"2\" qScore=\"72\"/>"
            + "<DeviceInfo dpId=\"TEST.DP\" rdsId=\"TEST.RD.001\" rdsVer=\"1.0.4\" mi=\"FP100\" mc=\"Y2VydA==\" dc=\"dc-42\"/>"
            + "<Skey ci=\"20301231\">c2Vzc2lvbmtleQ==</Skey><Hmac>aG1hYw==</Hmac><Data type=\"X\">ZW5jcnlwdGVk</Data></PidData>";

    private ActivityController<LauncherActivity> launcher;
    /**
     * Both are kept so down() can destroy them after every test.
     */
    private ActivityController<NodalDeviceOnBoarding> screen;

    /**
     * From the launcher's device card, on a device the stand-in knows as onboarded but not active. The card asks
     * for the connectivity service under a hidden (blank) name; its NPE is caught and the card does nothing. The
     * job goes on from just past that point, on the screen the card opens.
     */
    private NodalDeviceOnBoarding open(String did, String officer, String name) {
        AttendanceServer server = StandIn.server();
        // Status "2" is the status activation changes: success turns it into AttendanceServer.OK,
        // and refusal leaves "2".
        server.devices.put(did, "2");
        // The location id is read from the same blank preference key as the device id.
        server.nodal.officers.put(did, Collections.singletonMap(officer, name));
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes before returning, so the launcher built next reads the id; apply() would
        // not ensure that.
        app.getSharedPreferences(app.getString(R.string.prefrencesName), Context.MODE_PRIVATE).edit().putString("", did).commit();
        launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        StandIn.idleUntil(() -> launcher.get().deviceStatus != null);
        launcher.get().deviceCard.performClick();
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
        // Built without an intent, since the card started nothing.
        screen = Robolectric.buildActivity(NodalDeviceOnBoarding.class).setup();
        NodalDeviceOnBoarding boarding = screen.get();
        // The officer's id fills the input only once the officer list has come back.
        StandIn.idleUntil(() -> officer.contentEquals(boarding.inputField.getText()));
        return boarding;
    }

    /** Finger button -> consent from the server -> agree; returns the consent popup. */
    private Dialog fingerWithConsent(NodalDeviceOnBoarding boarding, boolean agree) {
        boarding.fingerImage.performClick();
        // The consent text comes from the server, so the test waits for the popup with an agree
        // button.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnAgree) != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(agree ? R.id.btnAgree : R.id.btnDisagree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return consent;
    }

    /** Picks the Mantra RD service and answers its capture as the RD app does; returns the dialog shown after. */
    private Dialog capture(NodalDeviceOnBoarding boarding) {
        Dialog scanners = ShadowDialog.getLatestDialog();
        ((Spinner) scanners.findViewById(R.id.spnSelectScanner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(boarding).getNextStartedActivityForResult();
        // The capture result must come back under request code 2.
        assertEquals(2, request.requestCode);
        assertEquals(boarding.getString(R.string.fpactioncapture), request.intent.getAction());
        assertEquals(boarding.getString(R.string.mantrardservice), request.intent.getPackage());
        // The finger button stays disabled while the capture is outstanding, and comes back once
        // the result is handled.
        assertFalse(boarding.fingerImage.isEnabled());
        shadowOf(boarding).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("", PID));
        // Waits until the progress has closed and a dialog other than the scanner list is up.
        StandIn.idleUntil(() -> !boarding.progressDialog.isShowing() && ShadowDialog.getLatestDialog() != scanners);
        assertTrue(boarding.fingerImage.isEnabled());
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void down() {
        StandIn.server(); // back up for the next test if one was stopped
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // Never null here, because every test calls open first.
        launcher.pause().stop().destroy();
    }

    @Test
    public void nodalOfficerActivatesTheDeviceWithAFingerCapture() {
        NodalDeviceOnBoarding boarding = open("D-NODAL-1", "NO-501", "Asha Rao");
        // The spinner item is the officer id and the name joined with no separator.
        assertEquals("NO-501Asha Rao", boarding.officerSpinner.getSelectedItem());
        fingerWithConsent(boarding, true);
        // Agreeing ticks both boxes, and a ticked pair lets a later capture skip the consent.
        assertTrue(boarding.firstCheckBox.isChecked() && boarding.secondCheckBox.isChecked());
        AlertDialog result = (AlertDialog) capture(boarding);
        assertEquals("Device D-NODAL-1 activated by Asha Rao", ((TextView) result.findViewById(R.id.txtusername)).getText().toString());
        assertEquals(AttendanceServer.OK, StandIn.server().devices.get("D-NODAL-1"));
        result.findViewById(R.id.btn_ok).performClick();
        assertEquals(LauncherActivity.class.getName(), shadowOf(boarding).getNextStartedActivity().getComponent().getClassName());
    }

    /** The error popup the screen shows last. */
    private static Dialog shownError() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && dialog.findViewById(R.id.txtresult) != null);
        return dialog;
    }

    @Test
    public void serverErrorsAMissingCaptureAppAndAConsentWithoutItsSharingText() {
        AttendanceServer server = StandIn.server();
        String sharing = server.nodal.sharingConsent;
        NodalDeviceOnBoarding boarding = open("D-NODAL-3", "NO-701", "Uma Sen");
        try {
            // the consent service down: its error shows and the progress goes
            server.down.add("getconsent");
            boarding.fingerImage.performClick();
            StandIn.idleUntil(() -> !boarding.progressDialog.isShowing());
            shownError();
            server.down.clear();

            // a consent without its sharing text: the popup asks for the user's consent alone
            server.nodal.sharingConsent = null;
            Dialog consent = fingerWithConsent(boarding, true);
            assertEquals("", ((TextView) consent.findViewById(R.id.txtSharingConsent)).getText().toString());
            assertFalse(boarding.progressDialog.isShowing());

            // no app on the device takes the capture: the finger button comes back and the error shows in a toast
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spnSelectScanner)).setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            assertTrue(boarding.fingerImage.isEnabled());
            assertNotNull(ShadowToast.getLatestToast());

            // the activation service down: its error shows
            server.down.add("activatedevice");
            boarding.fingerImage.performClick();
            assertNotNull(capture(boarding).findViewById(R.id.txtresult));

            // the officer list's service down: a new screen shows its error
            server.down.add("getnodalofficers");
            // The old screen goes first, and the dialog before the new one is noted, so the wait
            // sees the new screen's error and not an old one.
            screen.pause().stop().destroy();
            Dialog before = ShadowDialog.getLatestDialog();
            screen = Robolectric.buildActivity(NodalDeviceOnBoarding.class).setup();
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.txtresult) != null);
            shownError();
        } finally {
            server.down.clear();
            // Puts the consent text back even if an assert fails.
            server.nodal.sharingConsent = sharing;
        }
    }

    @Test
    public void refusedConsentFailedActivationAndUnreachableServer() {
        NodalDeviceOnBoarding boarding = open("D-NODAL-2", "NO-601", "Ravi Kumar");
        // An ID typed on the keypad that the server does not know.
        for (int key : new int[]{R.id.keyClear, R.id.key1, R.id.key3, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.keyDash, R.id.keyBackspace}) {
            boarding.findViewById(key).performClick();
        }
        assertEquals("135678", boarding.inputField.getText().toString());

        // Consent refused: the boxes stay unticked and no capture is asked for.
        Dialog consent = fingerWithConsent(boarding, false);
        assertFalse(consent.isShowing());
        assertFalse(boarding.firstCheckBox.isChecked() || boarding.secondCheckBox.isChecked());
        // Disagreeing opens no further dialog, so the consent popup stays the latest.
        assertEquals(consent, ShadowDialog.getLatestDialog());

        // Activation refused by the server: the fail popup resets the input.
        fingerWithConsent(boarding, true);
        Dialog failed = capture(boarding);
        assertEquals("Nodal officer is not known", ((TextView) failed.findViewById(R.id.txtusername)).getText().toString());
        // A refused activation leaves the status at "2".
        assertEquals("2", StandIn.server().devices.get("D-NODAL-2"));
        failed.findViewById(R.id.btn_ok).performClick();
        assertEquals("", boarding.inputField.getText().toString());

        // Server unreachable: the boxes are ticked now, so the capture goes straight to a call that fails.
        StandIn.stop();
        boarding.fingerImage.performClick();
        Dialog error = capture(boarding);
        assertTrue(error.isShowing());
        // The connection failure's own text reaches the error popup.
        assertTrue(((TextView) error.findViewById(R.id.txtresult)).getText().toString().contains("Failed to connect"));
    }
}

package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;
import com.evmevel.silprodabas.utils.AttendanceApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.AttendanceServer;

/**
 * Each test builds the launcher through StandIn.launcher with its own device id, so the server's
 * per-device maps never collide between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Holds only the last launcher built. down() tears down just this one, so a test that starts
     * two must destroy the first itself.
     */
    private ActivityController<? extends android.app.Activity> controller;

    /** Starts what the manifest marks MAIN/LAUNCHER, on a device the stand-in knows under the given status. */
    private LauncherActivity start(String did, String status) throws Exception {
        controller = StandIn.launcher(did, status);
        return (LauncherActivity) controller.get();
    }

    @Before
    public void up() {
        // Starts the server before every test, so a test that stopped it cannot leave the next one
        // without it.
        StandIn.server();
    }

    @After
    public void down() {
        // Stays null when a test fails before start, so down() has nothing to tear down.
        if (controller != null) {
            // Drives the lifecycle in the framework's order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void appStartsOnTheLauncherWithItsCards() throws Exception {
        LauncherActivity launcher = start("D-START", "");
        assertTrue(RuntimeEnvironment.getApplication() instanceof AttendanceApplication);
        assertEquals(View.VISIBLE, launcher.deviceCard.getVisibility());
        assertEquals(View.VISIBLE, launcher.cardNetwork.getVisibility());
        assertEquals(View.VISIBLE, launcher.cardDetail.getVisibility());

        // the battery broadcast's level, scale and icon are read under hidden (blank) keys: no icon, the level 0
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_ICON_SMALL, android.R.drawable.ic_lock_idle_charging));
        // The sticky broadcast reaches the receiver only through the main looper. Without idling,
        // the view still shows its first text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // "0" and not "80" is the point: a level of 80 would mean the extras were read under their
        // real keys.
        assertEquals("0", launcher.batteryView.getText().toString());

        // a crash on one of the app's threads: the handler the app sets logs its stack trace
        Thread worker = new Thread(() -> {
            // Thrown uncaught off the main thread, so the app's default handler gets it rather
            // than the test.
            throw new IllegalStateException("crash on a worker");
        }, "worker");
        worker.start();
        // Waits for the worker thread to end, so the handler has logged before the log is read.
        worker.join();
        // The tag searched is the thread's own name.
        assertTrue(ShadowLog.getLogsForTag("worker").stream().anyMatch(log -> log.msg.contains("crash on a worker")));
    }

    @Test
    public void newsFromTheServerScrollsOnTheLauncher() throws Exception {
        StandIn.server().news = "Holiday on Friday";
        LauncherActivity launcher = start("D-NEWS", "");
        // The news comes back from a server call, so the test polls the looper until the text
        // lands.
        StandIn.idleUntil(() -> "Holiday on Friday".contentEquals(launcher.newsView.getText()));
        assertEquals(View.VISIBLE, launcher.newsView.getVisibility());
    }

    @Test
    public void backAsksBeforeLeavingForTheHomeScreen() throws Exception {
        LauncherActivity launcher = start("D-EXIT", "");
        launcher.findViewById(R.id.btnBack).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // RestartLauncherDialogListener's HOME intent has a hidden (blank) action and category: nothing takes it
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void addonDeviceChoiceStopsAtTheHiddenModeCodes() throws Exception {
        AttendanceServer server = StandIn.server();
        LauncherActivity launcher = start("D-ADDON", "");
        launcher.findViewById(R.id.cardAddon).performClick();
        // NetworkCheckClickListener asks for the connectivity service under a hidden (blank) name and gets none:
        // the no-internet popup. The job goes on from just past that point.
        TextView noInternet = ShadowDialog.getLatestDialog().findViewById(R.id.txtresult);
        assertEquals(launcher.getString(R.string.internet_unavailable), noInternet.getText().toString());
        // Calls with the target the card click left in pendingTarget, just as the listener would
        // after a passing network check.
        LauncherActivity.proceedWithTarget(launcher, launcher.pendingTarget);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtSerial)).setText("SN-77");
        Spinner mode = dialog.findViewById(R.id.spnMode);
        Spinner device = dialog.findViewById(R.id.spnDevice);
        mode.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Choosing mode position 1 sets authType to "12" and only then shows the device spinner.
        assertEquals("12", launcher.authType);
        assertEquals(View.VISIBLE, device.getVisibility());
        device.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // LauncherSpinnerListener compares the FP mode code with a hidden (blank) constant: a blank toast, no choice.
        assertNotNull(ShadowToast.getLatestToast());
        dialog.findViewById(R.id.btnSubmit).performClick();
        // With no device chosen, submit leaves selection null and sends nothing to the server.
        assertEquals(null, launcher.selection);
        assertEquals(null, server.addons.get("D-ADDON"));
    }

    @Test
    public void deviceStatusShowsOnTheCardsAndRefreshAndRetryAskAgain() throws Exception {
        AttendanceServer server = StandIn.server();
        LauncherActivity launcher = start("D-STATUS", "");
        // An empty status dims only the device card, to 0.5; the network and attendance cards stay
        // at full alpha.
        StandIn.idleUntil(() -> "".equals(launcher.deviceStatus));
        assertEquals(0.5f, launcher.deviceCard.getAlpha(), 0);
        assertEquals(1.0f, launcher.cardNetwork.getAlpha(), 0);
        assertEquals(1.0f, launcher.cardDetail.getAlpha(), 0);

        // The server's answer changes between the clicks, which proves that refresh and retry each
        // ask the server again instead of reusing the last status.
        server.devices.put("D-STATUS", "1");
        launcher.findViewById(R.id.btnRefresh).performClick();
        StandIn.idleUntil(() -> "1".equals(launcher.deviceStatus));
        server.devices.put("D-STATUS", "");
        launcher.findViewById(R.id.btnRetry).performClick();
        StandIn.idleUntil(() -> "".equals(launcher.deviceStatus));
    }

    @Test
    public void statusRoutesToTheOnboardingScreens() throws Exception {
        // A device the server does not know: the failure dialog's OK clears the preferences and opens vendor onboarding.
        LauncherActivity unknown = start("D-UNKNOWN", null);
        StandIn.idleUntil(() -> unknown.statusDialog != null);
        unknown.statusDialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(VendorDeviceOnBoarding.class.getName(), shadowOf(unknown).getNextStartedActivity().getComponent().getClassName());
        assertTrue(unknown.prefs.getAll().isEmpty());
        assertTrue(unknown.isFinishing());
        // Torn down here because the next start overwrites controller, and down() would only reach
        // the second launcher.
        controller.pause().stop().destroy();

        // An onboarded device that is not active yet: the device card would open nodal device onboarding, but
        // NetworkCheckClickListener2 asks for the connectivity service under a hidden (blank) name; its NPE is caught.
        LauncherActivity onboarded = start("D-ONBOARDED", "1");
        StandIn.idleUntil(() -> "1".equals(onboarded.deviceStatus));
        onboarded.deviceCard.performClick();
        assertNull(shadowOf(onboarded).getNextStartedActivity());
        assertFalse(onboarded.isFinishing());
    }

    @Test
    public void unreachableServerShowsTheFailureDialog() throws Exception {
        StandIn.stop();
        try {
            LauncherActivity launcher = start("D-DOWN", null);
            // Waits for both the failure dialog and the closing of the progress, so the call has
            // ended before the asserts.
            StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && !launcher.progressDialog.isShowing());
            // The status stays null with no answer at all, unlike the "" an empty answer gives.
            assertNull(launcher.deviceStatus);
            assertEquals(View.INVISIBLE, launcher.newsView.getVisibility());
            // With the status unknown, the attendance tile offers the status dialog instead of the screen.
            launcher.cardDetail.performClick();
            assertNull(shadowOf(launcher).getNextStartedActivity());
        } finally {
            // Brings the server back even if an assert fails, so later tests are not left without
            // it.
            StandIn.server();
        }
    }
}

package com.evmevel.silprodabas.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;
import com.evmevel.silprodabas.download.DownloadapkServ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AttendanceServer;

/** The self-update from the attendance screen's update button. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The screens are added launcher first, and down() destroys them newest first.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void up() {
        StandIn.server();
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "", 0);
    }

    @After
    public void down() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    /**
     * The app's start on an active device, its attendance tile; the screen reads the version the stand-in offers.
     * The tile stops at the connectivity service's hidden (blank) name (see AttendanceTest); the job goes on from
     * just past that point.
     */
    private Attendance open(String did, String offered) throws Exception {
        // This is set before the launcher starts, because the screen reads the offered version
        // while it opens.
        StandIn.server().update.version = offered;
        ActivityController<? extends Activity> launcherScreen = StandIn.launcher(did, AttendanceServer.OK);
        screens.add(launcherScreen);
        LauncherActivity launcher = (LauncherActivity) launcherScreen.get();
        StandIn.idleUntil(() -> launcher.deviceStatus != null);
        launcher.cardDetail.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // This runs the launch that the card's caught NPE cut short, using the card's own data and
        // target.
        launcher.proceedWithLaunch(launcher.launchData, launcher.pendingTarget);
        // The launcher's started intent carries its extras into Attendance.
        ActivityController<Attendance> screen = Robolectric.buildActivity(Attendance.class, shadowOf(launcher).getNextStartedActivity()).setup();
        screens.add(screen);
        Attendance attendance = screen.get();
        // minVersion is set once the version call has been answered.
        StandIn.idleUntil(() -> attendance.minVersion != null);
        // Draining the queue here means runDownload reads the service that the update button asks
        // for.
        while (shadowOf(attendance).getNextStartedService() != null) {
            // the launcher's own services
        }
        return attendance;
    }

    /** Runs the download service the update button asked Android to start, until it has shown its toast. */
    private static void runDownload(Attendance attendance) {
        Intent started = shadowOf(attendance).getNextStartedService();
        assertEquals(DownloadapkServ.class.getName(), started.getComponent().getClassName());
        // Start flags 0 and start id 1.
        Robolectric.buildService(DownloadapkServ.class, started).create().startCommand(0, 1);
        StandIn.idleUntil(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void newerVersionOffered_downloadStartsAndStopsAtTheHiddenBaseUrl() throws Exception {
        Attendance attendance = open("D-UPD-JOB", "3.8");
        assertEquals("3.8", attendance.minVersion);
        attendance.findViewById(R.id.btnUpdate).performClick();
        assertTrue(attendance.progressDialog.isShowing());
        runDownload(attendance);

        // The notification service is looked up under a hidden (blank) name: none, so no notification is shown.
        NotificationManager notifications = (NotificationManager) attendance.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        // The APK's path (logged) is made of the server address and the file name, which nothing assigns on this
        // path (DownloadapkServ:44); then Retrofit refuses the hidden (blank) base URL: the download stops with a toast.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "nullnull".equals(log.msg)));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Expected URL scheme"));
        // no progress, no installer: the dialog stays
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(attendance.progressDialog.isShowing());
    }

    @Test
    public void versionsCompareNumberByNumber_3_10IsNewerThan3_7() throws Exception {
        // Compared as text, 3.10 sorts before 3.7. Compared number by number, 10 is greater than
        // 7, so this is newer and the download starts.
        Attendance attendance = open("D-UPD-TEN", "3.10");
        attendance.findViewById(R.id.btnUpdate).performClick();
        assertTrue(attendance.progressDialog.isShowing());
        assertEquals(DownloadapkServ.class.getName(), shadowOf(attendance).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void sameVersionOffered_nothingIsDownloaded() throws Exception {
        // the offered version is the app's own: a toast, no dialog, no download
        Attendance current = open("D-UPD-SAME", "3.7");
        current.findViewById(R.id.btnUpdate).performClick();
        // Exactly one toast is shown, and no download service runs that could show another.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(current.progressDialog.isShowing());
        assertNull(shadowOf(current).getNextStartedService());
    }
}

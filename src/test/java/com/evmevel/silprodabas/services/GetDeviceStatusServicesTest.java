package com.evmevel.silprodabas.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;
import com.evmevel.silprodabas.utils.SessionState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The device-status watchdog: polls getdevicestatus, again every ten minutes while the device is active. */
@RunWith(RobolectricTestRunner.class)
public class GetDeviceStatusServicesTest {

    private Application app;

    @Before
    public void up() {
        app = RuntimeEnvironment.getApplication();
        // The status is static and outlives a test, so it is cleared to make each wait see a fresh
        // value.
        SessionState.deviceStatus = null;
    }

    private GetDeviceStatusServices start(String did) {
        app.getSharedPreferences(app.getString(R.string.prefrencesName), Context.MODE_PRIVATE).edit().putString("", did).commit();
        // Only create() is called: polling starts from it without a start command.
        return Robolectric.buildService(GetDeviceStatusServices.class).create().get();
    }

    /** Ten minutes on, and time for a call the watchdog may have made to be answered. */
    private static void tenMinutesLater() throws InterruptedException {
        // Moving the clock ten minutes makes the next poll due. The sleep lets its answer come
        // back, and the last idle delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pollsAgainAfterTenMinutes_butHiddenStatusesLeaveAChangeUnrouted() throws Exception {
        StandIn.server().devices.put("D-WATCH", "");
        GetDeviceStatusServices service = start("D-WATCH");
        StandIn.idleUntil(() -> "".equals(SessionState.deviceStatus));

        StandIn.server().devices.put("D-WATCH", "2");
        tenMinutesLater();
        StandIn.idleUntil(() -> "2".equals(SessionState.deviceStatus));

        // The routes compare the status with hidden (blank) names (DeviceStatusCallback:55,69,77): none is taken,
        // and with no timer left the watchdog stops polling.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(shadowOf(service).isStoppedBySelf());
        StandIn.server().devices.put("D-WATCH", "");
        tenMinutesLater();
        // The status is still 2, so the server's later blank status was never fetched.
        assertEquals("2", SessionState.deviceStatus);
    }

    @Test
    public void serverUnreachable_watchdogNeverPollsAgain() throws Exception {
        StandIn.stop();
        start("D-LOST");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.server().devices.put("D-LOST", "");
        tenMinutesLater();
        // It is still null: the first call failed and no later poll ran.
        assertNull(SessionState.deviceStatus);
    }
}

package com.evmevel.silprodabas.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.StandIn;
import com.evmevel.silprodabas.download.DownloadapkServ;
import com.evmevel.silprodabas.services.DeviceHealthService;
import com.evmevel.silprodabas.services.GoogleService;
import com.evmevel.silprodabas.utils.Variables;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/** Boot and shutdown broadcasts through the manifest's RebootReceiver, and the health report they lead to. */
@RunWith(RobolectricTestRunner.class)
public class RebootReceiverTest {

    private Application app;
    private SharedPreferences prefs;
    /**
     * These are the service intents the broadcasts started, in order. broadcast() moves them here
     * from the app's queue.
     */
    private final List<Intent> started = new ArrayList<>();

    @Before
    public void up() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getString(R.string.prefrencesName), Context.MODE_PRIVATE);
    }

    /** The device id (blank key, as the launcher reads it) and the record of the last shutdown. */
    private void knownDevice(String did) {
        // The shutdown record is a status of 3 plus a start time, which are the values
        // shutdownSavesTheStatusAndStopsTheHealthService sees written.
        prefs.edit().putString("", did).putString("dstatus", "3").putString("startTime", "1-3-2024   TIME:18:0:0").commit();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // The receiver runs on the main looper. Idling lets it finish before its services are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the queue keeps each started service exactly once across broadcasts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started.add(intent);
        }
    }

    private boolean wasStarted(Class<?> service) {
        return started.stream().anyMatch(i -> i.getComponent().getClassName().equals(service.getName()));
    }

    /** Runs a service the app asked Android to start. */
    private <T extends Service> ServiceController<T> run(Class<T> service) {
        assertTrue(service.getSimpleName() + " started", wasStarted(service));
        // This is a fresh intent for the class, not the one that was started, so that intent's
        // extras are not passed on.
        return Robolectric.buildService(service, new Intent(app, service)).create().startCommand(0, 1);
    }

    @Test
    public void bootSendsTheHealthReportTheServerKeeps() {
        StandIn.server().devices.put("D-BOOT", "");
        knownDevice("D-BOOT");
        broadcast(Intent.ACTION_BOOT_COMPLETED);

        // Boot stores the end time before the report goes out, and the report must carry that same
        // value.
        String endTime = prefs.getString("endTime", null);
        assertNotNull(endTime);
        assertTrue(wasStarted(DownloadapkServ.class));
        run(DeviceHealthService.class);
        StandIn.idleUntil(() -> StandIn.server().deviceHealth.reports.containsKey("D-BOOT"));
        JsonObject report = StandIn.server().deviceHealth.reports.get("D-BOOT");
        assertEquals(endTime, report.get("endTime").getAsString());
        assertEquals("1-3-2024   TIME:18:0:0", report.get("startTime").getAsString());
        assertEquals("3", report.get("dstatus").getAsString());
    }

    @Test
    public void shutdownSavesTheStatusAndStopsTheHealthService() {
        knownDevice("D-DOWN");
        broadcast(Intent.ACTION_SHUTDOWN);
        assertEquals("3", prefs.getString("dstatus", null));
        assertNotNull(prefs.getString("startTime", null));
        // Shutdown stops the health service rather than starting it.
        assertEquals(DeviceHealthService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // Location comes from Play services, which these machines lack: GoogleService gives up, nothing is stored.
        ServiceController<GoogleService> location = run(GoogleService.class);
        StandIn.idleUntil(() -> shadowOf(location.get()).isStoppedBySelf());
        assertNull(Variables.Lat);
        assertFalse(prefs.contains("LAT"));
    }

    @Test
    public void hiddenKeysLeaveOneEntry_soBootRecordsNothing() {
        // Every blank key is one entry: a device set up in this build has at most two (RebootReceiver:64 wants more).
        prefs.edit().putString("", "D-NEW").commit();
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(wasStarted(GoogleService.class));
        assertFalse(wasStarted(DeviceHealthService.class));
        assertFalse(prefs.contains("endTime"));
    }

    @Test
    public void reportLostWhileTheServerIsUnreachable_isSentWhenTheNetworkComesBack() throws Exception {
        // The server is stopped before boot, so the first report fails to connect and is not kept.
        StandIn.stop();
        knownDevice("D-OFF");
        broadcast(Intent.ACTION_BOOT_COMPLETED);
        run(DeviceHealthService.class);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.server().devices.put("D-OFF", "");
        // Removing the end time means any new one can only come from the connectivity broadcast.
        prefs.edit().remove("endTime").commit();
        // Clearing the list here means run() checks that this broadcast, not the boot, started the
        // service.
        started.clear();
        broadcast(ConnectivityManager.CONNECTIVITY_ACTION);
        // the network's return records a new end time and sends the report again, with the shutdown record
        String endTime = prefs.getString("endTime", null);
        assertNotNull(endTime);
        run(DeviceHealthService.class);
        StandIn.idleUntil(() -> StandIn.server().deviceHealth.reports.containsKey("D-OFF"));
        JsonObject report = StandIn.server().deviceHealth.reports.get("D-OFF");
        assertEquals(endTime, report.get("endTime").getAsString());
        assertEquals("1-3-2024   TIME:18:0:0", report.get("startTime").getAsString());
        assertEquals("3", report.get("dstatus").getAsString());
    }
}

package com.evmevel.silprodabas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evmevel.silprodabas.utils.ApiUrls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import server.AttendanceServer;

/** The attendance server stand-in on the port the build's setting names, shared by the tests. */
public final class StandIn {

    private static AttendanceServer server;

    /**
     * Started once, on first use, on the port in SERVER_URL. Synchronized so every test shares
     * that one server.
     */
    public static synchronized AttendanceServer server() {
        if (server == null) {
            try {
                server = new AttendanceServer(URI.create(ApiUrls.SERVER_URL).getPort()).start();
            } catch (IOException e) {
                // A port already in use, or any other start failure, surfaces here.
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Takes the server down, as when it can't be reached; the next server() starts a fresh one. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /**
     * The app's start: what the manifest marks MAIN/LAUNCHER, on the device id the app keeps in its preferences
     * (the blank key); a status that is not null is the device's status at the stand-in.
     */
    public static ActivityController<? extends Activity> launcher(String did, String status) throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // A null status leaves the server's device table as it is. A non-null one starts the
        // server if needed.
        if (status != null) {
            server().devices.put(did, status);
        }
        // commit, not apply, so the id is written before the activity reads it.
        app.getSharedPreferences(app.getString(R.string.prefrencesName), Context.MODE_PRIVATE).edit().putString("", did).commit();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest must declare a MAIN/LAUNCHER activity in this package, or resolveActivity
        // gives nothing to read.
        String name = app.getPackageManager().resolveActivity(main, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main).setup();
    }

    /** Runs the main looper until the condition holds (Retrofit answers on it from its own threads). */
    public static void idleUntil(BooleanSupplier done) {
        // Gives up after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles first so callbacks already posted run before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // The 20 ms pause gives Retrofit's threads time to post their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private StandIn() {
    }
}

package com.evmevel.silprodabas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmevel.silprodabas.utils.ApiUrls;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import server.AttendanceServer;

/** The attendance server stand-in on the port the build's setting names, shared by the tests. */
public final class StandIn {

    private static AttendanceServer server;

    public static synchronized AttendanceServer server() {
        if (server == null) {
            try {
                server = new AttendanceServer(URI.create(ApiUrls.SERVER_URL).getPort()).start();
            } catch (IOException e) {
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

    /** Runs the main looper until the condition holds (Retrofit answers on it from its own threads). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private StandIn() {
    }
}

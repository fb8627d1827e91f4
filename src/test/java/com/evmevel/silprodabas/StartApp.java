package com.evmevel.silprodabas;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.activemq.broker.BrokerService;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a device would: the stand-in server and the ActiveMQ broker (STOMP, at MqServerURl) on
 * this machine, then the activity the manifest marks MAIN/LAUNCHER with the app's Application and the services
 * it starts, and prints the texts on its screen. Not part of the test run (see README).
 * -Dattendance.device=ID starts it on a device the stand-in knows as active.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs this class through JUnitCore so it can be started as a plain program. Each failure's
     * trace is printed, and the exit code is 0 only when the run succeeded.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        URI mq = new URI(app.getString(R.string.MqServerURl));
        BrokerService broker = new BrokerService();
        // The broker is in memory with JMX off: nothing is written to disk, no management port is
        // opened, and every run starts with no queues.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // Only the host and port are taken from MqServerURl. The connector speaks STOMP whatever
        // scheme that string names.
        broker.addConnector(new URI("stomp", null, mq.getHost(), mq.getPort(), null, null, null));
        broker.start();
        String device = System.getProperty("attendance.device", "");
        StandIn.server();
        Activity activity = StandIn.launcher(device, device.isEmpty() ? null : "").get();
        // Robolectric records started services without running them. This builds and starts each
        // recorded one (flags 0, start ID 1) until none are left.
        for (Intent service; (service = shadowOf(activity).getNextStartedService()) != null; ) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                    .create().startCommand(0, 1);
        }
        // This gives three seconds of wall time for the server, broker and services to answer
        // before the screen is read.
        long until = System.currentTimeMillis() + 3000;
        StandIn.idleUntil(() -> System.currentTimeMillis() > until);
        System.out.println("== " + activity.getClass().getSimpleName() + " (application " + app.getClass().getSimpleName() + ")");
        print(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        StandIn.stop();
        broker.stop();
    }

    /**
     * Prints every non-empty TextView, depth first. A view that is not VISIBLE hides its whole
     * subtree, because its children are never visited.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

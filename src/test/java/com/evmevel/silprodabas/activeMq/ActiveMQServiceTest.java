package com.evmevel.silprodabas.activeMq;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.utils.SessionState;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

@RunWith(RobolectricTestRunner.class)
public class ActiveMQServiceTest {

    // The broker named by MqServerURl, with a STOMP connector on its host and port.
    private static URI mqServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return new URI(context.getString(R.string.MqServerURl));
    }

    @Test
    public void serviceConnectsToTheBrokerAsFarAsTheHiddenSchemeLetsIt() throws Exception {
        URI uri = mqServer();
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        // The connector is kept so the test can see whether any connection reached the broker.
        TransportConnector stomp = broker.addConnector(new URI("stomp", null, uri.getHost(), uri.getPort(), null, null, null));
        broker.start();
        try {
            ActiveMQService service = Robolectric.buildService(ActiveMQService.class).create().get();

            // GetTokenUrlTask builds the StompConnection on its own thread and calls connect() on it.
            long end = System.currentTimeMillis() + 10000;
            // Polls every 50 ms for up to 10 s. If listener is still null at the deadline, the
            // instanceof assertion below fails.
            while (service.listener == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertTrue(service.listener instanceof StompConnection);
            // One more second for connect() to run. Without it, the empty-connection checks below
            // could pass only because a connection had not arrived yet.
            Thread.sleep(1000);

            // The hidden scheme names match no scheme (ActionKeys:50-58): no socket is opened,
            // so nothing reaches the broker, no session is stored and authenticate() is not reached.
            assertNull(SessionState.socket);
            assertTrue(stomp.getConnections().isEmpty());
            assertNull(SessionState.activeMqClient);
        } finally {
            broker.stop();
        }
    }

    @Test
    public void clientErrorPaths() throws Exception {
        // Built without create(), and no broker is started in this test, so the connect below
        // finds nothing listening on the port.
        ActiveMQService service = Robolectric.buildService(ActiveMQService.class).get();

        // Broker down: connect() reports an ActiveMqException.
        try {
            new StompConnection(service, mqServer()).connect();
            fail();
        } catch (ActiveMqException expected) {
        }

        // A frame the parser rejects: with the separators blank, not even the client's own frame reads back.
        try {
            // A frame the client itself built is fed back to the parser: a round trip of its own
            // output.
            StompFrame.parse(new String(new StompFrame(StompCommand.MESSAGE).toBytes()));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}

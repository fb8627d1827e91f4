/*
 * Android service that, once created, registers for connectivity changes and starts a token task,
 * and whose authenticate method reports the device's current state over a message-queue
 * connection. authenticate reads shared values from SessionState and builds one of three key-value
 * payloads, chosen by device status and location. It sends that payload as JSON through the given
 * ActionKeys, writes a trimmed copy to a text file, and then starts a ConnectionTimer. When the
 * socket is not connected, it only calls connect on the ActionKeys. connect(URI) builds a
 * StompConnection and subscribes it to two destinations.
 */
package com.evmevel.silprodabas.activeMq;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import com.evmevel.silprodabas.R;
import com.evmevel.silprodabas.receivers.ConnectivityReceiver;
import com.evmevel.silprodabas.utils.ApiUrls;
import com.evmevel.silprodabas.utils.AppDialogHelper;
import com.evmevel.silprodabas.utils.AttendanceApplication;
import com.evmevel.silprodabas.utils.HttpClientFactory;
import com.evmevel.silprodabas.utils.PayloadEncoder;
import com.evmevel.silprodabas.utils.SessionState;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ActiveMQService extends Service implements ConnectivityReceiver.ConnectivityReceiverListener {

    private static final String TAG = "";

    private Context context;
    ActionKeys listener;
    /**
     * Shared by every authenticate call and never cleared, so headers put by earlier calls stay in
     * place for later sends.
     */
    private final Map<String, String> headers = new HashMap<>();

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it can only be started.
        return null;
    }

    /**
     * Needs SessionState.socket to be set. When it reports connected, the branch is picked by
     * SessionState.deviceStatus, or else by whether latitude and longitude are present, and
     * nothing is sent when no branch applies.
     */
    public void authenticate(ActionKeys actionKeys) throws ActiveMqException {

        if (SessionState.socket.isConnected()) {

            try {
                SharedPreferences preferences = getApplicationContext().getSharedPreferences(getApplicationContext().getResources().getString(R.string.prefrencesName),
                        Context.MODE_PRIVATE);


                SharedPreferences.Editor editor = preferences.edit();

                // These three stored values are read up front but used only by the second branch,
                // which also removes three preference entries after sending.
                String fpSerialNumber = preferences.getString(ApiUrls.decodeString(""), "");
                String fpDeviceNumber = preferences.getString(HttpClientFactory.decode(""), "");
                String fpCaptureDate = preferences.getString(ApiUrls.decodeString(""), "");

                // If deviceStatus is null, this call throws NullPointerException, which the catch
                // below swallows, so no payload is sent and no ConnectionTimer starts.
                if (SessionState.deviceStatus.equalsIgnoreCase(HttpClientFactory.decode(""))) {
                    // With a matching status but no token, nothing is sent here, yet the
                    // ConnectionTimer below still starts.
                    if (SessionState.token != null) {
                        headers.put(ApiUrls.decodeString(""), HttpClientFactory.decode(""));

                        HashMap<String, String> keyValues = new HashMap<>();
                        keyValues.put(ApiUrls.decodeString(""), SessionState.deviceStatus);
                        keyValues.put(HttpClientFactory.decode(""), SessionState.token);
                        keyValues.put(ApiUrls.decodeString(""), SessionState.deviceVersion);
                        keyValues.put(HttpClientFactory.decode(""), String.valueOf(SessionState.batteryLevel));
                        keyValues.put(ApiUrls.decodeString(""), SessionState.userName);
                        keyValues.put(HttpClientFactory.decode(""), SessionState.latitude);
                        keyValues.put(ApiUrls.decodeString(""), SessionState.sessionKey);
                        keyValues.put(HttpClientFactory.decode(""), SessionState.longitude);
                        keyValues.put(ApiUrls.decodeString(""), String.valueOf(SessionState.signalStrength));
                        keyValues.put(HttpClientFactory.decode(""), SessionState.deviceName);

                        String payload = PayloadEncoder.toJson(keyValues);
                        // The full payload, including latitude and session key, is sent before
                        // withoutLatitudeAndSessionKey strips those values from the same map for
                        // the file copy.
                        actionKeys.send(ApiUrls.decodeString(""), headers, payload);

                        // Toast.makeText requires a thread with a Looper, which makes that a
                        // precondition for callers reaching this branch.
                        Toast.makeText(ActiveMQService.this, HttpClientFactory.decode(""), Toast.LENGTH_LONG).show();
                        AppDialogHelper.writeTextFile(ActiveMQService.this, ApiUrls.decodeString(""), withoutLatitudeAndSessionKey(keyValues));
                    }
                } else if (SessionState.deviceStatus.equalsIgnoreCase(HttpClientFactory.decode(""))) {
                    headers.put(ApiUrls.decodeString(""), HttpClientFactory.decode(""));

                    HashMap<String, String> keyValues = new HashMap<>();
                    keyValues.put(ApiUrls.decodeString(""), fpSerialNumber);
                    keyValues.put(HttpClientFactory.decode(""), fpDeviceNumber);
                    keyValues.put(ApiUrls.decodeString(""), fpCaptureDate);
                    keyValues.put(HttpClientFactory.decode(""), String.valueOf(SessionState.batteryLevel));
                    keyValues.put(ApiUrls.decodeString(""), SessionState.userName);
                    keyValues.put(HttpClientFactory.decode(""), SessionState.latitude);
                    keyValues.put(ApiUrls.decodeString(""), SessionState.sessionKey);
                    keyValues.put(HttpClientFactory.decode(""), SessionState.longitude);
                    keyValues.put(ApiUrls.decodeString(""), String.valueOf(SessionState.signalStrength));
                    keyValues.put(HttpClientFactory.decode(""), SessionState.deviceName);

                    String payload = PayloadEncoder.toJson(keyValues);
                    actionKeys.send(ApiUrls.decodeString(""), headers, payload);

                    // editor.apply writes asynchronously, so the removals reach storage later;
                    // values already copied into the payload are unaffected.
                    editor.remove(HttpClientFactory.decode(""));
                    editor.remove(ApiUrls.decodeString(""));
                    editor.remove(HttpClientFactory.decode(""));
                    editor.apply();

                    Toast.makeText(ActiveMQService.this, ApiUrls.decodeString(""), Toast.LENGTH_LONG).show();
                    AppDialogHelper.writeTextFile(ActiveMQService.this, HttpClientFactory.decode(""), withoutLatitudeAndSessionKey(keyValues));
                } else if (SessionState.latitude != null && SessionState.longitude != null && !SessionState.latitude.equalsIgnoreCase("") && !SessionState.longitude.equalsIgnoreCase("")) {
                    headers.put(ApiUrls.decodeString(""), HttpClientFactory.decode(""));

                    HashMap<String, String> keyValues = new HashMap<>();
                    keyValues.put(ApiUrls.decodeString(""), SessionState.deviceStatus);
                    keyValues.put(HttpClientFactory.decode(""), "");
                    keyValues.put(ApiUrls.decodeString(""), "");
                    keyValues.put(HttpClientFactory.decode(""), String.valueOf(SessionState.batteryLevel));
                    keyValues.put(ApiUrls.decodeString(""), SessionState.userName);
                    keyValues.put(HttpClientFactory.decode(""), SessionState.latitude);
                    keyValues.put(ApiUrls.decodeString(""), SessionState.sessionKey);
                    keyValues.put(HttpClientFactory.decode(""), SessionState.longitude);
                    keyValues.put(ApiUrls.decodeString(""), String.valueOf(SessionState.signalStrength));
                    keyValues.put(HttpClientFactory.decode(""), SessionState.deviceName);

                    String payload = PayloadEncoder.toJson(keyValues);
                    actionKeys.send(ApiUrls.decodeString(""), headers, payload);

                    AppDialogHelper.writeTextFile(ActiveMQService.this, HttpClientFactory.decode(""), withoutLatitudeAndSessionKey(keyValues));
                    try {
                        // Blocks the calling thread for half a second after the send, before the
                        // timer is started.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Runs after whichever branch ran, or after none: 600000 ms is ten minutes with a
                // 1000 ms tick, and the same ActionKeys is handed on.
                new ConnectionTimer(this, 600000L, 1000L, actionKeys).start();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // When disconnected, only connect is called; no payload is built and no timer starts
            // in this call.
            actionKeys.connect();
        }
    }

    /** The payload as the text file keeps it: without the latitude and the session key. */
    private static String withoutLatitudeAndSessionKey(HashMap<String, String> keyValues) {
        // Removes every entry whose value equals the current latitude or session key, not just
        // those two fields, and changes the caller's map. If latitude is null, entries holding
        // null are removed too. For example, if userName equals the session key, the map loses
        // both entries.
        keyValues.values().removeAll(Arrays.asList(SessionState.latitude, SessionState.sessionKey));
        return PayloadEncoder.toJson(keyValues);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callback registered here, onNetworkConnectionChanged, has an empty body in this
        // class.
        AttendanceApplication.getInstance().setConnectivityListener(this);

        try {
            GetTokenUrlTask getTokenUrl = new GetTokenUrlTask(ActiveMQService.this);
            // Runs on the shared thread-pool executor rather than the serial one; any exception
            // from creating or submitting the task is only printed.
            getTokenUrl.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public synchronized void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public void connect(URI uri) throws ActiveMqException {
        // Replaces any connection already held in listener; the first destination ends with the
        // user's role, and both subscriptions use automatic acknowledgement.
        listener = new StompConnection(this, uri);
        listener.connect();
        listener.subscribe(ApiUrls.decodeString("") + SessionState.userRole, Ack.AUTO);
        listener.subscribe(HttpClientFactory.decode(""), Ack.AUTO);

    }

}

/*
 * Part of the attendance server stand-in (see AttendanceServer): vendor device onboarding. An activation code
 * names an organisation; onboarding a device with a known code gives it a device id, kept in the server's
 * devices as onboarded (not yet active: the nodal device onboarding activates it).
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class VendorEndpoints {

    /** The device status of an onboarded device that is not yet active. */
    public static final String ONBOARDED = "1";
    /** Activation codes the server issued, each with its organisation: {orgid, orgname}. */
    public static final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private static final AtomicInteger onboarded = new AtomicInteger();

    static void register(AttendanceServer server) {
        server.add("getactivationcodedetails", request -> {
            String[] org = codes.get(request.text());
            if (org == null) {
                return AttendanceServer.reply(AttendanceServer.FAILED, "Invalid activation code").toString();
            }
            JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Activation code verified");
            json.addProperty("orgid", org[0]);
            json.addProperty("orgname", org[1]);
            return json.toString();
        });
        server.add("onboarddevice", request -> {
            // the client's keys are hidden (one blank key in this build): the value the body carries last is
            // the activation code
            String code = null;
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(request.body).getAsJsonObject().entrySet()) {
                code = entry.getValue().isJsonNull() ? null : entry.getValue().getAsString();
            }
            String[] org = code == null ? null : codes.get(code);
            if (org == null) {
                return AttendanceServer.reply(AttendanceServer.FAILED, "Invalid activation code").toString();
            }
            String did = org[0] + "-" + onboarded.incrementAndGet();
            server.devices.put(did, ONBOARDED);
            JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Device " + did + " onboarded for " + org[1]);
            json.addProperty("did", did);
            json.addProperty("locid", org[0]);
            json.addProperty("orgname", org[1]);
            return json.toString();
        });
    }
}

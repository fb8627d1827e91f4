/*
 * Stand-in for the attendance server's device-health endpoint (part of the AttendanceServer stand-in): keeps the
 * last health report each registered device sends. The device id travels under the client's device-id key, which
 * is hidden (blank) in this build.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceHealthEndpoints {

    /** The last health report of each device, by device id. */
    public final Map<String, JsonObject> reports = new ConcurrentHashMap<>();

    static void register(AttendanceServer server) {
        DeviceHealthEndpoints area = server.deviceHealth;
        server.add("senddevicehealth", request -> area.health(server, request));
    }

    private String health(AttendanceServer server, AttendanceServer.Request request) {
        JsonObject report = JsonParser.parseString(request.body).getAsJsonObject();
        JsonElement did = report.get("");
        if (did == null || !server.devices.containsKey(did.getAsString())) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not registered").toString();
        }
        reports.put(did.getAsString(), report);
        return AttendanceServer.reply(AttendanceServer.OK, "Device health received").toString();
    }
}

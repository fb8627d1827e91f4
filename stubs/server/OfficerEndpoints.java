/*
 * Part of the attendance server stand-in (see AttendanceServer): a nodal officer's authentication on an active
 * device and the attendees registered after it. Answers from the request and this state.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfficerEndpoints {

    /** Registered attendees: attendee id -> the JSON the client sent. */
    public final Map<String, JsonObject> registered = new ConcurrentHashMap<>();

    static void register(AttendanceServer server) {
        OfficerEndpoints officer = server.officer;
        server.add("nodalauthentication", request -> authenticate(server, request));
        server.add("registerattendee", officer::registerAttendee);
    }

    /**
     * The body's text is the device id, then the nodal officer's id (then the biometric payload, empty in this
     * build): the device must be active, the officer one of the nodal officers the server knows.
     */
    private static String authenticate(AttendanceServer server, AttendanceServer.Request request) {
        String text = request.text();
        String did = server.deviceOf(text);
        if (did == null || !server.devices.get(did).equals(AttendanceServer.OK)) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not active").toString();
        }
        String officerId = text.substring(did.length());
        String name = server.nodal.officers.values().stream().map(list -> list.get(officerId))
                .filter(found -> found != null).findFirst().orElse(null);
        if (name == null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Nodal officer " + officerId + " is not known").toString();
        }
        return AttendanceServer.reply(AttendanceServer.OK, "Nodal officer " + name + " authenticated").toString();
    }

    /**
     * The attendee's id is the value under the client's attendee-id key; that key is blank in this build, as are
     * the client's other keys, so the one property "" carries the last value the client put: the attendee id.
     */
    private String registerAttendee(AttendanceServer.Request request) {
        JsonObject json = JsonParser.parseString(request.body).getAsJsonObject();
        JsonElement id = json.get("");
        if (id == null || id.getAsString().isEmpty()) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Attendee ID is required").toString();
        }
        if (registered.putIfAbsent(id.getAsString(), json) != null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Attendee " + id.getAsString() + " is already registered").toString();
        }
        return AttendanceServer.reply(AttendanceServer.OK, "Attendee " + id.getAsString() + " registered").toString();
    }
}

/*
 * Part of the attendance server stand-in (see AttendanceServer): the attendee activation. The attendees the
 * server knows for activation, the device's activation mode and the activation itself, answered from the
 * request and this state. The client's bodies are XML with blank tags in this build, so a body's text is the
 * device id, then the attendee code, then the encrypted payload (empty here, as its key is hidden).
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttendeeEndpoints {

    /** Attendees known for activation: attendee code -> name. */
    public final Map<String, String> activations = new ConcurrentHashMap<>();

    static void register(AttendanceServer server) {
        AttendeeEndpoints state = server.attendee;
        server.add("getattendeeactivationmode", request -> mode(server, request));
        server.add("activateattendee", request -> state.activate(server, request));
    }

    /** Attendees activate on an active device, by OTP or finger. */
    private static String mode(AttendanceServer server, AttendanceServer.Request request) {
        String did = request.query.get("did");
        if (did == null || !AttendanceServer.OK.equals(server.devices.get(did))) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device " + did + " is not active").toString();
        }
        return AttendanceServer.reply(AttendanceServer.OK, "Activate by OTP or finger").toString();
    }

    /**
     * The device must be active and the code known. The answer's blank key carries the registration status: the
     * client's hidden constant ("" here) when the attendee is still to be registered (not yet in the officers'
     * registrations).
     */
    private String activate(AttendanceServer server, AttendanceServer.Request request) {
        String text = request.text();
        String did = server.deviceOf(text);
        if (did == null || !AttendanceServer.OK.equals(server.devices.get(did))) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not active").toString();
        }
        String code = text.substring(did.length());
        String name = activations.get(code);
        if (name == null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Attendee code " + code + " is not known").toString();
        }
        JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Attendee " + name + " activated");
        json.addProperty("", server.officer.registered.containsKey(code) ? AttendanceServer.FAILED : AttendanceServer.OK);
        return json.toString();
    }
}

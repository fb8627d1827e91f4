/*
 * Stand-in for the attendance server's marking-attendance calls (part of the AttendanceServer stand-in):
 * the organisation's geo-fence per device, the punches it records and the day's summary counted from them.
 * The client's bodies are XML with blank tags in this build, so a body's text is the device id followed by
 * what the client put after it (for a punch: the attendee ID, then the biometric payload, which is empty here).
 */
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AttendanceEndpoints {

    /** The organisation's geo-fence per device id: {"lat,lon", radius in metres}. */
    public final Map<String, String[]> fences = new ConcurrentHashMap<>();
    /** The punches recorded: {device id, attendee ID, day}. */
    public final List<String[]> punches = new CopyOnWriteArrayList<>();

    static void register(AttendanceServer server) {
        AttendanceEndpoints state = server.attendance;
        server.add("getorggeo", request -> state.orgGeo(server, request));
        server.add("punchattendance", request -> state.punch(server, request));
        server.add("getattendancesummary", request -> state.summary(server, request));
    }


    private String orgGeo(AttendanceServer server, AttendanceServer.Request request) {
        String did = server.deviceOf(request.text());
        if (did == null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not registered").toString();
        }
        String[] fence = fences.get(did);
        JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Organisation location");
        // status: the client's hidden constant ("" here) when a geo-fence is set
        json.addProperty("status", fence == null ? AttendanceServer.FAILED : AttendanceServer.OK);
        json.addProperty("latlon", fence == null ? "" : fence[0]);
        json.addProperty("radius", fence == null ? "" : fence[1]);
        return json.toString();
    }

    private String punch(AttendanceServer server, AttendanceServer.Request request) {
        String text = request.text();
        String did = server.deviceOf(text);
        if (did == null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not registered").toString();
        }
        if (!AttendanceServer.OK.equals(server.devices.get(did))) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not active").toString();
        }
        String attendee = text.substring(did.length());
        if (attendee.isEmpty()) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Attendee ID is required").toString();
        }
        punches.add(new String[]{did, attendee, LocalDate.now().toString()});
        return AttendanceServer.reply(AttendanceServer.OK, "Attendance marked").toString();
    }

    private String summary(AttendanceServer server, AttendanceServer.Request request) {
        String did = server.deviceOf(request.text());
        if (did == null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not registered").toString();
        }
        String today = LocalDate.now().toString();
        Set<String> attendees = new HashSet<>();
        Set<String> present = new HashSet<>();
        int txns = 0;
        for (String[] punch : punches) {
            if (punch[0].equals(did)) {
                attendees.add(punch[1]);
                if (punch[2].equals(today)) {
                    present.add(punch[1]);
                    txns++;
                }
            }
        }
        JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Attendance summary");
        json.addProperty("tattendees", String.valueOf(attendees.size()));
        json.addProperty("tpresent", String.valueOf(present.size()));
        json.addProperty("tabsent", String.valueOf(attendees.size() - present.size()));
        json.addProperty("ttxns", String.valueOf(txns));
        return json.toString();
    }
}

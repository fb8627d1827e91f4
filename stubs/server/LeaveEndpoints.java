/*
 * Part of the attendance server stand-in (see AttendanceServer): the attendee's biometric login to leave
 * management, the leaves sanctioned and the holidays declared on each device. Answers from the request and this
 * state. The sanction body is JSON whose keys are hidden (blank) in this build, so it carries one member, under
 * "": the last value the client puts, the attendee's ID.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LeaveEndpoints {

    /** The attendees whose leave was sanctioned, in order. */
    public final List<String> leaves = new CopyOnWriteArrayList<>();
    /** The holidays declared per device id: {declared by, name, date}. */
    public final Map<String, List<String[]>> holidays = new ConcurrentHashMap<>();

    static void register(AttendanceServer server) {
        LeaveEndpoints leave = server.leave;
        server.add("attendeeauthentication", request -> leave.authenticate(server, request));
        server.add("getleaveslist", request -> leave.leaveList(server, request));
        server.add("sanctionleave", leave::sanction);
        server.add("getholidayslist", request -> leave.holidayList(server, request));
        server.add("createholiday", request -> leave.createHoliday(server, request));
    }

    private static String failed(String respdesc) {
        return AttendanceServer.reply(AttendanceServer.FAILED, respdesc).toString();
    }

    /** The body's text is the device id, then the attendee's ID (then the biometric payload, empty here). */
    private String authenticate(AttendanceServer server, AttendanceServer.Request request) {
        String text = request.text();
        String did = server.deviceOf(text);
        if (did == null || !AttendanceServer.OK.equals(server.devices.get(did))) {
            return failed("Device is not active");
        }
        String attendee = text.substring(did.length());
        if (attendee.isEmpty()) {
            return failed("Attendee ID is required");
        }
        boolean nodal = server.nodal.officers.values().stream().anyMatch(officers -> officers.containsKey(attendee));
        JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Attendee " + attendee + " authenticated");
        json.addProperty("isnodal", nodal ? AttendanceServer.OK : AttendanceServer.FAILED);
        return json.toString();
    }

    /** The leaves kept carry no device or type (see above): the list is every leave sanctioned. */
    private String leaveList(AttendanceServer server, AttendanceServer.Request request) {
        String did = request.query.get("did");
        if (did == null || !server.devices.containsKey(did)) {
            return failed("Device is not registered");
        }
        JsonArray array = new JsonArray();
        for (String attdid : leaves) {
            JsonObject leave = new JsonObject();
            leave.addProperty("attdid", attdid);
            array.add(leave);
        }
        JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Leaves");
        json.add("leaves", array);
        return json.toString();
    }

    private String sanction(AttendanceServer.Request request) {
        JsonElement value = JsonParser.parseString(request.body).getAsJsonObject().get("");
        String attendee = value == null || value.isJsonNull() ? "" : value.getAsString();
        if (attendee.isEmpty()) {
            return failed("Attendee ID is required");
        }
        if (leaves.contains(attendee)) {
            return failed("A leave of " + attendee + " is already sanctioned");
        }
        leaves.add(attendee);
        return AttendanceServer.reply(AttendanceServer.OK, "Leave of " + attendee + " sanctioned").toString();
    }

    private String holidayList(AttendanceServer server, AttendanceServer.Request request) {
        String did = request.query.get("did");
        if (did == null || !server.devices.containsKey(did)) {
            return failed("Device is not registered");
        }
        JsonArray array = new JsonArray();
        for (String[] holiday : holidays.getOrDefault(did, new ArrayList<>())) {
            JsonObject json = new JsonObject();
            json.addProperty("holidayname", holiday[1]);
            json.addProperty("hdate", holiday[2]);
            array.add(json);
        }
        JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Holidays");
        json.add("holidays", array);
        return json.toString();
    }

    private String createHoliday(AttendanceServer server, AttendanceServer.Request request) {
        String did = request.query.get("did");
        String attdid = request.query.getOrDefault("attdid", "");
        String date = request.query.getOrDefault("hdate", "");
        if (did == null || !AttendanceServer.OK.equals(server.devices.get(did))) {
            return failed("Device is not active");
        }
        if (attdid.isEmpty() || date.isEmpty()) {
            return failed("The declaring attendee and the date are required");
        }
        List<String[]> list = holidays.computeIfAbsent(did, key -> new CopyOnWriteArrayList<>());
        if (list.stream().anyMatch(holiday -> holiday[2].equals(date))) {
            return failed("A holiday is already declared on " + date);
        }
        list.add(new String[]{attdid, request.query.getOrDefault("holidayname", ""), date});
        return AttendanceServer.reply(AttendanceServer.OK, "Holiday declared on " + date).toString();
    }
}

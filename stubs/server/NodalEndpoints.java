/*
 * Part of the attendance server stand-in (see AttendanceServer): the nodal officers of each location, the
 * consent texts and the device activation by a nodal officer. Answers from the request and this state.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NodalEndpoints {

    /** Nodal officers by location id: officer id -> name. */
    public final Map<String, Map<String, String>> officers = new ConcurrentHashMap<>();
    /** The sharing consent's text; none is sent while it is null. */
    public volatile String sharingConsent = "I agree that the result of my authentication is shared with the attendance server.";

    static void register(AttendanceServer server) {
        NodalEndpoints nodal = server.nodal;
        server.add("getnodalofficers", nodal::officerList);
        server.add("getconsent", nodal::consent);
        server.add("activatedevice", request -> nodal.activate(server, request));
    }

    private String officerList(AttendanceServer.Request request) {
        String locid = request.query.get("locid");
        Map<String, String> list = locid == null ? null : officers.get(locid);
        if (list == null || list.isEmpty()) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "No nodal officers for location " + locid).toString();
        }
        JsonArray array = new JsonArray();
        list.forEach((attid, attname) -> {
            JsonObject officer = new JsonObject();
            officer.addProperty("attid", attid);
            officer.addProperty("attname", attname);
            array.add(officer);
        });
        JsonObject json = AttendanceServer.reply(AttendanceServer.OK, "Nodal officers");
        json.add("nodalofficers", array);
        return json.toString();
    }

    /** The consent texts for the one the request names (its text without markup). */
    private String consent(AttendanceServer.Request request) {
        String id = request.text();
        JsonObject json = new JsonObject();
        if (id.isEmpty()) {
            json.addProperty("status", AttendanceServer.FAILED);
            json.addProperty("respdes", "Enter the ID of the one who gives consent");
            return json.toString();
        }
        JsonObject texts = new JsonObject();
        texts.addProperty("userconsent", base64("I, " + id + ", agree to authenticate with my fingerprint or iris on this device."));
        if (sharingConsent != null) {
            texts.addProperty("sharingconsent", base64(sharingConsent));
        }
        json.addProperty("status", AttendanceServer.OK);
        json.add("respdesc", texts);
        return json.toString();
    }

    /**
     * The body's text is the device id, then the nodal officer's id (then the biometric payload, empty in this
     * build): the device must be registered and not active yet, the officer known.
     */
    private String activate(AttendanceServer server, AttendanceServer.Request request) {
        String text = request.text();
        String did = server.deviceOf(text);
        if (did == null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device is not registered").toString();
        }
        if (server.devices.get(did).equals(AttendanceServer.OK)) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Device " + did + " is already active").toString();
        }
        String rest = text.substring(did.length());
        Map.Entry<String, String> officer = officers.values().stream().flatMap(list -> list.entrySet().stream())
                .filter(entry -> rest.startsWith(entry.getKey())).max(Comparator.comparingInt(entry -> entry.getKey().length())).orElse(null);
        if (officer == null) {
            return AttendanceServer.reply(AttendanceServer.FAILED, "Nodal officer is not known").toString();
        }
        server.devices.put(did, AttendanceServer.OK);
        return AttendanceServer.reply(AttendanceServer.OK, "Device " + did + " activated by " + officer.getValue()).toString();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}

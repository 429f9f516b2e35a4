/*
 * Stand-in for the room's software and the HTTP server, written for this project: the data the
 * stand-in holds (room, accounts, activation codes, devices, contacts, conferences it can join,
 * templates, app versions). Nothing here comes from a real service.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RoomData {

    /** Builds a JSON object from key/value pairs. */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            j.put((String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static JSONArray a(Object... items) {
        JSONArray a = new JSONArray();
        for (Object i : items) {
            a.add(i);
        }
        return a;
    }

    // ---- HTTP side ----
    static final String PAIRING_CODE = "RM7K2Q";
    static final String MACHINE_ID = "room-301";
    /** Client OS type the app asks versions for. */
    static final String COS_TYPE = "54";
    /** {cversion, forcesign, createdat}, oldest first. */
    static final String[][] VERSIONS = {
            {"0.9.8", "N", "2023-11-02 09:00:00"},
            {"1.0.0", "N", "2024-01-15 09:00:00"},
            {"1.0.1", "N", "2024-03-20 09:00:00"},
            {"1.1.0", "N", "2024-06-01 09:00:00"},
    };

    // ---- the room ----
    String roomName = "Room 301";
    final String roomVersion = "3.2.0";
    /** The room's own meeting id (used when isroomsmeetingid is "1"). */
    final String roomMeetingId = "88012345";
    /** The room's user id as a meeting member. */
    final String selfId = "r301";

    /** Accounts for user name + password login: user -> {password, accountid, accountname, rooms}. */
    final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** Activation codes (16 digits): serial -> {accountid, accountname}. */
    final Map<String, JSONObject> serials = new LinkedHashMap<>();
    /** Enterprise accounts an account may switch between: accountid -> list of EnterpriseAccount. */
    final Map<String, JSONArray> enterprises = new LinkedHashMap<>();

    final JSONArray mics = a(o("deviceid", "mic-1", "name", "Ceiling Array Mic"), o("deviceid", "mic-2", "name", "USB Desk Mic"));
    final JSONArray speakers = a(o("deviceid", "spk-1", "name", "Room Soundbar"), o("deviceid", "spk-2", "name", "HDMI Audio Out"));
    final JSONArray cameras = a(o("deviceid", "cam-1", "name", "PTZ Camera", "resolution", "1920x1080"),
            o("deviceid", "cam-2", "name", "Document Camera", "resolution", "1280x720"));

    /** People known to the cloud: userid -> {username, utel, phone}. */
    final Map<String, String[]> people = new LinkedHashMap<>();

    final JSONArray contactRooms = new JSONArray();
    final JSONArray orgs = new JSONArray();
    final JSONArray orgMembers = new JSONArray();

    /** Conferences hosted elsewhere that the room can join by number: confid -> description. */
    final Map<String, JSONObject> conferences = new LinkedHashMap<>();

    /** Group templates kept by the room. */
    final List<JSONObject> templates = new ArrayList<>();

    RoomData() {
        accounts.put("admin@acme.test", o("password", "Acme#2024", "accountid", "ac-1001", "accountname", "Acme Corp"));
        accounts.put("multi@acme.test", o("password", "Multi#2024", "accountid", "ac-2000", "accountname", "Beta Group",
                "rooms", a(o("id", "ac-2001", "userid", "r2001", "username", "Beta Branch", "utel", "", "online", "1", "serialnumber", "6250134798521430"),
                        o("id", "ac-2002", "userid", "r2002", "username", "Gamma Branch", "utel", "", "online", "0", "serialnumber", "6250134798521431"))));
        serials.put("4839201756483920", o("accountid", "ac-1001", "accountname", "Acme Corp"));
        serials.put("6250134798521430", o("accountid", "ac-2001", "accountname", "Beta Branch"));
        serials.put("6250134798521431", o("accountid", "ac-2002", "accountname", "Gamma Branch"));
        enterprises.put("ac-1001", a(enterprise("ac-1001", "Acme Corp", "300", "50"), enterprise("ac-1002", "Acme Labs", "20", "25")));
        for (String product : new String[]{"Recording", "Webinar", "Rooms", "Phone"}) {
            enterprises.get("ac-1001").getJSONObject(1).getJSONArray("details").add(o("product", product, "type", "3", "ability", "1", "remainder", "20 days"));
        }
        enterprises.put("ac-2001", a(enterprise("ac-2001", "Beta Branch", "120", "25")));
        enterprises.put("ac-2002", a(enterprise("ac-2002", "Gamma Branch", "12", "10")));

        people.put("u1001", new String[]{"Alice Wang", "13800001001", "0"});
        people.put("u1002", new String[]{"Bob Li", "13800001002", "0"});
        people.put("u1003", new String[]{"Carol Zhang", "13800001003", "1"});
        people.put("u1004", new String[]{"Dave Chen", "13800001004", "0"});
        people.put("u1005", new String[]{"Erin Zhao", "13800001005", "0"});
        people.put("u1006", new String[]{"Frank Sun", "13800001006", "0"});

        contactRooms.add(o("id", "ac-3101", "userid", "r302", "username", "Room 302", "utel", "", "online", "Y"));
        contactRooms.add(o("id", "ac-3102", "userid", "r303", "username", "Board Room", "utel", "", "online", "N"));
        orgs.add(o("id", "o1", "orgname", "Acme Corp", "orglevels", "", "orgtopid", "", "orgparent", ""));
        orgs.add(o("id", "o2", "orgname", "Sales", "orglevels", "o1", "orgtopid", "o1", "orgparent", "o1"));
        orgs.add(o("id", "o3", "orgname", "R&D", "orglevels", "o1", "orgtopid", "o1", "orgparent", "o1"));
        orgs.add(o("id", "o4", "orgname", "Mobile", "orglevels", "o1,o3", "orgtopid", "o1", "orgparent", "o3"));
        String[][] placement = {{"u1001", "o2"}, {"u1002", "o2"}, {"u1003", "o1"}, {"u1004", "o3"}, {"u1005", "o4"}, {"u1006", "o4"}};
        int n = 1;
        for (String[] p : placement) {
            String[] who = people.get(p[0]);
            orgMembers.add(o("id", "m" + n++, "userid", p[0], "username", who[0], "musername", who[0], "orgid", p[1],
                    "orgtopid", "o1", "utel", who[1], "online", "Y"));
        }

        conferences.put("20240001", o("confid", "20240001", "theme", "Weekly Review", "password", "", "hostid", "u1001",
                "participants", a("u1001", "u1002", "u1003"), "waitingroom", "0", "meetingtype", "1", "conftype", "1"));
        conferences.put("20240002", o("confid", "20240002", "theme", "Board Meeting", "password", "246810", "hostid", "u1004",
                "participants", a("u1004", "u1005"), "waitingroom", "1", "meetingtype", "1", "conftype", "1"));
        conferences.put("20240003", o("confid", "20240003", "theme", "All Hands Live", "password", "", "hostid", "u1006",
                "participants", a("u1006"), "waitingroom", "0", "meetingtype", "2", "conftype", "6",
                "liveseqid", "L20240003", "livepassword", "", "audience", a("u1001", "u1002", "u1004", "u1005")));
        conferences.put("20240004", o("confid", "20240004", "theme", "Team Workshop", "password", "", "hostid", "u1002",
                "participants", a("u1002", "u1004", "u1005"), "waitingroom", "0", "meetingtype", "1", "conftype", "4",
                "template", o("tid", "t-ws", "tname", "Workshop", "groupinfo", a(
                        o("gid", "g-ws1", "gindex", "2", "gname", "Design", "uid", a("u1002")),
                        o("gid", "g-ws2", "gindex", "1", "gname", "Build", "uid", a("u1004", "u1005"))))));

        templates.add(o("tid", "t1", "tname", "Two Teams", "groupinfo", a(
                o("gid", "g1", "gindex", "2", "gname", "Team A", "uid", a("u1001", "u1002")),
                o("gid", "g2", "gindex", "1", "gname", "Team B", "uid", a("u1004", "u1005")))));
    }

    private static JSONObject enterprise(String aid, String name, String days, String seats) {
        return o("aid", aid, "acctname", name, "details", a(
                o("product", "视频会议", "type", "1", "ability", seats + " seats", "remainder", days + " days"),
                o("product", "Live", "type", "2", "ability", "1000 viewers", "remainder", days + " days")));
    }

    /** A meeting member as the app reads it: every field present, flags "0"/"1". */
    JSONObject member(String userid, String name, boolean self, boolean phone) {
        return o("userid", userid, "participantid", "p-" + userid, "username", name, "ismyself", self ? "1" : "0",
                "ishost", "0", "iscohost", "0", "canBeCoHost", phone ? "0" : "1", "isaudiomuted", "1",
                "isvideoon", phone ? "0" : "1", "ispurephoneuser", phone ? "1" : "0", "israisehand", "0", "isWaiting", "0",
                "isspotlight", "0", "istop", "0", "islockvideo", "0", "audiotype", phone ? "2" : "0", "allowrecording", "0", "gid", "0");
    }

    /** A member for a known person, or a plain one for an unknown user id. */
    JSONObject person(String userid, String fallbackName) {
        String[] p = people.get(userid);
        return member(userid, p != null ? p[0] : fallbackName, false, p != null && "1".equals(p[2]));
    }
}

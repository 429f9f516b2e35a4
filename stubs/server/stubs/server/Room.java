/*
 * Stand-in for the room's software, written for this project: the room's state (login, devices,
 * meeting, members, chat, captions, groups, reservations...) and one dispatcher that answers each
 * query and request the app sends with the response or notice the app handles, from that state.
 * The room's authorisation (isroomsauthed) is a licence check: it is always reported as "0".
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.RoomData.a;
import static stubs.server.RoomData.o;

final class Room {

    /** The licence check: the stand-in never reports the room as authorised. */
    private static final String ROOMS_AUTHED = "0";

    private final RoomStandIn srv;
    private final RoomData d;

    private boolean loggedIn = true;
    private String loginAccount = "ac-1001", accountId = "ac-1001", accountName = "Acme Corp";
    private boolean starting, inviting, testingMic, testingSpeaker;
    private String inviteConf, lastInviteName = "";
    private int inviteGen, testGen, seq = 1;
    private long personalId = 600000001L;
    private Meeting m;
    private final List<JSONObject> reservations = new ArrayList<>();
    private String micId = "mic-1", micVolume = "70", suppress = "1", advanced = "1";
    private String spkId = "spk-1", spkVolume = "60", camId = "cam-1", mirror = "0";
    /** The camera's lens: pan (left -, right +), tilt (down -, up +), zoom (out -, in +), in steps. */
    private int pan, tilt, zoom;

    /** The packet being answered. */
    private RoomStandIn.Conn cur;
    private int curType;

    /** The meeting the room is in. */
    private static final class Meeting {
        String id, name, password = "", livepassword = "", liveseqid = "", conftype = "1", meetingtype = "1", ownerId;
        JSONObject self, template, shareCam;
        final List<JSONObject> members = new ArrayList<>(), waiting = new ArrayList<>(), chat = new ArrayList<>(),
                cc = new ArrayList<>(), live = new ArrayList<>();
        /** Switches reported in meetingstatus as {"status":v}, by their meetingstatus key. */
        final Map<String, String> st = new LinkedHashMap<>();
        String rec = "0", recPos = "local", view = "wallviewer", viewNum = "9", insp = "0", inspTime = "10";
        String share = "0", lockVideo = "", ccUser = "", spk = "1", ask;
        boolean didDrag, didTop, selfWaiting;
        int page, ccSaved;
    }

    Room(RoomStandIn srv, RoomData d) {
        this.srv = srv;
        this.d = d;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 10);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date s = c.getTime();
        reservations.add(o("seqid", "s" + seq++, "confid", String.valueOf(personalId++), "confidtype", "1", "theme", "Quarterly Planning",
                "starttime", fmt(s), "endtime", fmt(new Date(s.getTime() + 3600_000L)), "duration", "60", "password", "",
                "livepassword", "", "conftype", "1", "meetingtype", "1", "isgroup", "0", "userid", d.selfId, "username", d.roomName, "state", "0"));
    }

    // ------------------------------------------------------------------ entry

    synchronized void handle(RoomStandIn.Conn c, int type, JSONObject msg) {
        cur = c;
        curType = type;
        String name = msg.containsKey("query") ? msg.getString("query") : msg.getString("request");
        try {
            JSONObject in = msg.getJSONObject("info");
            if (in == null) {
                in = new JSONObject();
            }
            if (name == null) {
                err("400", "The packet has no query or request name");
            } else if (!c.shaken && !name.equals("handshake")) {
                err("401", "Send the handshake first");
            } else {
                dispatch(name, in);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            err("500", "The room could not handle " + name + ": " + e.getMessage());
        }
    }

    private void dispatch(String name, JSONObject in) {
        switch (name) {
            case "handshake": handshake(in); break;
            case "appstatus": resp(name, status()); break;
            case "appinfo": resp(name, o("username", d.roomName, "version", d.roomVersion, "meetingid", d.roomMeetingId)); break;
            case "getaccountlist": noteTo(cur, name, accountList()); break;
            case "setaccount": setAccount(in); break;
            case "accountlogin": accountLogin(in); break;
            case "seriallogin": serialLogin(in); break;
            case "logout": logout(); break;
            case "exit": case "restart": quit(); break;
            case "changeroomsname": renameRoom(in.getString("changedname")); break;
            case "micinfo": note(name, micInfo()); break;
            case "speakerinfo": note(name, speakerInfo()); break;
            case "camerainfo": note(name, cameraInfo()); break;
            case "setmicinfo": case "setspeakerinfo": case "setcamerainfo": setDevice(name.substring(3, name.length() - 4), in); break;
            case "testmic": case "testspeaker": startTest(name.equals("testmic"), in); break;
            case "stoptestmic": case "stoptestspeaker": testGen++; testingMic = testingSpeaker = false; break;
            case "getcontactlist": case "mgetcontactlist": contacts(name); break;
            case "getforconfid": forConfid(in.getString("confid")); break;
            case "joinconf": joinConf(in); break;
            case "startconf": case "startconfforcontacts": startConf(name, in); break;
            case "startreservation": startReservation(in); break;
            case "getreservationlist": dropPastReservations(); noteTo(cur, name, o("reservationlist", reservations)); break;
            case "createreservation": case "updatereservation": saveReservation(name, in); break;
            case "deletereservation": deleteReservation(in.getString("seqid")); break;
            case "gettemplate": noteTo(cur, name, o("templateinfo", d.templates)); break;
            case "createtemplate": createTemplate(in); break;
            case "deletetemplate": deleteTemplate(in.getString("tid")); break;
            case "updatetemplate": if (curType == 1004) { groupTemplate(in); } else { updateTemplate(in); } break;
            case "getalltemplate": note(name, o("alltemplate", d.templates)); break;
            case "lastinvitename": resp(name, o("lastinvitename", lastInviteName)); break;
            case "acceptinvite": acceptInvite(); break;
            case "rejectinvite": rejectInvite(); break;
            case "meetinginfo": resp(name, m == null ? o() : o("meetingid", m.id, "meetingtype", m.meetingtype, "meetingname", m.name,
                    "conftype", m.conftype, "liveseqid", m.liveseqid, "livepassword", m.livepassword, "meetingpwd", m.password,
                    "airhostname", d.roomName + " Cast")); break;
            case "iswait": resp(name, m == null ? o() : o("status", m.selfWaiting ? "1" : "0")); break;
            case "meetingstatus": resp(name, m == null ? o() : meetingStatus()); break;
            case "allmember": resp(name, o("membermodel", m == null || m.selfWaiting ? a() : m.members,
                    "waitmembermodel", m == null ? a() : m.waiting, "isdiddrag", m != null && m.didDrag ? "1" : "0",
                    "isdidtop", m != null && m.didTop ? "1" : "0")); break;
            case "chatrecord": resp(name, o("chatarr", m == null ? a() : m.chat)); break;
            case "ccrecord": resp(name, o("ccarr", m == null ? a() : m.cc)); break;
            case "livemeetingspkstatus": resp(name, m == null ? o() : o("status", m.spk)); break;
            case "cameracontrol": moveLens(in.getString("operflag")); break;
            case "statisticalall": case "statisticalaudio": case "statisticalvideo": case "statisticalshare":
                resp(name, o("statistics", statistics(name.substring(11)))); break;
            default:
                if (m == null) {
                    err("3001", "The room is not in a meeting");
                } else if (m.selfWaiting && !name.equals("leave") && !name.equals("end")) {
                    err("3003", "The room is waiting to be admitted");
                } else {
                    meetingRequest(name, in);
                }
        }
    }

    // ------------------------------------------------------------------ sending

    private void resp(String name, JSONObject info) {
        cur.send(curType == 1004 ? 1005 : curType == 9999 ? 9999 : 1001, name, "response", info);
    }

    private int noticeType() {
        return curType == 1004 ? 1006 : 1002;
    }

    private void noteTo(RoomStandIn.Conn c, String name, JSONObject info) {
        c.send(noticeType(), name, "notify", info);
    }

    /** A notice to every paired pad. */
    private void note(String name, JSONObject info) {
        for (RoomStandIn.Conn c : srv.conns) {
            if (c.shaken) {
                noteTo(c, name, info);
            }
        }
    }

    private void err(String code, String msg) {
        if (cur != null) {
            noteTo(cur, "error", o("errorcode", code, "errormsg", msg));
        }
    }

    private void flag(String name, String value) {
        note(name, o("changeflag", value));
    }

    /** Runs r later under the room's lock, not as an answer to any packet. */
    private void later(long ms, Runnable r) {
        srv.later(ms, () -> {
            synchronized (Room.this) {
                cur = null;
                curType = 0;
                r.run();
            }
        });
    }

    // ------------------------------------------------------------------ pairing, status, login

    private void handshake(JSONObject in) {
        if (srv.verificationCode().equals(in.getString("authcode"))) {
            cur.deviceId = srv.nextDeviceId();
            cur.shaken = true;
            resp("handshake", o("result", "0", "deviceid", cur.deviceId));
        } else {
            resp("handshake", o("result", "1", "errormsg", "The verification code does not match"));
        }
    }

    private JSONObject status() {
        JSONObject s = o("isroomsauthed", ROOMS_AUTHED, "islogined", loggedIn ? "1" : "0", "isstarting", starting ? "1" : "0",
                "ismeeting", m != null && !starting ? "1" : "0", "isinviting", inviting ? "1" : "0",
                "istestingmic", testingMic ? "1" : "0", "istestingspeaker", testingSpeaker ? "1" : "0");
        if (loggedIn) {
            s.put("accountid", accountId);
            s.put("accountname", accountName);
        }
        return s;
    }

    private JSONObject accountList() {
        JSONArray list = loggedIn && d.enterprises.containsKey(loginAccount) ? d.enterprises.get(loginAccount) : a();
        return loggedIn ? o("accountid", accountId, "accountname", accountName, "accountlist", list) : o("accountlist", list);
    }

    private void setAccount(JSONObject in) {
        String aid = in.getString("accountid");
        for (Object e : accountList().getJSONArray("accountlist")) {
            JSONObject ea = (JSONObject) e;
            if (ea.getString("aid").equals(aid)) {
                accountId = aid;
                accountName = ea.getString("acctname");
                note("setaccount", o("accountid", accountId, "accountname", accountName));
                return;
            }
        }
        err("1004", "No such enterprise account");
    }

    private String key() {
        return srv.verificationCode() + srv.verificationCode();
    }

    /** The reverse of the app's AesCipher.encrypt: AES/ECB/PKCS5Padding, key = UTF-8 bytes of the key text, Base64 text. */
    static String decrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void accountLogin(JSONObject in) {
        String user = decrypt(in.getString("username"), key()), pwd = decrypt(in.getString("password"), key());
        if (user == null || pwd == null) {
            err("1001", "The user name or password could not be read");
            return;
        }
        JSONObject acc = d.accounts.get(user.trim());
        if (acc == null || !acc.getString("password").equals(pwd)) {
            err("1002", "Wrong user name or password");
            return;
        }
        if (acc.getJSONArray("rooms") != null) {
            noteTo(cur, "accountlogin", o("roomslist", acc.getJSONArray("rooms")));
            return;
        }
        login(acc.getString("accountid"), acc.getString("accountname"));
        noteTo(cur, "accountlogin", o("isroomsauthed", ROOMS_AUTHED, "accountid", accountId, "accountname", accountName));
    }

    private void serialLogin(JSONObject in) {
        String serial = decrypt(in.getString("serial"), key());
        JSONObject s = serial == null ? null : d.serials.get(serial.trim());
        if (s == null) {
            err("1003", "The activation code is not valid");
            return;
        }
        login(s.getString("accountid"), s.getString("accountname"));
        noteTo(cur, "seriallogin", o("isroomsauthed", ROOMS_AUTHED, "accountid", accountId, "accountname", accountName));
    }

    private void login(String aid, String name) {
        loggedIn = true;
        loginAccount = accountId = aid;
        accountName = name;
    }

    private void logout() {
        if (m != null) {
            close("selfleave");
        }
        loggedIn = false;
        accountId = accountName = null;
        note("appstatus", o("islogined", "0"));
    }

    /** exit / restart: the room's software closes its side; the pad reconnects to it. */
    private void quit() {
        if (m != null) {
            close("selfleave");
        }
        testGen++;
        later(300, srv::dropConnections);
    }

    private void renameRoom(String name) {
        if (name == null || name.trim().isEmpty()) {
            err("1005", "The room name is empty");
            return;
        }
        d.roomName = name.trim();
        note("changeroomsname", o("changedname", d.roomName));
        if (m != null) {
            m.self.put("username", d.roomName);
            note("update", update(m.self));
        }
    }

    // ------------------------------------------------------------------ devices

    private static String devName(JSONArray list, String id) {
        return devField(list, id, "name");
    }

    private static String devField(JSONArray list, String id, String field) {
        for (Object o : list) {
            JSONObject dev = (JSONObject) o;
            if (dev.getString("deviceid").equals(id)) {
                return dev.getString(field);
            }
        }
        return null;
    }

    private static String devId(JSONArray list, JSONObject model) {
        for (Object o : list) {
            JSONObject dev = (JSONObject) o;
            if (dev.getString("deviceid").equals(model.getString("deviceid")) || dev.getString("name").equals(model.getString("name"))) {
                return dev.getString("deviceid");
            }
        }
        return null;
    }

    private JSONObject micInfo() {
        return o("microphonearr", d.mics, "currentmicrophonemodel", o("deviceid", micId, "name", devName(d.mics, micId), "volume", micVolume),
                "advancedaudio", advanced, "suppressnoise", suppress);
    }

    private JSONObject speakerInfo() {
        return o("speakerarr", d.speakers, "currentspeakermodel", o("deviceid", spkId, "name", devName(d.speakers, spkId), "volume", spkVolume));
    }

    private JSONObject cameraInfo() {
        return o("cameraarr", d.cameras, "currentcameramodel", o("deviceid", camId, "name", devName(d.cameras, camId)), "mirror", mirror);
    }

    /** The device a model names (null = none named), or "" after an error was sent. */
    private String pick(JSONArray list, JSONObject model, String what) {
        if (model == null || (model.getString("deviceid") == null && model.getString("name") == null)) {
            return null;
        }
        String id = devId(list, model);
        if (id == null) {
            err("5001", "No such " + what);
            return "";
        }
        return id;
    }

    private boolean badVolume(String v) {
        if (v != null && !v.matches("\\d{1,3}") || v != null && Integer.parseInt(v) > 100) {
            err("5002", "The volume must be 0-100");
            return true;
        }
        return false;
    }

    private boolean badFlag(String v, String allowed) {
        if (v != null && !v.matches(allowed)) {
            err("5003", "Not a valid setting: " + v);
            return true;
        }
        return false;
    }

    private static String or(String v, String old) {
        return v != null ? v : old;
    }

    /** setmicinfo, setspeakerinfo, setcamerainfo: only the settings given change; then the info notice. */
    private void setDevice(String kind, JSONObject in) {
        boolean mic = kind.equals("mic"), spk = kind.equals("speaker");
        JSONArray list = mic ? d.mics : spk ? d.speakers : d.cameras;
        JSONObject model = in.getJSONObject("current" + (mic ? "microphone" : kind) + "model");
        String id = pick(list, model, kind), vol = model == null || !mic && !spk ? null : model.getString("volume");
        String sn = in.getString("suppressnoise"), aa = in.getString("advancedaudio"), mi = in.getString("mirror");
        if ("".equals(id) || badVolume(vol) || badFlag(sn, "[012]") || badFlag(aa, "[01]") || badFlag(mi, "[01]")) {
            return;
        }
        if (mic) {
            micId = or(id, micId);
            micVolume = or(vol, micVolume);
            suppress = or(sn, suppress);
            advanced = or(aa, advanced);
            if (m != null) {
                m.st.put("suppressnoise", suppress);
                m.st.put("advancedaudio", advanced);
            }
        } else if (spk) {
            spkId = or(id, spkId);
            spkVolume = or(vol, spkVolume);
        } else {
            camId = or(id, camId);
            mirror = or(mi, mirror);
        }
        note(kind + "info", mic ? micInfo() : spk ? speakerInfo() : cameraInfo());
    }

    /** Level-meter notices (0-16 bars) while the test runs, from the device's volume. */
    private void startTest(boolean mic, JSONObject in) {
        JSONArray list = mic ? d.mics : d.speakers;
        String id = devId(list, o("deviceid", in.getString("tdeviceid"), "name", in.getString("tname")));
        if (id == null) {
            err("5001", "No such " + (mic ? "microphone" : "speaker"));
            return;
        }
        testingMic = mic;
        testingSpeaker = !mic;
        int gen = ++testGen;
        int volume = Integer.parseInt(id.equals(mic ? micId : spkId) ? (mic ? micVolume : spkVolume) : "50");
        RoomStandIn.Conn to = cur;
        String name = mic ? "testmicvolume" : "testspeakervolume";
        for (int i = 1; i <= 150; i++) {
            final int tick = i;
            later(200L * i, () -> {
                if (testGen == gen) {
                    long bars = Math.round(16 * volume / 100.0 * (0.35 + 0.65 * Math.abs(Math.sin(tick / 3.0))));
                    noteTo(to, name, o("volume", String.valueOf(bars)));
                    if (tick == 150) {
                        testingMic = testingSpeaker = false;
                    }
                }
            });
        }
    }

    /** cameracontrol: "1" up, "2" down, "3" left, "4" right, "5" zoom in, "6" zoom out, one step each. */
    private void moveLens(String op) {
        if (op == null || !op.matches("[1-6]")) {
            err("5004", "Not a camera command: " + op);
            return;
        }
        int k = op.charAt(0) - '1';
        int step = k % 2 == 0 ? 1 : -1;
        if (k < 2) {
            tilt += step;
        } else if (k < 4) {
            pan -= step;
        } else {
            zoom += step;
        }
    }

    // ------------------------------------------------------------------ contacts, conferences

    private void contacts(String name) {
        noteTo(cur, name, o("deviceid", cur.deviceId, "roomslist", loggedIn ? d.contactRooms : a(),
                "orglist", loggedIn ? d.orgs : a(), "orgmemberlist", loggedIn ? d.orgMembers : a()));
    }

    /** The value, or "" when absent. */
    private static String str(JSONObject j, String key) {
        return j.getString(key) == null ? "" : j.getString(key);
    }

    private static String digits(String s) {
        return s == null ? "" : s.replace(" ", "").trim();
    }

    private JSONObject meetInfo(JSONObject c) {
        String[] host = d.people.get(c.getString("hostid"));
        return o("confid", c.getString("confid"), "confidtype", "2".equals(c.getString("meetingtype")) ? "2" : "1",
                "conftype", c.getString("conftype"), "meetingtype", c.getString("meetingtype"), "theme", c.getString("theme"),
                "password", c.getString("password"), "livepassword", str(c, "livepassword"),
                "liveseqid", str(c, "liveseqid"), "userid", c.getString("hostid"),
                "username", host[0], "isgroup", c.containsKey("template") ? "1" : "0", "starttime", fmt(new Date()));
    }

    private void forConfid(String confid) {
        JSONObject c = d.conferences.get(digits(confid));
        JSONObject info = o("deviceid", cur.deviceId, "confhistorylist", c == null ? a() : a(meetInfo(c)),
                "isgroup", c != null && c.containsKey("template") ? "1" : "0");
        if (c != null && c.containsKey("template")) {
            info.put("templateinfo", a(c.getJSONObject("template")));
        }
        noteTo(cur, "getforconfid", info);
    }

    private boolean canStart() {
        if (!loggedIn) {
            err("2101", "The room is not logged in");
            return false;
        }
        if (m != null || starting) {
            err("2102", "The room is already in a meeting");
            return false;
        }
        return true;
    }

    private static JSONObject copy(JSONObject j) {
        return JSON.parseObject(JSON.toJSONString(j));
    }

    /** A meeting hosted elsewhere, with its participants, that the room enters. */
    private Meeting fromConference(JSONObject c, boolean audioOff, boolean videoOff) {
        Meeting n = newMeeting(c.getString("confid"), c.getString("theme"), c.getString("password"), c.getString("conftype"), c.getString("hostid"));
        n.meetingtype = c.getString("meetingtype");
        n.liveseqid = str(c, "liveseqid");
        n.livepassword = str(c, "livepassword");
        n.st.put("waitingroom", c.getString("waitingroom"));
        n.selfWaiting = "1".equals(c.getString("waitingroom"));
        for (Object uid : c.getJSONArray("participants")) {
            JSONObject p = d.person((String) uid, (String) uid);
            p.put("isaudiomuted", "0");
            p.put("ishost", uid.equals(c.getString("hostid")) ? "1" : "0");
            n.members.add(p);
        }
        if (c.getJSONArray("audience") != null) {
            for (Object uid : c.getJSONArray("audience")) {
                n.live.add(o("userid", uid, "username", d.people.get(uid)[0], "confid", n.id, "liveseqid", n.liveseqid,
                        "israisehand", "0", "state", "1", "usertel", d.people.get(uid)[1]));
            }
        }
        selfMember(n, false, audioOff, videoOff);
        if (c.containsKey("template")) {
            n.template = copy(c.getJSONObject("template"));
            applyGroups(n);
        }
        return n;
    }

    private Meeting newMeeting(String id, String name, String password, String conftype, String owner) {
        Meeting n = new Meeting();
        n.id = id;
        n.name = name == null || name.isEmpty() ? d.roomName + " meeting" : name;
        n.password = password == null ? "" : password;
        n.conftype = conftype == null || conftype.isEmpty() ? "1" : conftype;
        n.ownerId = owner;
        String[][] st = {{"hiddenmyvideo", "0"}, {"spotlightvideo", "0"}, {"hiddennovideomember", "0"}, {"meetinglock", "0"},
                {"nameamplification", "0"}, {"share", "1"}, {"chat", "1"}, {"suppressnoise", suppress}, {"waitingroom", "0"},
                {"unmutebyself", "1"}, {"advancedaudio", advanced}, {"mutejoin", "0"}, {"dispalychat", "1"}, {"rename", "1"},
                {"chatnotice", "1"}, {"supportwaitingroom", "1"}, {"allowrecording", "1"}, {"ccsupport", "1"}, {"cchidden", "0"},
                {"ccfont", "28"}};
        for (String[] kv : st) {
            n.st.put(kv[0], kv[1]);
        }
        return n;
    }

    private void selfMember(Meeting n, boolean host, boolean audioOff, boolean videoOff) {
        n.self = d.member(d.selfId, d.roomName, true, false);
        n.self.put("ishost", host ? "1" : "0");
        n.self.put("isaudiomuted", audioOff ? "1" : "0");
        n.self.put("isvideoon", videoOff ? "0" : "1");
        n.self.put("allowrecording", host ? "1" : "0");
        if (!n.selfWaiting) {
            n.members.add(0, n.self);
        }
    }

    private void joinConf(JSONObject in) {
        if (!canStart()) {
            return;
        }
        JSONObject c = d.conferences.get(digits(in.getString("confid")));
        if (c == null) {
            err("2001", "The meeting does not exist");
            return;
        }
        String need = c.getString("password"), given = in.getString("password");
        if (need != null && !need.isEmpty() && !need.equals(given)) {
            err("2002", "Wrong meeting password");
            return;
        }
        Meeting n = fromConference(c, "1".equals(in.getString("isoffaudio")), "1".equals(in.getString("isoffvideo")));
        String gid = in.getString("gid");
        if (gid != null && n.template != null && byGid(n.template.getJSONArray("groupinfo"), gid) != null) {
            moveToGroup(n, d.selfId, gid);
        }
        begin(n, o());
    }

    private void startConf(String name, JSONObject in) {
        if (!canStart()) {
            return;
        }
        boolean contacts = name.equals("startconfforcontacts");
        String id = "1".equals(in.getString("isroomsmeetingid")) ? d.roomMeetingId : String.valueOf(personalId++);
        Meeting n = newMeeting(id, in.getString("theme"), in.getString("password"), in.getString(contacts ? "meetingtype" : "conftype"), d.selfId);
        n.livepassword = str(in, "livepassword");
        if ("1".equals(in.getString("isgroup")) && in.getString("templatestr") != null) {
            JSONObject t;
            try {
                t = JSON.parseObject(in.getString("templatestr"));
            } catch (RuntimeException e) {
                t = null;
            }
            if (t == null || t.getJSONArray("groupinfo") == null) {
                err("2103", "The group template could not be read");
                return;
            }
            n.template = o("tid", t.getString("tid"), "tname", t.getString("tname"), "groupinfo", normalise(t.getJSONArray("groupinfo")));
        }
        selfMember(n, true, "1".equals(in.getString("isoffaudio")), "1".equals(in.getString("isoffvideo")));
        if (n.template != null) {
            applyGroups(n);
        }
        begin(n, o());
        if (contacts && in.getJSONArray("users") != null) {
            invite(in.getJSONArray("users"), 1200);
        }
    }

    private void invite(JSONArray users, long after) {
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.getJSONObject(i);
            later(after + 500L * i, () -> joinOther(u.getString("userid"), u.getString("username"), false));
        }
    }

    /** isstarting, then the meeting. */
    private void begin(Meeting n, JSONObject extra) {
        m = n;
        starting = true;
        inviting = false;
        extra.put("isstarting", "1");
        note("appstatus", extra);
        later(400, () -> {
            if (m != n) {
                return;
            }
            starting = false;
            note("appstatus", o("isstarting", "0", "ismeeting", "1"));
            if (!n.selfWaiting) {
                note("selfjoin", o());
            }
        });
    }

    /** The room leaves its meeting (why = selfleave or endmeeting). */
    private void close(String why) {
        m = null;
        starting = false;
        note(why, o());
        note("appstatus", o("ismeeting", "0"));
    }

    // ------------------------------------------------------------------ invitations (calls)

    synchronized void incomingCall(String confid) {
        JSONObject c = d.conferences.get(confid == null ? "" : confid);
        if (c == null || m != null || starting || !loggedIn) {
            return;
        }
        inviting = true;
        inviteConf = c.getString("confid");
        lastInviteName = d.people.get(c.getString("hostid"))[0];
        int gen = ++inviteGen;
        cur = null;
        curType = 0;
        note("appstatus", o("isinviting", "1"));
        later(60_000, () -> {
            if (inviting && inviteGen == gen) {
                inviting = false;
                note("appstatus", o("isinviting", "0"));
            }
        });
    }

    private void acceptInvite() {
        if (!inviting) {
            err("2201", "There is no call to accept");
            return;
        }
        inviting = false;
        begin(fromConference(d.conferences.get(inviteConf), false, true), o("isinviting", "0"));
    }

    private void rejectInvite() {
        if (!inviting) {
            err("2201", "There is no call to decline");
            return;
        }
        inviting = false;
        note("appstatus", o("isinviting", "0"));
    }

    // ------------------------------------------------------------------ reservations

    private static String fmt(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    private static Date parse(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            f.setLenient(false);
            return s == null ? null : f.parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private JSONObject reservation(String seqid) {
        for (JSONObject r : reservations) {
            if (r.getString("seqid").equals(seqid)) {
                return r;
            }
        }
        return null;
    }

    private void dropPastReservations() {
        reservations.removeIf(r -> parse(r.getString("endtime")) != null && parse(r.getString("endtime")).before(new Date()));
    }

    private void saveReservation(String name, JSONObject in) {
        boolean create = name.equals("createreservation");
        JSONObject r = create ? o("seqid", "s" + seq) : reservation(in.getString("seqid"));
        if (r == null) {
            err("4004", "No such reservation");
            return;
        }
        Date s = parse(in.getString("starttime")), e = parse(in.getString("endtime"));
        if (s == null || e == null) {
            err("4001", "Start and end must be given as yyyy-MM-dd HH:mm:ss");
        } else if (!e.after(s)) {
            err("4002", "The end time must be after the start time");
        } else if (!s.after(new Date())) {
            err("4003", "The start time has already passed");
        } else {
            String theme = in.getString("theme") == null || in.getString("theme").trim().isEmpty() ? d.roomName + " meeting" : in.getString("theme");
            String type = in.getString("conftype") == null ? "1" : in.getString("conftype");
            if (create) {
                seq++;
                r.put("confid", "1".equals(in.getString("isroomsmeetingid")) ? d.roomMeetingId : String.valueOf(personalId++));
                reservations.add(r);
            }
            r.putAll(o("confidtype", "1", "theme", theme, "starttime", fmt(s), "endtime", fmt(e),
                    "duration", String.valueOf((e.getTime() - s.getTime()) / 60000), "password", str(in, "password"),
                    "livepassword", str(in, "livepassword"), "conftype", type,
                    "meetingtype", "1", "isgroup", "4".equals(type) ? "1" : "0", "userid", d.selfId, "username", d.roomName, "state", "0"));
            reservations.sort((x, y) -> x.getString("starttime").compareTo(y.getString("starttime")));
            note(name, o("reservationlist", reservations));
        }
    }

    private void deleteReservation(String seqid) {
        JSONObject r = reservation(seqid);
        if (r == null) {
            err("4004", "No such reservation");
            return;
        }
        reservations.remove(r);
        note("deletereservation", o("reservationlist", reservations));
    }

    private void startReservation(JSONObject in) {
        JSONObject r = reservation(in.getString("seqid"));
        if (r == null) {
            err("4004", "No such reservation");
            return;
        }
        if (!canStart()) {
            return;
        }
        String theme = in.getString("theme") == null || in.getString("theme").isEmpty() ? r.getString("theme") : in.getString("theme");
        Meeting n = newMeeting(r.getString("confid"), theme, r.getString("password"), r.getString("conftype"), d.selfId);
        n.livepassword = r.getString("livepassword");
        selfMember(n, true, true, true);
        reservations.remove(r);
        begin(n, o());
    }

    // ------------------------------------------------------------------ templates and groups

    private JSONObject template(String tid) {
        for (JSONObject t : d.templates) {
            if (t.getString("tid").equals(tid)) {
                return t;
            }
        }
        return null;
    }

    private boolean nameTaken(String name, JSONObject except) {
        for (JSONObject t : d.templates) {
            if (t != except && t.getString("tname").equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Groups with a gid, a name, a uid list; gindex from list order (first = highest). */
    private JSONArray normalise(JSONArray groups) {
        JSONArray out = new JSONArray();
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject g = groups.getJSONObject(i);
            out.add(o("gid", str(g, "gid").isEmpty() ? "g" + seq++ : g.getString("gid"), "gindex", "",
                    "gname", str(g, "gname").isEmpty() ? "Group " + (i + 1) : g.getString("gname"),
                    "uid", g.getJSONArray("uid") == null ? a() : g.getJSONArray("uid")));
        }
        reindex(out);
        return out;
    }

    private static void reindex(JSONArray groups) {
        for (int i = 0; i < groups.size(); i++) {
            groups.getJSONObject(i).put("gindex", String.valueOf(groups.size() - i));
        }
    }

    private static JSONObject byGid(JSONArray groups, String gid) {
        for (Object g : groups) {
            if (((JSONObject) g).getString("gid").equals(gid)) {
                return (JSONObject) g;
            }
        }
        return null;
    }

    /** Adds new groups, changes (gname, uid) and removes groups by gid; returns an unknown gid, or null. */
    private String editGroups(JSONArray groups, JSONArray add, JSONArray change, JSONArray remove) {
        for (JSONArray list : new JSONArray[]{change, remove}) {
            for (int i = 0; list != null && i < list.size(); i++) {
                JSONObject g = list.getJSONObject(i), x = byGid(groups, g.getString("gid"));
                if (x == null) {
                    return g.getString("gid");
                } else if (list == remove) {
                    groups.remove(x);
                } else {
                    for (String k : new String[]{"gname", "uid"}) {
                        if (g.get(k) != null) {
                            x.put(k, g.get(k));
                        }
                    }
                }
            }
        }
        for (int i = 0; add != null && i < add.size(); i++) {
            add.getJSONObject(i).remove("gid");
        }
        groups.addAll(normalise(add));
        reindex(groups);
        return null;
    }

    private void createTemplate(JSONObject in) {
        String name = str(in, "tname").trim();
        if (name.isEmpty() || nameTaken(name, null)) {
            noteTo(cur, "createtemplate", o("errormsg", name.isEmpty() ? "The template needs a name" : "A template with this name exists"));
            return;
        }
        d.templates.add(o("tid", "t" + seq++, "tname", name, "groupinfo", normalise(in.getJSONArray("groupinfo"))));
        noteTo(cur, "createtemplate", o());
    }

    private void deleteTemplate(String tid) {
        JSONObject t = template(tid);
        d.templates.remove(t);
        noteTo(cur, "deletetemplate", t == null ? o("errormsg", "No such template") : o());
    }

    private void updateTemplate(JSONObject in) {
        JSONObject t = template(in.getString("tid"));
        String name = in.getString("tname"), bad = null;
        if (t == null || name != null && (name.trim().isEmpty() || nameTaken(name.trim(), t))) {
            bad = t == null ? "No such template" : "This template name cannot be used";
        } else if (editGroups(t.getJSONArray("groupinfo"), in.getJSONArray("tadd"), in.getJSONArray("tupdate"), in.getJSONArray("tdelete")) != null) {
            bad = "No such group";
        } else if (name != null) {
            t.put("tname", name.trim());
        }
        noteTo(cur, "updatetemplate", bad == null ? o() : o("errormsg", bad));
    }

    /** Sets each member's gid from the groups' uid lists. */
    private static void applyGroups(Meeting n) {
        for (JSONObject p : n.members) {
            p.put("gid", "0");
            for (Object g : n.template.getJSONArray("groupinfo")) {
                if (((JSONObject) g).getJSONArray("uid").contains(p.getString("userid"))) {
                    p.put("gid", ((JSONObject) g).getString("gid"));
                }
            }
        }
    }

    /** Moves a user to group gid (null = no group). */
    private static void moveToGroup(Meeting n, String uid, String gid) {
        for (Object g : n.template.getJSONArray("groupinfo")) {
            ((JSONObject) g).getJSONArray("uid").remove(uid);
        }
        if (gid != null) {
            byGid(n.template.getJSONArray("groupinfo"), gid).getJSONArray("uid").add(uid);
        }
        applyGroups(n);
    }

    /** updatetemplate in the meeting: the grouping the app made, or a kept template by tid. */
    private void groupTemplate(JSONObject in) {
        JSONObject known = template(in.getString("tid"));
        JSONArray groups = in.getJSONArray("groupinfo") != null ? in.getJSONArray("groupinfo")
                : known != null ? copy(known).getJSONArray("groupinfo") : a();
        m.template = o("tid", "mt" + seq++, "tname", in.getString("tname") != null ? in.getString("tname") : known != null ? known.getString("tname") : "Groups",
                "groupinfo", normalise(groups));
        applyGroups(m);
        note("getcurrenttemplate", o("currenttemplate", a(m.template)));
    }

    /** addgroup, updategroup, deletegroup, addgroupuser, deletegroupuser, draggroup. */
    private void groupRequest(String name, JSONObject in) {
        if (m.template == null) {
            m.template = o("tid", "mt" + seq++, "tname", "Groups", "groupinfo", a());
        }
        JSONArray groups = m.template.getJSONArray("groupinfo");
        JSONArray asked = in.getJSONArray("groupinfo") == null ? a() : in.getJSONArray("groupinfo");
        String bad = null;
        if (name.equals("draggroup")) {
            JSONObject g = byGid(groups, in.getString("gid"));
            int to = parseInt(in.getString("operflag"), -1);
            if (g == null || to < 0 || to >= groups.size()) {
                bad = in.getString("gid") + " to " + in.getString("operflag");
            } else {
                groups.remove(g);
                groups.add(to, g);
            }
        } else if (name.matches("addgroup|updategroup|deletegroup")) {
            bad = editGroups(groups, name.equals("addgroup") ? asked : null, name.equals("updategroup") ? asked : null,
                    name.equals("deletegroup") ? asked : null);
        } else {
            for (int i = 0; i < asked.size() && bad == null; i++) {
                JSONObject g = byGid(groups, asked.getJSONObject(i).getString("gid"));
                JSONArray uids = asked.getJSONObject(i).getJSONArray("uid");
                bad = g == null ? asked.getJSONObject(i).getString("gid") : null;
                for (int k = 0; g != null && uids != null && k < uids.size(); k++) {
                    if (name.equals("addgroupuser") || g.getJSONArray("uid").contains(uids.getString(k))) {
                        moveToGroup(m, uids.getString(k), name.equals("addgroupuser") ? g.getString("gid") : null);
                    }
                }
            }
        }
        if (refuse(bad != null, "6001", "No such group: " + bad)) {
            return;
        }
        reindex(groups);
        applyGroups(m);
        note("getcurrenttemplate", o("currenttemplate", a(m.template)));
    }

    // ------------------------------------------------------------------ in the meeting

    private JSONObject member(String userid) {
        for (JSONObject p : m.members) {
            if (p.getString("userid").equals(userid)) {
                return p;
            }
        }
        return null;
    }

    private boolean isHost() {
        return "1".equals(m.self.getString("ishost"));
    }

    private boolean isManager() {
        return isHost() || "1".equals(m.self.getString("iscohost"));
    }

    private boolean refuse(boolean cond, String code, String msg) {
        if (cond) {
            err(code, msg);
        }
        return cond;
    }

    private boolean notManager() {
        return refuse(!isManager(), "3101", "Only the host or a co-host can do this");
    }

    private boolean notHost() {
        return refuse(!isHost(), "3106", "Only the host can do this");
    }

    private boolean badOp(String op, String allowed) {
        return refuse(op == null || !op.matches(allowed), "3102", "Not a valid setting: " + op);
    }

    private boolean noMember(boolean cond) {
        return refuse(cond, "3105", "No such member");
    }

    /** The member fields of an "update" notice, flat in info. */
    private static JSONObject update(JSONObject p) {
        JSONObject u = new JSONObject(true);
        for (String k : new String[]{"userid", "ismyself", "username", "ishost", "iscohost", "isvideoon", "isaudiomuted",
                "ispurephoneuser", "isspotlight", "islockvideo", "canBeCoHost", "israisehand", "audiotype", "istop"}) {
            u.put(k, p.getString(k));
        }
        u.put("islocalrecording", p.getString("allowrecording"));
        return u;
    }

    private JSONObject meetingStatus() {
        JSONObject s = new JSONObject(true);
        for (Map.Entry<String, String> e : m.st.entrySet()) {
            s.put(e.getKey(), o("status", e.getValue()));
        }
        s.put("claimhost", o("status", d.selfId.equals(m.ownerId) && !isHost() ? "1" : "0"));
        s.put("mirrorimage", o("mirrorimage", mirror));
        s.put("record", o("status", m.rec, "position", m.recPos));
        s.put("videoviewtype", o("type", m.view, "viewnum", m.viewNum));
        s.put("currentshare", m.shareCam != null ? o("changeflag", m.share, "sharecamera", m.shareCam) : o("changeflag", m.share));
        s.put("lockvideo", o("userid", m.lockVideo));
        s.put("ccuser", o("status", m.ccUser.isEmpty() ? "0" : "1", "userid", m.ccUser));
        return s;
    }

    /** Meeting switches: request name -> meetingstatus key; the first seven need the host or a co-host. */
    private static final String[][] SWITCHES = {{"meetinglock", "meetinglock"}, {"mutejoin", "mutejoin"},
            {"unmutebyself", "unmutebyself"}, {"allowrename", "rename"}, {"waitingroom", "waitingroom"}, {"setshare", "share"},
            {"setchat", "chat"}, {"hiddenmyvideo", "hiddenmyvideo"}, {"hiddennovideomember", "hiddennovideomember"},
            {"amplificationname", "nameamplification"}, {"chatnotice", "chatnotice"}, {"dispalychat", "dispalychat"},
            {"cchidden", "cchidden"}};

    private void meetingRequest(String name, JSONObject in) {
        String op = in.getString("operflag"), uid = in.getString("userid");
        for (int i = 0; i < SWITCHES.length; i++) {
            if (SWITCHES[i][0].equals(name)) {
                if (!(i < 7 && notManager()) && !badOp(op, "[01]")) {
                    m.st.put(SWITCHES[i][1], op);
                    flag(name, op);
                }
                return;
            }
        }
        JSONObject t = uid == null ? null : member(uid);
        boolean self = d.selfId.equals(uid);
        for (String[] f : MEMBER_FLAGS) {
            if (f[0].equals(name)) {
                memberFlag(name, f[1], f[2], t, op);
                return;
            }
        }
        switch (name) {
            case "leave":
                if (!refuse(in.getString("meetingid") != null && !in.getString("meetingid").isEmpty() && !in.getString("meetingid").equals(m.id),
                        "3004", "The room is not in that meeting")) {
                    close("selfleave");
                }
                break;
            case "end":
                if (!refuse(!isHost(), "3002", "Only the host can end the meeting")) {
                    close("endmeeting");
                }
                break;
            case "mute":
                if (badOp(op, "[0-3]")
                        || refuse(op.equals("0") && !isManager() && "0".equals(m.st.get("unmutebyself")), "3103", "The host does not allow unmuting yourself")
                        || refuse(op.matches("[01]") && "2".equals(m.self.getString("isaudiomuted")), "3104", "The room's audio is not connected")) {
                    break;
                }
                m.self.put("isaudiomuted", op.matches("[01]") ? op : m.self.getString("isaudiomuted").matches("[01]") ? "2" : "1");
                selfAudio();
                break;
            case "video":
                if (!badOp(op, "[01]")) {
                    m.self.put("isvideoon", op);
                    note("selfcamera", o("status", op));
                    note("update", update(m.self));
                }
                break;
            case "membermute": case "membervideo":
                if (!notManager()
                        && !noMember(t == null || self)
                        && !badOp(op, "[01]")
                        && !refuse(name.equals("membermute") && "2".equals(t.getString("isaudiomuted")), "3104", "That member has no audio")) {
                    t.put(name.equals("membermute") ? "isaudiomuted" : "isvideoon", op);
                    note("update", update(t));
                }
                break;
            case "allmute":
                if (!notManager()
                        && !badOp(op, "[01]")) {
                    for (JSONObject p : m.members) {
                        if (p != m.self && !"1".equals(p.getString("ishost")) && p.getString("isaudiomuted").matches("[01]")
                                && !p.getString("isaudiomuted").equals(op)) {
                            p.put("isaudiomuted", op);
                            note("update", update(p));
                        }
                    }
                }
                break;
            case "changehost":
                if (!notHost() && !noMember(t == null || self)) {
                    setHost(t);
                }
                break;
            case "claimhost":
                if (!refuse(isHost() || !d.selfId.equals(m.ownerId), "3107", "The room cannot claim the host role")) {
                    setHost(m.self);
                }
                break;
            case "drag":
                int to = parseInt(op, -1);
                if (!noMember(t == null) && !refuse(to < 0 || to >= m.members.size(), "3109", "No such position: " + op)) {
                    m.members.remove(t);
                    m.members.add(to, t);
                    m.didDrag = true;
                    note("drag", o("changeflag", String.valueOf(to), "userid", uid));
                }
                break;
            case "remove":
                if (!notManager()
                        && !refuse(t == null || self || "1".equals(t.getString("ishost")), "3105", "This member cannot be removed")) {
                    m.members.remove(t);
                    note("leave", o("userid", uid));
                }
                break;
            case "changename":
                String nn = in.getString("changedname");
                if (!noMember(t == null) && !refuse(nn == null || nn.trim().isEmpty(), "3110", "The name is empty")
                        && !refuse(!isManager() && !(self && "1".equals(m.st.get("rename"))), "3101", "Renaming is not allowed")) {
                    t.put("username", nn.trim());
                    note("update", update(t));
                }
                break;
            case "lockvideo":
                if (!notManager()
                        && !refuse("1".equals(op) && t == null, "3105", "No such member")) {
                    m.lockVideo = "1".equals(op) ? uid : "";
                    for (JSONObject p : m.members) {
                        p.put("islockvideo", p.getString("userid").equals(m.lockVideo) ? "1" : "0");
                    }
                    note("lockvideo", o("userid", m.lockVideo));
                }
                break;
            case "prvilegecc":
                if (!notHost() && !noMember(t == null)
                        && !badOp(op, "[01]")) {
                    m.ccUser = op.equals("1") ? uid : m.ccUser.equals(uid) ? "" : m.ccUser;
                    note("ccchangeuser", o("userid", m.ccUser));
                }
                break;
            case "waitroomaction":
                if (!notManager()
                        && !badOp(op, "[01]")) {
                    JSONArray asked = in.getJSONArray("membermodel") == null ? a() : in.getJSONArray("membermodel");
                    for (Object x : asked) {
                        String id = ((JSONObject) x).getString("userid");
                        for (Iterator<JSONObject> it = m.waiting.iterator(); it.hasNext(); ) {
                            JSONObject w = it.next();
                            if (w.getString("userid").equals(id)) {
                                it.remove();
                                note("leavewaitroom", o("userid", id));
                                if (op.equals("1")) {
                                    w.put("isWaiting", "0");
                                    m.members.add(w);
                                    note("join", o("membermodel", a(w)));
                                }
                            }
                        }
                    }
                }
                break;
            case "hostaskunmute": case "hostaskopenvideo":
                boolean video = name.equals("hostaskopenvideo");
                if (!refuse(!(video ? "video" : "unmute").equals(m.ask), "3111", "The host has not asked for this")) {
                    m.ask = null;
                    if ("1".equals(op)) {
                        m.self.put(video ? "isvideoon" : "isaudiomuted", video ? "1" : "0");
                        if (video) {
                            note("selfcamera", o("status", "1"));
                            note("update", update(m.self));
                        } else {
                            selfAudio();
                        }
                    }
                    note("hostaskcomplete", o());
                }
                break;
            case "sendchat":
                String text = in.getString("content");
                if (!refuse(text == null || text.trim().isEmpty(), "3201", "The message is empty")
                        && !refuse("0".equals(m.st.get("chat")) && !isManager(), "3202", "The host has turned chat off")) {
                    chat(m.self, text);
                }
                break;
            case "ccsend":
                String line = in.getString("content");
                if (!refuse(!d.selfId.equals(m.ccUser), "3203", "The room may not write captions")
                        && !refuse(line == null || line.trim().isEmpty(), "3201", "The caption is empty")) {
                    JSONObject c = o("time", new SimpleDateFormat("HH:mm:ss").format(new Date()), "text", line,
                            "userid", d.selfId, "username", m.self.getString("username"));
                    m.cc.add(c);
                    note("ccmessage", o("ccmodel", a(c)));
                }
                break;
            case "ccsave":
                m.ccSaved = m.cc.size();
                break;
            case "ccfont":
                if (!refuse(op == null || !op.matches("\\d{1,3}") || Integer.parseInt(op) < 12 || Integer.parseInt(op) > 96, "3102", "Not a valid font size: " + op)) {
                    m.st.put("ccfont", op);
                    flag("ccfont", op);
                }
                break;
            case "record":
                record(op, in.getString("position"));
                break;
            case "videoviewtype":
                String type = in.getString("type"), num = in.getString("viewnum");
                if (!refuse(type == null || !type.matches("screenshot|spokesman|wallviewer|custom"), "3301", "Unknown layout: " + type)
                        && !refuse(type.equals("custom") && (num == null || !num.matches("\\d{1,2}") || Integer.parseInt(num) < 1 || Integer.parseInt(num) > 16),
                        "3302", "The custom layout needs 1-16 views")) {
                    m.view = type;
                    m.viewNum = type.equals("custom") ? num : type.equals("wallviewer") ? "9" : "1";
                    m.insp = in.getString("inspection") == null ? "0" : in.getString("inspection");
                    m.inspTime = in.getString("inspectiontime") == null ? m.inspTime : in.getString("inspectiontime");
                    m.page = 0;
                    note("videoviewtype", o("type", m.view, "viewnum", m.viewNum, "inspection", m.insp, "inspectiontime", m.inspTime));
                }
                break;
            case "turnpage":
                m.page = Math.max(0, m.page + ("1".equals(op) ? 1 : -1));
                break;
            case "sharedesktop": case "shareair": case "sharestop": case "sharecamera": case "switchsharecamera":
            case "shareexitwatch": case "sharebackwatch":
                share(name, in.getJSONObject("sharecamera"));
                break;
            case "livemeetingsetspk":
                if (!badOp(op, "[01]")) {
                    m.spk = op;
                    flag("livemeetingspkstatus", op);
                }
                break;
            case "livememberpagings":
                livePage(in);
                break;
            case "getcurrenttemplate":
                note(name, o("currenttemplate", m.template == null ? a() : a(m.template)));
                break;
            case "addgroup": case "updategroup": case "deletegroup": case "addgroupuser": case "deletegroupuser": case "draggroup":
                if (!notManager()) {
                    groupRequest(name, in);
                }
                break;
            case "minvitecontacts":
                if (!refuse(in.getJSONArray("users") == null || in.getJSONArray("users").isEmpty(), "3401", "Nobody to invite")
                        && !refuse("1".equals(m.st.get("meetinglock")), "3402", "The meeting is locked")) {
                    invite(in.getJSONArray("users"), 800);
                }
                break;
            default:
                err("404", "Unknown request: " + name);
        }
    }

    /** Member flags: request, member field, who may set it (any / self = self or host or co-host / manager / host). */
    private static final String[][] MEMBER_FLAGS = {{"raisehand", "israisehand", "self"}, {"changecohost", "iscohost", "host"},
            {"spotlightvideo", "isspotlight", "manager"}, {"memlocalrecording", "allowrecording", "host"}, {"top", "istop", "any"}};

    private void memberFlag(String name, String field, String who, JSONObject t, String op) {
        boolean self = t == m.self;
        if (noMember(t == null) || badOp(op, "[01]") || who.equals("host") && notHost()
                || refuse(who.equals("manager") && !isManager() || who.equals("self") && !self && !isManager(), "3101", "Only the host or a co-host can do this")
                || refuse(name.equals("changecohost") && (self || op.equals("1") && !"1".equals(t.getString("canBeCoHost"))), "3108", "This member cannot be a co-host")) {
            return;
        }
        if (name.equals("spotlightvideo")) {
            for (JSONObject p : m.members) {
                p.put("isspotlight", "0");
            }
            m.st.put("spotlightvideo", op);
        } else if (name.equals("top")) {
            m.members.remove(t);
            m.members.add(op.equals("1") ? 0 : m.members.size(), t);
            m.didTop = true;
        } else if (name.equals("memlocalrecording") && self) {
            note("selflocalrecording", o("changeflag", op));
        }
        t.put(field, op);
        note(name.equals("changecohost") ? "cohostchanged" : name, o("userid", t.getString("userid"), "changeflag", op));
    }

    private void selfAudio() {
        note("selfmicrophone", o("status", m.self.getString("isaudiomuted"), "type", m.self.getString("audiotype")));
        note("update", update(m.self));
    }

    private void setHost(JSONObject to) {
        for (JSONObject p : m.members) {
            p.put("ishost", "0");
        }
        to.put("ishost", "1");
        to.put("iscohost", "0");
        note("hostchanged", o("userid", to.getString("userid")));
    }

    private void chat(JSONObject from, String text) {
        JSONObject c = o("content", text, "sendid", from.getString("userid"), "sendname", from.getString("username"),
                "receiverid", "0", "receivername", "All");
        m.chat.add(c);
        note("chatmessage", o("chatmodel", c));
    }

    /** Record state 0 stopped, 1 recording, 2 paused, 3 resumed; operflag 1 start, 2 pause, 3 resume, 0 stop. */
    private void record(String op, String position) {
        String now = m.rec;
        boolean ok = op != null && (op.equals("1") && now.equals("0") || op.equals("2") && now.matches("[13]")
                || op.equals("3") && now.equals("2") || op.equals("0") && !now.equals("0"));
        if (refuse(!ok, "3501", "Recording cannot go from state " + now + " with " + op)) {
            return;
        }
        if (op.equals("1")) {
            String pos = position == null || position.isEmpty() ? "local" : position;
            if (refuse(!pos.matches("local|cloud"), "3502", "Unknown recording place: " + pos)
                    || refuse(pos.equals("cloud") && !isHost(), "3106", "Only the host can record to the cloud")
                    || refuse(pos.equals("local") && !isHost() && !"1".equals(m.self.getString("allowrecording")), "3503", "The host does not allow local recording")) {
                return;
            }
            m.recPos = pos;
        }
        m.rec = op;
        note("record", o("changeflag", m.rec, "position", m.recPos));
    }

    /** Share state: 0 idle, 1 watching, 2 phone casting, 3 camera, 5 desktop, 6 left watching. */
    private void share(String name, JSONObject camera) {
        if (refuse("0".equals(m.st.get("share")) && !isManager() && !name.matches("sharestop|shareexitwatch|sharebackwatch"),
                "3601", "The host has turned sharing off")) {
            return;
        }
        String next;
        switch (name) {
            case "sharedesktop": next = "5"; break;
            case "shareair": next = "2"; break;
            case "sharestop": next = "0"; break;
            case "shareexitwatch": next = m.share.equals("1") ? "6" : null; break;
            case "sharebackwatch": next = m.share.equals("6") ? "1" : null; break;
            default:
                String id = camera == null ? null : devId(d.cameras, camera);
                next = id == null || name.equals("switchsharecamera") && !m.share.equals("3") ? null : "3";
                if (next != null) {
                    m.shareCam = o("deviceid", id, "name", devName(d.cameras, id));
                }
        }
        if (refuse(next == null, "3602", "Cannot " + name + " now (share state " + m.share + ")")) {
            return;
        }
        m.share = next;
        if (!next.equals("3")) {
            m.shareCam = null;
        }
        note("sharestate", next.equals("3") ? o("changeflag", next, "sharecamera", m.shareCam) : o("changeflag", next));
    }

    private void livePage(JSONObject in) {
        String like = in.getString("likeusername");
        int page = parseInt(in.getString("pageindex"), 1), rows = parseInt(in.getString("rowcount"), 20);
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject l : m.live) {
            if (like == null || l.getString("username").toLowerCase().contains(like.toLowerCase())) {
                hits.add(l);
            }
        }
        int from = Math.min(hits.size(), Math.max(0, (page - 1) * rows));
        note("livememberpagings", o("liveMemberList", new ArrayList<>(hits.subList(from, Math.min(hits.size(), from + rows)))));
    }

    private static int parseInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** Figures from this machine and the meeting's state; what the stand-in does not measure stays empty. */
    private JSONObject statistics(String kind) {
        Runtime rt = Runtime.getRuntime();
        OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        int cpus = os.getAvailableProcessors(), n = m == null ? 0 : m.members.size();
        long used = (rt.totalMemory() - rt.freeMemory()) >> 20, max = rt.maxMemory() >> 20;
        String load = String.valueOf(Math.max(0, Math.min(100, Math.round(os.getSystemLoadAverage() * 100 / cpus))));
        if (kind.equals("all")) {
            return o("cpuname", os.getArch() + " x" + cpus, "cpuusage", load, "allcpuusage", load, "memory", used + "MB",
                    "allmemory", max + "MB", "allmemorypercentage", String.valueOf(used * 100 / Math.max(1, max)), "appmemory", used + "MB",
                    "appmemorypercentage", String.valueOf(used * 100 / Math.max(1, max)), "center", RoomStandIn.HOST, "version", d.roomVersion);
        }
        boolean on;
        if (kind.equals("audio")) {
            on = m != null && "0".equals(m.self.getString("isaudiomuted"));
        } else if (kind.equals("video")) {
            on = m != null && "1".equals(m.self.getString("isvideoon"));
        } else {
            on = m != null && !"0".equals(m.share);
        }
        String res = kind.equals("video") ? devField(d.cameras, camId, "resolution") : "";
        return o("resolutionsend", on ? res : "-", "resolutionreceive", n > 1 ? res : "-");
    }

    // ------------------------------------------------------------------ test hooks

    synchronized int[] lens() {
        return new int[]{pan, tilt, zoom};
    }

    synchronized String meetingId() {
        return m == null ? null : m.id;
    }

    private void hook() {
        cur = null;
        curType = 0;
    }

    synchronized void endedRemotely() {
        hook();
        if (m != null) {
            close("endmeeting");
        }
    }

    /** Someone joins (or, with a waiting room or waiting=true, waits); a locked meeting keeps them out. */
    synchronized void joinOther(String userid, String name, boolean waiting) {
        hook();
        if (m == null || userid == null || member(userid) != null || "1".equals(m.st.get("meetinglock"))) {
            return;
        }
        for (JSONObject w : m.waiting) {
            if (w.getString("userid").equals(userid)) {
                return;
            }
        }
        JSONObject p = d.person(userid, name == null ? userid : name);
        if (name != null && !name.isEmpty()) {
            p.put("username", name);
        }
        p.put("isaudiomuted", "1".equals(m.st.get("mutejoin")) ? "1" : "0");
        if (waiting || "1".equals(m.st.get("waitingroom"))) {
            p.put("isWaiting", "1");
            m.waiting.add(p);
            note("joinwaitroom", o("membermodel", a(p)));
        } else {
            m.members.add(p);
            if (m.template != null) {
                applyGroups(m);
            }
            note("join", o("membermodel", a(p)));
        }
    }

    synchronized void admitSelf() {
        hook();
        if (m != null && m.selfWaiting) {
            m.selfWaiting = false;
            m.members.add(0, m.self);
            note("allowjoinmeeting", o());
            note("selfjoin", o());
        }
    }

    synchronized void moveSelfToWaiting() {
        hook();
        if (m != null && !m.selfWaiting && !isHost()) {
            m.selfWaiting = true;
            m.members.remove(m.self);
            note("movetowaitingroom", o());
        }
    }

    synchronized void hostAsks(boolean video) {
        hook();
        if (m != null && !m.selfWaiting) {
            m.ask = video ? "video" : "unmute";
            note(video ? "hostaskopenvideo" : "hostaskunmute", o());
        }
    }

    synchronized void chatFrom(String userid, String text) {
        hook();
        JSONObject p = m == null ? null : member(userid);
        if (p != null && text != null && !text.isEmpty()) {
            chat(p, text);
        }
    }
}

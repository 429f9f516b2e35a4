/*
 * Stand-in for the room's software (TCP) and the HTTP server (pairing-code lookup, app versions,
 * package download), written for this project so the app can run against this machine. It
 * listens on 127.0.0.1 only, on ports given by the caller (0 = any free port).
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Starts both stand-ins: new RoomStandIn(0, 0).start(); then httpBaseUrl(), tcpPort(), pairingCode(), verificationCode(). */
public final class RoomStandIn {

    static final String HOST = "127.0.0.1";
    /** Header: "V0.1" + 8-digit total length + 4-digit type + 26 filler chars. */
    static final int HEADER = 42;
    /** Pause after each packet written, so the app's reader gets one packet per chunk. */
    private static final long WRITE_GAP_MS = 25;
    private static final int[] SESSION_CODES = {711100, 711200, 711300};

    private final int wantHttpPort;
    private final int wantTcpPort;
    private final String verificationCode;
    final RoomData data = new RoomData();
    final Room room;

    private HttpServer http;
    private ServerSocket tcp;
    private ExecutorService pool;
    ScheduledExecutorService timers;
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> packages = new HashMap<>();

    private volatile boolean heartbeatReplies = true;
    private volatile int heartbeats;
    private volatile boolean newestForced;
    private volatile int sessionCode;
    private volatile boolean verbose;
    private int deviceCounter;

    public RoomStandIn(int httpPort, int tcpPort) {
        this.wantHttpPort = httpPort;
        this.wantTcpPort = tcpPort;
        this.verificationCode = issueCode();
        this.room = new Room(this, data);
    }

    private static String issueCode() {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(abc.charAt(r.nextInt(abc.length())));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ API

    public synchronized void start() throws IOException {
        if (tcp != null) {
            return;
        }
        ThreadFactory daemon = r -> {
            Thread t = new Thread(r, "room-stand-in");
            t.setDaemon(true);
            return t;
        };
        pool = Executors.newCachedThreadPool(daemon);
        timers = Executors.newSingleThreadScheduledExecutor(daemon);
        InetAddress lo = InetAddress.getByName(HOST);
        tcp = new ServerSocket(wantTcpPort, 50, lo);
        http = HttpServer.create(new InetSocketAddress(lo, wantHttpPort), 0);
        http.createContext("/", this::serveHttp);
        http.setExecutor(pool);
        http.start();
        pool.execute(this::acceptLoop);
    }

    public synchronized void stop() {
        if (tcp == null) {
            return;
        }
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        http.stop(0);
        for (Conn c : conns) {
            c.close();
        }
        timers.shutdownNow();
        pool.shutdownNow();
        tcp = null;
    }

    public String httpBaseUrl() {
        return "http://" + HOST + ":" + http.getAddress().getPort();
    }

    /** Base that the app's download setting should name: the package file name is appended. */
    public String downloadBaseUrl() {
        return httpBaseUrl() + "/dwd/rooms/";
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public String pairingCode() {
        return RoomData.PAIRING_CODE;
    }

    public String verificationCode() {
        return verificationCode;
    }

    /** Prints one line per packet and HTTP request. */
    public void setVerbose(boolean on) {
        verbose = on;
    }

    /** The next HTTP reply carries session code 711100 (the app then ends the session). */
    public void sendSessionEndOnNextReply() {
        sendSessionEndOnNextReply(SESSION_CODES[0]);
    }

    /** @param code 711100, 711200 or 711300 */
    public void sendSessionEndOnNextReply(int code) {
        sessionCode = code;
    }

    /** false = the room stops answering heartbeats (a silent room); true = answers again. */
    public void setHeartbeatReplies(boolean on) {
        heartbeatReplies = on;
    }

    /** Heartbeats received from the app so far, answered or not. */
    public int heartbeatsReceived() {
        return heartbeats;
    }

    /** true = the newest version is served as a forced update (forcesign "Y"). */
    public void setNewestUpdateForced(boolean on) {
        newestForced = on;
    }

    /** Closes every connection from the app, as a dropped network would. */
    public void dropConnections() {
        for (Conn c : conns) {
            c.close();
        }
    }

    public int connectionCount() {
        return conns.size();
    }

    /** An incoming call to the room from the host of a known conference (e.g. "20240001"). */
    public void pushIncomingCall(String confid) {
        room.incomingCall(confid);
    }

    /** The meeting the room is in is ended by its host elsewhere. */
    public void endCurrentMeeting() {
        room.endedRemotely();
    }

    /** Someone joins the current meeting. */
    public void addParticipant(String userid, String name) {
        room.joinOther(userid, name, false);
    }

    /** Someone arrives in the current meeting's waiting room. */
    public void addWaitingParticipant(String userid, String name) {
        room.joinOther(userid, name, true);
    }

    /** The host lets the room in from the waiting room. */
    public void admitRoom() {
        room.admitSelf();
    }

    /** The host moves the room to the waiting room. */
    public void moveRoomToWaitingRoom() {
        room.moveSelfToWaiting();
    }

    /** The host asks the room to unmute (video=false) or to open its camera (video=true). */
    public void hostAsks(boolean video) {
        room.hostAsks(video);
    }

    /** Someone else posts a chat message in the current meeting. */
    public void postChat(String userid, String text) {
        room.chatFrom(userid, text);
    }

    /** The camera lens position the pad steered to: {pan (left -), tilt (down -), zoom (out -)}. */
    public int[] cameraLens() {
        return room.lens();
    }

    public boolean inMeeting() {
        return room.meetingId() != null;
    }

    public String meetingId() {
        return room.meetingId();
    }

    /** Starts both on 127.0.0.1. Args: [httpPort (default 8360)] [tcpPort (default 8361)]. */
    public static void main(String[] args) throws Exception {
        int hp = args.length > 0 ? Integer.parseInt(args[0]) : 8360;
        int tp = args.length > 1 ? Integer.parseInt(args[1]) : 8361;
        RoomStandIn s = new RoomStandIn(hp, tp);
        s.setVerbose(true);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("HTTP base URL:     " + s.httpBaseUrl());
        System.out.println("Download base:     " + s.downloadBaseUrl());
        System.out.println("TCP port:          " + s.tcpPort());
        System.out.println("Pairing code:      " + s.pairingCode());
        System.out.println("Verification code: " + s.verificationCode());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP

    private void serveHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        log("HTTP " + ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            if (path.startsWith("/dwd/rooms/")) {
                byte[] apk = packageBytes(path.substring("/dwd/rooms/".length()));
                if (apk == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", apk);
                }
                return;
            }
            JSONArray rows;
            if (path.equals("/sso/v1/roomsclients")) {
                rows = pairingRecords(find(q.get("filter"), "pairingcode"));
            } else if (path.equals("/sso/v1/cversions")) {
                rows = versions(find(q.get("filter"), "cversion"), find(q.get("filter"), "costype"));
            } else {
                send(ex, 404, "application/json;charset=utf-8", RoomData.o("result", 404, "msg", "no such resource").toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject body;
            int code = sessionCode;
            if (code != 0) {
                sessionCode = 0;
                body = RoomData.o("result", code, "msg", "The session has ended; pair the pad again");
            } else {
                body = RoomData.o("result", 0, "pageindex", 1, "rowcount", rows.size(), "totalelements", rows.size(),
                        "totalpages", 1, "data", rows);
            }
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 200, "application/json;charset=utf-8", RoomData.o("result", 400, "msg", "bad request: " + e.getMessage()).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                try {
                    m.put(i < 0 ? p : p.substring(0, i), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException ignored) {
                }
            }
        }
        return m;
    }

    /** The value of key anywhere inside the filter JSON (its exact shape is the app's choice). */
    static String find(String filter, String key) {
        if (filter == null || filter.isEmpty()) {
            return null;
        }
        try {
            String v = findIn(JSON.parse(filter), key);
            if (v != null) {
                return v;
            }
        } catch (RuntimeException ignored) {
        }
        Matcher m = Pattern.compile("\"?" + key + "\"?\\s*[:=]\\s*\"?([^\",}\\]]+)").matcher(filter);
        return m.find() ? m.group(1).trim() : null;
    }

    private static String findIn(Object node, String key) {
        if (node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            if (map.get(key) != null && !(map.get(key) instanceof Map) && !(map.get(key) instanceof List)) {
                return String.valueOf(map.get(key));
            }
            for (Object v : map.values()) {
                String r = findIn(v, key);
                if (r != null) {
                    return r;
                }
            }
        } else if (node instanceof List) {
            for (Object v : (List<?>) node) {
                String r = findIn(v, key);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private JSONArray pairingRecords(String code) {
        JSONArray rows = new JSONArray();
        if (code != null && code.equalsIgnoreCase(RoomData.PAIRING_CODE)) {
            String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            rows.add(RoomData.o("id", "1", "pairingcode", RoomData.PAIRING_CODE, "ip", HOST, "port", String.valueOf(tcpPort()),
                    "verificationcode", verificationCode, "machineid", RoomData.MACHINE_ID, "createdate", day, "updatedate", day));
        }
        return rows;
    }

    /** Versions of the asked client type newer than "+x" (or equal to "x"), oldest first (sort=cversion). */
    private JSONArray versions(String cversion, String costype) {
        boolean newer = cversion != null && cversion.startsWith("+");
        String base = cversion == null ? null : cversion.replaceFirst("^[+-]", "").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < RoomData.VERSIONS.length; i++) {
            String[] v = RoomData.VERSIONS[i];
            if (costype != null && !costype.equals(RoomData.COS_TYPE)) {
                continue;
            }
            if (base != null && !base.isEmpty() && (newer ? compareVersions(v[0], base) <= 0 : compareVersions(v[0], base) != 0)) {
                continue;
            }
            String file = "rooms-" + v[0] + ".apk";
            rows.add(RoomData.o("id", i + 1, "costype", RoomData.COS_TYPE, "cversion", v[0], "forcesign", v[1],
                    "md5", md5(packageBytes(file)), "updatedesc", file, "url", downloadBaseUrl() + file, "createdat", v[2]));
        }
        rows.sort((x, y) -> compareVersions(x.getString("cversion"), y.getString("cversion")));
        if (newestForced && !rows.isEmpty()) {
            rows.get(rows.size() - 1).put("forcesign", "Y");
        }
        return new JSONArray(new ArrayList<>(rows));
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A small package (a zip holding one text entry) for each known version, made on first use. */
    private synchronized byte[] packageBytes(String file) {
        if (!packages.containsKey(file)) {
            String version = null;
            for (String[] v : RoomData.VERSIONS) {
                if (file.equals("rooms-" + v[0] + ".apk")) {
                    version = v[0];
                }
            }
            if (version == null) {
                return null;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bos)) {
                z.putNextEntry(new ZipEntry("assets/stand-in.txt"));
                z.write(("Stand-in package for version " + version + "\n").getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            packages.put(file, bos.toByteArray());
        }
        return packages.get(file);
    }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ------------------------------------------------------------------ TCP

    private void acceptLoop() {
        ServerSocket server = tcp;
        while (server != null && !server.isClosed()) {
            try {
                Socket s = server.accept();
                s.setTcpNoDelay(true);
                Conn c = new Conn(s);
                conns.add(c);
                pool.execute(c::readLoop);
            } catch (IOException e) {
                return;
            }
        }
    }

    synchronized String nextDeviceId() {
        return String.format("%04d", ++deviceCounter % 10000);
    }

    void log(String s) {
        if (verbose) {
            System.out.println("[stand-in] " + s);
        }
    }

    void later(long ms, Runnable r) {
        try {
            timers.schedule(() -> {
                try {
                    r.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }, ms, TimeUnit.MILLISECONDS);
        } catch (RuntimeException ignored) {
            // stopped
        }
    }

    /** One connection from the app. Reads framed packets; writes them one at a time. */
    final class Conn {
        final Socket socket;
        final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "room-stand-in-writer");
            t.setDaemon(true);
            return t;
        });
        volatile String deviceId = "0000";
        volatile boolean shaken;

        Conn(Socket s) {
            socket = s;
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                byte[] head = new byte[HEADER];
                while (true) {
                    in.readFully(head);
                    String h = new String(head, StandardCharsets.US_ASCII);
                    if (!h.startsWith("V0.1")) {
                        log("bad header, closing: " + h);
                        break;
                    }
                    int len = Integer.parseInt(h.substring(4, 12));
                    int type = Integer.parseInt(h.substring(12, 16));
                    byte[] body = new byte[Math.max(0, len - HEADER)];
                    in.readFully(body);
                    String text = new String(body, StandardCharsets.UTF_8);
                    log("<- " + deviceId + " " + type + " " + text);
                    JSONObject msg;
                    try {
                        msg = JSON.parseObject(text);
                    } catch (RuntimeException e) {
                        log("unreadable body: " + e.getMessage());
                        continue;
                    }
                    if (msg == null) {
                        continue;
                    }
                    if ("health".equals(msg.getString("request"))) {
                        heartbeats++;
                        if (heartbeatReplies) {
                            send(type == 1004 ? 1005 : type == 1000 ? 1001 : 9999, "health", "response", new JSONObject());
                        }
                        continue;
                    }
                    room.handle(this, type, msg);
                }
            } catch (IOException | RuntimeException e) {
                log("connection " + deviceId + " closed: " + e);
            } finally {
                close();
            }
        }

        /** Writes {"&lt;kind&gt;":name,"info":info} as one packet (kind = response or notify). */
        void send(int type, String name, String kind, JSONObject info) {
            JSONObject env = new JSONObject(true);
            env.put(kind, name);
            env.put("info", info == null ? new JSONObject() : info);
            if ("notify".equals(kind)) {
                env.put("deviceid", deviceId);
            }
            sendRaw(type, JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect));
        }

        void sendRaw(int type, String body) {
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            String head = "V0.1" + String.format("%08d", HEADER + b.length) + type + deviceId + deviceId + "0000000000000000" + "00";
            byte[] h = head.getBytes(StandardCharsets.US_ASCII);
            byte[] all = new byte[h.length + b.length];
            System.arraycopy(h, 0, all, 0, h.length);
            System.arraycopy(b, 0, all, h.length, b.length);
            log("-> " + deviceId + " " + type + " " + body);
            try {
                writer.execute(() -> {
                    try {
                        OutputStream os = socket.getOutputStream();
                        os.write(all);
                        os.flush();
                        Thread.sleep(WRITE_GAP_MS);
                    } catch (IOException | InterruptedException e) {
                        close();
                    }
                });
            } catch (RuntimeException ignored) {
                // writer already shut down
            }
        }

        void close() {
            conns.remove(this);
            writer.shutdown();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}

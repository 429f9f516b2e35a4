/*
 * Tests the wire and reply rules the room client depends on: ErrorCodeParser's framing of outgoing
 * packets, HxClient's reassembly of incoming chunks into whole packets, MeetingManager's choice of
 * app status from a room status, how HTTP replies reach a callback's success or failure, and a
 * progress body written twice. Notices go through listen into one list, so their order can be
 * compared.
 */
package com.lc.room.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.lc.room.RoomTestSupport;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.common.http.HttpManager;
import com.lc.room.common.http.ReqObject;
import com.lc.room.common.http.callback.ContextHttpCallback;
import com.lc.room.common.http.request.RequestBodies;
import com.lc.room.error.ErrorCodeParser;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.PacketType;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.socket.entity.HxInfo;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ProtocolRulesTest extends RoomTestSupport {

    /** Notices the client hands to its listeners, as "name:text" (text = errormsg or changedname). */
    private final List<String> notices = new ArrayList<>();

    /**
     * Ignores commands and records each notice as name:text. The text is the error code and
     * message when a message is present and the changed name otherwise, or null when there is no
     * info, so an error with code 9 and message "end" becomes error:9 end.
     */
    private void listen() {
        listenToClient((info, cmd) -> { }, (n, type) -> {
            HxInfo info = n.getInfo();
            String text = info == null ? null : info.getErrormsg() != null ? info.getErrorcode() + " " + info.getErrormsg() : info.getChangedname();
            notices.add(n.getNotify() + ":" + text);
        });
    }

    /** An error notice framed as the room frames it: "V0.1", 8-digit total byte length, type, 26 filler characters, body. */
    private static String packet(String text) {
        String body = "{\"notify\":\"error\",\"info\":{\"errorcode\":\"9\",\"errormsg\":\"" + text + "\"}}";
        // The 42 added to the length is the header: 4 version characters, 8 length digits, 4 type
        // digits and 26 filler characters. The length counts UTF-8 bytes, so a one-character CJK
        // message adds 3 to it.
        return "V0.1" + String.format("%08d", 42 + body.getBytes(StandardCharsets.UTF_8).length) + "1002"
                + "00010001" + "000000000000000000" + body;
    }

    @Test
    public void outgoingPacketsCountUtf8BytesAndKeepA42CharHeaderAcrossTheSocketNumberWrap() {
        // Committed synchronously so the parser made next starts from a socket number two below
        // the 8-digit limit.
        app.getSharedPreferences("room_preferences", Context.MODE_PRIVATE).edit().putInt("socket_num", 99999998).commit();
        ErrorCodeParser store = new ErrorCodeParser(app);
        String body = "{\"request\":\"changeroomsname\",\"info\":{\"changedname\":\"三〇一会议室 ✓\"}}";
        String first = store.buildPacket(PacketType.MEETTING_PAD_TO_ROOMS_REQUEST, body, "0007");
        String second = store.buildPacket(PacketType.MEETTING_PAD_TO_ROOMS_REQUEST, body, "0007");
        for (String p : new String[] {first, second}) {
            assertEquals(42 + body.getBytes(StandardCharsets.UTF_8).length, p.getBytes(StandardCharsets.UTF_8).length);
            assertEquals(p.getBytes(StandardCharsets.UTF_8).length, store.getPacketLength(p));
            assertEquals("1004", store.getCommandCode(p));
            assertEquals(body, store.getPacketBody(p));
            assertEquals("00070007", p.substring(16, 24));
        }
        // The number steps from 99999998 to 99999999 and then wraps to 00000000, staying at 8
        // digits, so the header stays at 42 characters.
        assertEquals("99999999", first.substring(32, 40));
        assertEquals("00000000", second.substring(32, 40));
        // A header with nothing after it gives null rather than an empty body.
        assertNull("a header alone has no body", store.getPacketBody(first.substring(0, 42)));

        // both ways through the room: it reads the app's framing and frames its notice back
        connectToRoom();
        listen();
        // The room reads the app's framing of a name whose byte count differs from its character
        // count, and answers with a rename notice carrying the same name.
        HxClient.getInstance().changeRoomsName("三〇一会议室 ✓");
        waitUntil("the rename notice", () -> notices.contains("changeroomsname:三〇一会议室 ✓"));
    }

    @Test
    public void incomingChunksAreJoinedAndSplitIntoWholePackets() {
        listen();
        HxClient client = HxClient.getInstance();
        String split = packet("会议已开始"), a = packet("甲"), b = packet("乙"), c = packet("丙丙丙"), d = packet("丁丁丁丁"), e = packet("戊");
        client.onMessage(packet("一条完整的"));
        // A cut at 50 characters falls after the 42-character header, so the length is known but
        // the body is incomplete until the next chunk arrives.
        client.onMessage(split.substring(0, 50));
        client.onMessage(split.substring(50));
        client.onMessage(a + b);
        // a chunk ends a packet and starts the next, past its header, then inside its header
        client.onMessage(c.substring(0, 60));
        client.onMessage(c.substring(60) + d.substring(0, 45));
        client.onMessage(d.substring(45) + e.substring(0, 20));
        client.onMessage(e.substring(20));
        client.onMessage(packet("end"));
        // The test waits for the last packet, then compares the whole list, which checks that each
        // packet came out once, whole and in arrival order.
        waitUntil("the last packet", () -> notices.contains("error:9 end"));
        assertEquals(List.of("error:9 一条完整的", "error:9 会议已开始", "error:9 甲", "error:9 乙", "error:9 丙丙丙",
                "error:9 丁丁丁丁", "error:9 戊", "error:9 end"), notices);
    }

    /**
     * An unauthorised room outranks every other flag, and with it authorised, starting outranks
     * meeting and login. A zero flag moves the app home only when it ends the current state, and
     * null means no change. When inviting ends, home wins over a mic test, but from home the mic
     * test is chosen.
     */
    @Test
    public void theLicenceBranchOutranksEveryOtherAndZeroFlagsOnlyEndTheirOwnState() {
        MeetingManager mm = MeetingManager.getInstance();
        HxInfo all = new HxInfo();
        all.setIsroomsauthed("0");
        all.setIsstarting("1");
        all.setIsmeeting("1");
        all.setIslogined("1");
        assertEquals(AppStatusType.APP_STATUS_TYPE_DISABLE, mm.resolveAppStatus(all, AppStatusType.APP_STATUS_TYPE_IN_MEETING));
        all.setIsroomsauthed("1");
        assertEquals(AppStatusType.APP_STATUS_TYPE_STARTING_MEETING, mm.resolveAppStatus(all, null));

        HxInfo started = new HxInfo();
        started.setIsstarting("0");
        assertEquals(AppStatusType.APP_STATUS_TYPE_HOME, mm.resolveAppStatus(started, AppStatusType.APP_STATUS_TYPE_STARTING_MEETING));
        assertNull(mm.resolveAppStatus(started, AppStatusType.APP_STATUS_TYPE_IN_MEETING));

        HxInfo left = new HxInfo();
        left.setIsmeeting("0");
        assertEquals(AppStatusType.APP_STATUS_TYPE_HOME, mm.resolveAppStatus(left, AppStatusType.APP_STATUS_TYPE_IN_MEETING));
        assertNull("a stale zero does not pull the app home", mm.resolveAppStatus(left, AppStatusType.APP_STATUS_TYPE_INVITING));
        left.setIsinviting("0");
        assertEquals(AppStatusType.APP_STATUS_TYPE_HOME, mm.resolveAppStatus(left, AppStatusType.APP_STATUS_TYPE_INVITING));
        left.setIstestingmic("1");
        assertEquals(AppStatusType.APP_STATUS_TYPE_HOME, mm.resolveAppStatus(left, AppStatusType.APP_STATUS_TYPE_INVITING));
        assertEquals(AppStatusType.APP_STATUS_TYPE_TESTING_MIC, mm.resolveAppStatus(left, AppStatusType.APP_STATUS_TYPE_HOME));
        HxInfo out = new HxInfo();
        out.setIslogined("0");
        out.setIsroomsauthed("1");
        assertEquals(AppStatusType.APP_STATUS_TYPE_NOT_LOGIN, mm.resolveAppStatus(out, AppStatusType.APP_STATUS_TYPE_HOME));
    }

    /** Collects what an HTTP call ends in: "ok:<ip>" / "ok:null" or "fail:<code>:<message>". */
    private ContextHttpCallback<PairingCode> collect(List<String> into) {
        return new ContextHttpCallback<PairingCode>(app) {
            @Override
            public void onSuccess(PairingCode code) {
                into.add("ok:" + (code == null ? null : code.getIp()));
            }

            @Override
            public void onFail(int code, String message) {
                into.add("fail:" + code + ":" + message);
            }
        };
    }

    /**
     * Counting from the size before the request makes sure that only this request's result can end
     * the wait.
     */
    private String call(Runnable request, List<String> results) {
        int before = results.size();
        request.run();
        waitUntil("the HTTP reply", () -> results.size() > before);
        return results.get(before);
    }

    /**
     * A known pairing code returns its ip, and an unknown code still succeeds with a null body.
     * The session-end code, a 404 and a refused connection each reach onFail, but only the
     * session-end code broadcasts the session action.
     */
    @Test
    public void httpRepliesAreReadByTheirResultCodeAndOnlySessionCodesEndTheSession() throws Exception {
        List<String> r = new ArrayList<>();
        HxClient client = HxClient.getInstance();
        assertEquals("ok:127.0.0.1", call(() -> client.getClientHelper().queryPairingCode(room.pairingCode(), collect(r)), r));
        assertEquals("ok:null", call(() -> client.getClientHelper().queryPairingCode("ZZZZZZ", collect(r)), r));

        room.sendSessionEndOnNextReply(711300);
        assertEquals("fail:711300:账号已在其他设备登录，请重新配对",
                call(() -> client.getClientHelper().queryPairingCode(room.pairingCode(), collect(r)), r));
        assertEquals("fail:404:请求的服务不存在", call(() -> HttpManager.getAsync(new ReqObject("/sso/v1/none"), collect(r)), r));
        int closed;
        // Port 0 gives a free local port. The try block closes the socket, so nothing listens
        // there and requests are refused.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = s.getLocalPort();
        }
        HttpManager.baseUrl = "http://127.0.0.1:" + closed;
        assertEquals("fail:-2:无法连接服务器，请检查网络", call(() -> client.getClientHelper().queryPairingCode(room.pairingCode(), collect(r)), r));

        long sessionEnds = shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).filter(HttpManager.SESSION_ACTION::equals).count();
        assertEquals("only the session code ends the session", 1, sessionEnds);
    }

    /** An upload's progress body is written again on a retry; the new sink gets the whole body. */
    @Test
    public void aProgressBodyWrittenAgainReachesTheNewSink() throws Exception {
        RequestBody body = RequestBodies.createProgressRequestBody(RequestBody.create(MediaType.parse("text/plain"), "room log"), (read, length, done) -> { });
        for (int i = 0; i < 2; i++) {
            Buffer sink = new Buffer();
            body.writeTo(sink);
            assertEquals("room log", sink.readUtf8());
        }
    }
}

/*
 * Keeps a socket session with a paired peer and turns its packets into meeting state and UI
 * callbacks. connect picks addresses from a PairingCode that share the device's Wi-Fi subnet,
 * onConnected sends a handshake, and a successful HAND_SHAKE reply stores the deviceId, starts the
 * heartbeat timer and asks for the app status. Incoming chunks go from onMessage to a
 * single-thread executor, where parseBuffer rebuilds whole packets and dispatchMessage routes them
 * by packet code to handleResponse or handleNotify. Those two update MeetingManager and
 * RoomPreferences, then post the message to registered SocketCallback listeners on the main
 * thread. Outgoing calls build an HxRequestInfo or HxQueryInfo, serialize it with fastjson and
 * queue it through sendRaw on the same executor. init must run on the main thread before any of
 * this; a lost heartbeat or a dropped socket leads to one reconnect through a fresh pairing-code
 * query and, if that also fails, to the login error screen.
 */
package com.lc.room.meeting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lc.room.R;
import com.lc.room.app.RoomPreferences;
import com.lc.room.util.AppInfoUtil;
import com.lc.room.util.Logger;
import com.lc.room.util.DeviceUtils;
import com.lc.room.base.holder.MeetingManager;
import com.lc.room.common.http.callback.ContextHttpCallback;
import com.lc.room.common.manager.ActivityStack;
import com.lc.room.login.LoginErrorActivity;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.CommonInfo;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.LiveMember;
import com.lc.room.update.VersionRequester;
import com.lc.room.error.ErrorCodeParser;
import com.lc.room.meeting.notify.SocketCallback;
import com.lc.room.meeting.notify.SocketManager;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.meeting.notify.event.PacketType;
import com.lc.room.transfer.entity.HxUser;
import com.lc.room.transfer.entity.PairingCode;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.socket.entity.CameraInfoModel;
import com.lc.room.transfer.socket.entity.HxInfo;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxQueryInfo;
import com.lc.room.transfer.socket.entity.HxRequestInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three threads touch this object: the main thread runs posted callbacks, one executor thread
 * parses incoming chunks and writes outgoing packets in order, and the Timer thread counts
 * heartbeat ticks. The volatile and synchronized heartbeat fields are shared between the executor
 * and the Timer thread.
 */
public class HxClient implements SocketManager.SocketEventListener {

    public static final String TAG = "HxClient";
    @SuppressLint("StaticFieldLeak")
    private static HxClient mInstance;
    private Context mContext;

    /**
     * Callbacks that dispatchToListeners calls on the main thread. The copy-on-write list lets
     * addListener and removeListener run from any thread while a dispatch loop is running, because
     * each loop walks a snapshot of the list.
     */
    private final List<SocketCallback> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Created once in the constructor with this object as its event listener, so the socket
     * manager drives onConnected, onDisconnected and onMessage below.
     */
    private final SocketManager mSocketManager;

    /**
     * Created lazily by getClientHelper; reconnect uses it to query a fresh pairing code over
     * HTTP.
     */
    private VersionRequester clientHelper = null;
    /**
     * Set in init. It builds every outgoing packet and reads the length, command code and body of
     * incoming ones, so no send or parse works before init has run.
     */
    private ErrorCodeParser packetParser = null;
    /**
     * Single-thread executor from init. It runs both parseBuffer and every socket write, which
     * keeps the pending-packet fields on one thread and sends packets in the order they were
     * submitted.
     */
    private ExecutorService mExecutor;
    /**
     * Handler bound to the main looper in init; runOnMainThread posts through it and silently
     * drops work while it is null.
     */
    private Handler mMainHandler;

    /**
     * Last pairing code passed to connect or returned by a reconnect query. reconnect reads its
     * pairing code, and onConnected reads its verification code.
     */
    private PairingCode pairingCode;
    /**
     * Port from the pairing code, used for every address tried from ipQueue.
     */
    private String port;
    /**
     * Last status computed by handleAppStatus; the same value is also persisted in
     * RoomPreferences.
     */
    private AppStatusType appStatus = AppStatusType.APP_STATUS_TYPE_NORMAL;

    /**
     * Addresses still to try. connect fills it with same-subnet IPs, connectToNextIp takes them
     * from the front, and onConnected empties it once a socket is up.
     */
    private List<String> ipQueue = new ArrayList<>();

    /**
     * Device id placed in every outgoing packet header. A successful HAND_SHAKE reply replaces it,
     * while handshake itself always sends the initial literal.
     */
    private String deviceId = "0000";

    /**
     * Expected byte length of a packet whose first part arrived alone; 0 when nothing is pending.
     */
    private int length = 0;
    /**
     * Text received so far for that pending packet, or a chunk kept because it had no readable
     * length. It is empty when nothing is pending and only changes on the executor thread.
     */
    private String buffer = "";

    //发送心跳
    private Timer timer = null;
    //心跳状态 true：健康 false：不健康
    private volatile boolean isHeartbeat = false;
    //是否正在重连
    private volatile boolean isReconnect = false;
    //心跳次数
    private volatile int heartbeatCount = 10;

    /**
     * Private, so getInstance is the only way to get the client. The socket manager and the HTTP
     * helper exist from construction on, but packetParser, the executor and the main handler exist
     * only after init.
     */
    private HxClient() {
        mSocketManager = new SocketManager(this);
        getClientHelper();
    }

    /**
     * 发送心跳
     */
    private void startHeartbeat() {
        // Ticks once a second after a 10 second delay. Each tick adds one to heartbeatCount, and
        // sendRaw resets it to 0 after every write, so the count is the number of seconds since
        // the last packet went out. Trace: at count 10 a heartbeat is sent and isHeartbeat is
        // cleared, and the send resets the count to 0. If no HEALTH reply has set isHeartbeat by
        // the tick that brings the count to 3, the timeout branch runs.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Locked on the client because sendRaw resets the count from the executor thread
                // under the same lock.
                synchronized (HxClient.this) {
                    heartbeatCount++;
                }
                // Timeout: three or more seconds since the last send and no HEALTH reply. A first
                // timeout starts reconnect. If a reconnect is already under way, the login error
                // screen is shown instead, and its disconnect call stops this timer.
                if (heartbeatCount >= 3 && !isHeartbeat) {
                    Logger.debug(TAG, "心跳超时：" + heartbeatCount);
                    if (isReconnect) {
                        showLoginError();
                    } else {
                        reconnect();
                    }
                } else if (heartbeatCount >= 10) {
                    // Reached only while isHeartbeat is true, because a count of 10 or more
                    // already passes the first test. So a heartbeat goes out after ten quiet
                    // seconds, and clearing the flag arms the timeout check above for that
                    // heartbeat.
                    sendHeartbeat();
                    isHeartbeat = false;
                }
            }
        }, 10 * 1000, 1000);
    }

    /**
     * Takes the front address and starts one connection attempt to it on the stored port. It does
     * nothing when the queue is empty or a socket is already connected; onDisconnected calls it
     * again to walk the rest of the queue.
     */
    private void connectToNextIp() {
        if (ipQueue.size() > 0 && !isConnected()) {
            String ip = ipQueue.get(0);
            ipQueue.remove(0);
            mSocketManager.connect(ip, port);
        }
    }

    /**
     * Cancels and drops the heartbeat timer and does nothing when none is running. The HAND_SHAKE
     * handling calls it before startHeartbeat so that a repeated handshake leaves only one timer
     * ticking.
     */
    private void stopTimer() {
        if (timer != null) {
            Logger.debug(TAG, "stopTimer");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Rebuilds packets from socket chunks by comparing the chunk's byte length with the length the
     * parser reads from its header. Equal means one whole packet, which is dispatched. Shorter
     * means the start of a packet, which is kept together with its expected length. Longer with a
     * header means the first packetLen bytes are dispatched and the rest is parsed again. Lengths
     * are counted in encoded bytes rather than chars, so multi-byte text does not shift the split
     * points.
     */
    private void parseBuffer(String buffer) {
        int packetLen = packetParser.getPacketLength(buffer);
        String commandCode = packetParser.getCommandCode(buffer);
        try {
            // Whole packet: its body is cut from the chunk and dispatched with the command code
            // read above.
            if (buffer.getBytes().length == packetLen) {
                dispatchMessage(commandCode, packetParser.getPacketBody(buffer));
            } else if (buffer.getBytes().length > packetLen) {
                //拼接的数据 packetLen==0
                if (packetLen == 0 && !TextUtils.isEmpty(this.buffer)) {
                    // A chunk with no readable length is joined to the pending packet as its
                    // continuation. Example: a 100-byte packet arrives as 60 bytes and then 40
                    // bytes. The first chunk is stored with length 100. If the parser reports 0
                    // for the 40-byte chunk, that chunk is appended here, the pending text reaches
                    // 100 bytes, and it is parsed again as one whole packet.
                    this.buffer += buffer;
                    // Below the expected length, the joined text stays pending until later chunks
                    // make it long enough.
                    if (this.buffer.getBytes().length >= length) {
                        // Cleared first: the joined text may end in the start of the next
                        // packet, which the parse below keeps as the new pending packet.
                        String joined = this.buffer;
                        this.buffer = "";
                        length = 0;
                        parseBuffer(joined);
                    }
                } else if (packetLen == 0) {
                    // The chunk ended inside a header: kept until the next chunk completes it.
                    this.buffer = buffer;
                } else {
                    // Bytes past the first packet, cut by byte offset and decoded back to text.
                    // For example, a 150-byte chunk with packetLen 100 leaves a 50-byte remainder,
                    // which is parsed after the first 100 bytes are dispatched.
                    String remain = packetParser.bytesToString(buffer.getBytes(), packetLen, buffer.getBytes().length - packetLen);
                    if (remain.getBytes().length > 0) {
                        String target = packetParser.bytesToString(buffer.getBytes(), 0, packetLen);
                        String bodyStr = packetParser.getPacketBody(target);
                        dispatchMessage(commandCode, bodyStr);
                        // The recursion handles any number of packets in one chunk, taking one off
                        // at each level. A trailing partial packet ends in the shorter-than-length
                        // branch and stays pending.
                        parseBuffer(remain);
                    }
                }
            } else if (buffer.getBytes().length < packetLen) {
                // Start of a longer packet: its full length is kept so that continuation chunks
                // can be joined until that length is reached.
                this.length = packetLen;
                this.buffer = buffer;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure drops the pending packet, so the next chunk is parsed from an
            // empty state.
            this.length = 0;
            this.buffer = "";
        }
    }

    /**
     * Wraps one chunk for the executor, so chunks are parsed one at a time in the order they
     * arrived.
     */
    private Runnable parseTask(String buffer) {
        return () -> parseBuffer(buffer);
    }

    /**
     * 登录错误
     */
    private void showLoginError() {
        // Closes the socket and stops the heartbeat before opening the error screen, so the timer
        // fires no further timeouts behind it.
        disconnect();
        // Skips the launch when the error screen is already in the activity stack, so repeated
        // failures do not open several copies.
        if (!ActivityStack.isActivityExist("LoginErrorActivity")) {
            Intent monitoringIntent = new Intent(mContext, LoginErrorActivity.class);
            // NEW_TASK is required because mContext is the application context, not an activity.
            // REORDER_TO_FRONT brings an existing instance forward instead of creating another
            // one.
            monitoringIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(monitoringIntent);
            Logger.debug(TAG, "socket 连接失败");
        }
    }

    /**
     * Posts to the main thread and hands the message to every registered callback, with the
     * command or event type resolved from its text. isResponse decides which of responseInfo and
     * notifyInfo is used. Nothing is delivered before init has created the main handler.
     */
    private void dispatchToListeners(boolean isResponse, HxResponseInfo responseInfo, HxNotifyInfo notifyInfo) {
        getInstance().runOnMainThread(() -> {
            synchronized (mListeners) {
                for (SocketCallback listener : mListeners) {
                    if (isResponse) {
                        listener.onResponse(responseInfo, CommandType.fromText(responseInfo.getResponse()));
                    } else {
                        listener.onNotify(notifyInfo, EventType.fromText(notifyInfo.getNotify()));
                    }
                }
            }
        });
    }

    /**
     * Routes a packet body by its numeric command code. The two response codes and the keep-alive
     * code go to handleResponse, the four notice codes go to handleNotify, and any other code is
     * dropped. Bodies that are empty or just {} are ignored. A non-numeric code or a handler
     * exception is caught and printed here, so one bad packet does not stop the parse loop.
     */
    private void dispatchMessage(String commandCode, String bodyStr) {
        try {
            int code = Integer.parseInt(commandCode);
            if (!TextUtils.isEmpty(bodyStr) && !bodyStr.equals("{}")) {
                if (code == PacketType.MEETTING_ELECTRON_TO_PAD_RESPONSE.code
                        || code == PacketType.MEETTING_ROOMS_TO_PAD_RESPONSE.code
                        || code == PacketType.MEETTING_KEET_ALIVE.code) {
                    handleResponse(bodyStr);
                } else if (code == PacketType.MEETTING_ELECTRON_TO_PAD_NOTICE.code
                        || code == PacketType.MEETTING_ROOMS_to_ELECTRON_WITH_PAD_NOTICE.code
                        || code == PacketType.MEETTING_ROOMS_TO_PAD_NOTICE_REQUEST.code
                        || code == PacketType.MEETTING_ELECTRON_TO_PAD_NOTICE_REQUEST.code) {
                    handleNotify(bodyStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a notice, applies it to stored or meeting state according to its event type, then
     * forwards it to listeners. If fastjson cannot map the body, the fallback reads notify and
     * info with org.json and maps info as a LiveMember array wrapped in a new HxInfo. If the
     * fallback fails too, its JSONException reaches dispatchMessage, which catches it.
     */
    private void handleNotify(String bodyStr) throws JSONException {
        HxNotifyInfo notifyInfo = null;
        try {
            notifyInfo = JSON.parseObject(bodyStr, HxNotifyInfo.class);
        } catch (Exception e) {
            notifyInfo = new HxNotifyInfo();
            JSONObject jsonObject = new JSONObject(bodyStr);
            String info = jsonObject.optString("info");
            notifyInfo.setNotify(jsonObject.optString("notify"));
            List<LiveMember> livemodels = JSON.parseArray(info, LiveMember.class);
            if (livemodels != null) {
                notifyInfo.setInfo(new HxInfo());
                notifyInfo.getInfo().setLiveMemberList(livemodels);
            }
        }
        if (notifyInfo != null) {
            EventType type = EventType.fromText(notifyInfo.getNotify());
            // Event texts that EventType does not know are dropped here and never reach listeners.
            if(type == null) return;
            try {
                // info stays null when the fallback found no member list. Any exception from using
                // it is caught below, and listeners are still called.
                HxInfo info = notifyInfo.getInfo();
                switch (type) {
                    case GET_FOR_CONFID:
                    case M_GET_CONTACT_LIST:
                    case GET_CONTACT_LIST: {
                        // Contact and conference-id notices meant for another paired device return
                        // here, so they skip both handleAppStatus and the listeners. Matching
                        // notices fall through into APP_STATUS, because these three cases have no
                        // break.
                        if (!deviceId.equals(info.getDeviceid())) {
                            return;
                        }
                    }
                    case APP_STATUS: {
                        handleAppStatus(info);
                        break;
                    }
                    case GET_ACCOUNT_LIST: {
                        String accountid = info.getAccountid(); //用户id
                        String accountname = info.getAccountname(); //用户名字
                        
                        // The account is saved only when both id and name are present, and the
                        // list only when it is non-empty, so a partial notice leaves the stored
                        // values in place.
                        if (!TextUtils.isEmpty(accountid) && !TextUtils.isEmpty(accountname)) {
                            Account account = new Account();
                            account.setUsername(accountname);
                            account.setId(accountid);
                            RoomPreferences.getInstance(mContext).saveAccount(account);
                        }
                        
                        List<EnterpriseAccount> accountlist = info.getAccountlist();
                        if (accountlist != null && accountlist.size() > 0) {//用户列表
                            RoomPreferences.getInstance(mContext).saveAccountList(accountlist);
                        }
                        break;
                    }
                    case MIC_INFO: {
                        MeetingManager.getInstance().applyAudioInfo(info);
                        break;
                    }
                    case SPEAKER_INFO: {
                        MeetingManager.getInstance().applySpeakerInfo(info);
                        break;
                    }
                    case CAMERA_INFO: {
                        MeetingManager.getInstance().applyCameraInfo(info);
                        break;
                    }
                    case SELF_MICROPHONE: {
                        MeetingManager.getInstance().setSelfAudio(info.getStatus(), info.getType());
                        break;
                    }
                    case SELF_CAMERA: {
                        MeetingManager.getInstance().setSelfVideoOn(info.getStatus());
                        break;
                    }
                    case JOIN: {
                        MeetingManager.getInstance().upsertMembers(info.getMembermodel());
                        break;
                    }
                    case UPDATE: {
                        MeetingManager.getInstance().addMember(info);
                        break;
                    }
                    case LEAVE: {
                        MeetingManager.getInstance().removeFromMembers(info.getUserid());
                        break;
                    }
                    case HOST_CHANGED: {
                        MeetingManager.getInstance().setHost(info.getUserid());
                        break;
                    }
                    case CO_HOST_CHANGED: {
                        MeetingManager.getInstance().setCoHost(info.getUserid(), info.getChangeflag());
                        break;
                    }
                    case RAISE_HAND: {
                        MeetingManager.getInstance().setRaiseHand(info.getUserid(), info.getChangeflag());
                        break;
                    }
                    case SPOTLIGHT_VIDEO: {
                        MeetingManager.getInstance().setSpotlightMember(info.getUserid(), info.getChangeflag());
                        break;
                    }
                    case CHAT_MESSAGE: {
                        MeetingManager.getInstance().addChatMessage(info.getChatmodel());
                        break;
                    }
                    case VIDEO_VIEW_TYPE: {
                        MeetingManager.getInstance().setVideoView(
                                info.getType(),
                                info.getViewnum(),
                                info.getInspection(),
                                info.getInspectiontime());
                        break;
                    }
                    case AMPLIFICATION_NAME: {
                        MeetingManager.getInstance().setNameAmplification(info.getChangeflag());
                        break;
                    }
                    case SET_SHARE: {
                        MeetingManager.getInstance().setShareEnabled(info.getChangeflag());
                        break;
                    }
                    case SET_CHAT: {
                        MeetingManager.getInstance().setChatEnabled(info.getChangeflag());
                        break;
                    }
                    case ALLOW_RENAME: {
                        MeetingManager.getInstance().setRename(info.getChangeflag());
                        break;
                    }
                    case HIDDEN_MY_VIDEO: {
                        MeetingManager.getInstance().setHideMyVideo(info.getChangeflag());
                        break;
                    }
                    case HIDDEN_NO_VIDEO_MEMBER: {
                        MeetingManager.getInstance().setHideNoVideoMembers(info.getChangeflag());
                        break;
                    }
                    case MUTE_JOIN: {
                        MeetingManager.getInstance().setMuteOnJoin(info.getChangeflag());
                        break;
                    }
                    case WAITING_ROOM: {
                        MeetingManager.getInstance().setWaitingRoom(info.getChangeflag());
                        break;
                    }
                    case MEETING_LOCK: {
                        MeetingManager.getInstance().setMeetingLocked(info.getChangeflag());
                        break;
                    }
                    case UNMUTE_BY_SELF: {
                        MeetingManager.getInstance().setUnmuteBySelf(info.getChangeflag());
                        break;
                    }
                    case CHAT_NOTICE: {
                        MeetingManager.getInstance().setChatNotice(info.getChangeflag());
                        break;
                    }
                    case DISPALY_CHAT: {
                        MeetingManager.getInstance().setDisplayChat(info.getChangeflag());
                        break;
                    }
                    case SHARE_STATE: {
                        MeetingManager.getInstance().setShareCamera(info.getChangeflag(), info.getSharecamera());
                        break;
                    }
                    case RECORD: {
                        MeetingManager.getInstance().applyRecordInfo(info);
                        break;
                    }
                    case JOIN_WAIT_ROOM: {
                        MeetingManager.getInstance().addMembersIfAbsent(info.getMembermodel());
                        break;
                    }
                    case LEAVE_WAIT_ROOM: {
                        MeetingManager.getInstance().removeWaitingMember(info.getUserid());
                        break;
                    }
                    case LIVE_MEMBER_PAGINGS: {
                        MeetingManager.getInstance().setLiveMembers(info.getLiveMemberList());
                        break;
                    }
                    case TOP: {
                        MeetingManager.getInstance().moveToTop(info.getChangeflag(), info.getUserid());
                        break;
                    }
                    case DRAG: {
                        MeetingManager.getInstance().moveMember(info.getChangeflag(), info.getUserid());
                        break;
                    }
                    case CHANGE_ROOMS_NAME: {
                        String username = info.getChangedname();
                        // The new name only updates a CommonInfo that is already saved, for
                        // example by an APP_INFO reply. When none is stored, the notice changes
                        // nothing locally.
                        CommonInfo commonInfo = RoomPreferences.getInstance(mContext).getCommonInfo();
                        if (commonInfo != null) {
                            commonInfo.setUsername(username);
                            RoomPreferences.getInstance(mContext).saveCommonInfo(commonInfo);
                        }
                        break;
                    }
                    case SELF_LOCAL_RECORDING: {
                        MeetingManager.getInstance().setSelfAllowRecording(info.getChangeflag());
                        break;
                    }
                    case MEM_LOCAL_RECORDING: {
                        MeetingManager.getInstance().setAllowRecording(info.getUserid(), info.getChangeflag());
                        break;
                    }
                    case SUPPORT_CC: {
                        MeetingManager.getInstance().setCcSupport(info.getChangeflag());
                        break;
                    }
                    case CC_MESSAGE: {
                        MeetingManager.getInstance().addCcInfos(info.getCcmodel());
                        break;
                    }
                    case CC_FONT: {
                        MeetingManager.getInstance().setCcFont(info.getChangeflag());
                        break;
                    }
                    case CC_HIDDEN: {
                        MeetingManager.getInstance().setCcHidden(info.getChangeflag());
                        break;
                    }
                    case CC_CHANGE_USER: {
                        MeetingManager.getInstance().setCcUserId(info.getUserid());
                        break;
                    }
                    case GET_CURRENT_TEMPLATE: {
                        MeetingManager.getInstance().loadTemplates(info.getCurrenttemplate());
                        break;
                    }
                    case GET_ALL_TEMPLATE: {
                        MeetingManager.getInstance().setTemplates(info.getAlltemplate());
                        break;
                    }
                    case LOCK_VIDEO:
                        MeetingManager.getInstance().setLockedVideoUser(info.getUserid());
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached after the switch whether or not it threw, so every known event reaches
            // listeners except the device-specific notices filtered out above.
            dispatchToListeners(false, null, notifyInfo);
        }
    }

    /**
     * 重新连接
     */
    private void reconnect() {
        // Marks the reconnect, so a second failure while it runs goes to the login error screen.
        // pairingCode must have been set by an earlier connect. Its pairing code is queried again,
        // and a non-null result is saved and passed to connect, which rebuilds the IP queue.
        isReconnect = true;
        Logger.debug(TAG, "socket 重新连接");
        getInstance()
                .getClientHelper()
                .queryPairingCode(pairingCode.getPairingcode(), new ContextHttpCallback<PairingCode>(mContext) {
                    @Override
                    public void onFailure(int httpResponseCode, String msg) {
                        showLoginError();
                    }
                    
                    @Override
                    public void onSuccess(PairingCode pairingCode) {
                        // The callback parameter hides the field of the same name, which is why
                        // the lines below use HxClient.this explicitly. A null result is handled
                        // like a failed request.
                        if (pairingCode != null) {
                            HxClient.this.pairingCode = pairingCode;
                            RoomPreferences.getInstance(mContext).savePairingCode(HxClient.this.pairingCode);
                            HxClient.getInstance().connect(HxClient.this.pairingCode);
                        } else {
                            showLoginError();
                        }
                    }
                });
        
    }

    /**
     * Parses a reply, acts on it according to its command type, then forwards it to listeners. An
     * unknown command or a failed handshake returns early, and listeners are not told about it.
     */
    private void handleResponse(String bodyStr) {
        HxResponseInfo responseInfo = JSON.parseObject(bodyStr, HxResponseInfo.class);
        if (responseInfo != null) {
            CommandType command = CommandType.fromText(responseInfo.getResponse());
            if(command == null) return;
            try {
                HxInfo hxInfo = responseInfo.getInfo();
                switch (command) {
                    case HEALTH: {
                        // Read by the heartbeat timer: a heartbeat that gets this reply before the
                        // count reaches 3 does not trigger a timeout.
                        isHeartbeat = true;
                        break;
                    }
                    case HAND_SHAKE: {
                        // The deviceId is stored before anything else is sent, so the immediate
                        // heartbeat, the new timer's heartbeats and the app-status query all carry
                        // it. The old timer is stopped first, so a repeated handshake keeps only
                        // one timer.
                        if (hxInfo.getResult().equals("0")) {
                            deviceId = hxInfo.getDeviceid();
                            sendHeartbeat();
                            stopTimer();
                            startHeartbeat();
                            getAppStatus();
                        } else {
                            return;
                        }
                        break;
                    }
                    case APP_STATUS: {
                        handleAppStatus(hxInfo);
                        break;
                    }
                    case MEETING_STATUS: {
                        // The whole body is passed on, not just info, so MeetingManager reads the
                        // reply itself.
                        MeetingManager.getInstance().applyMeetingJson(bodyStr);
                        break;
                    }
                    case APP_INFO: {
                        // Replaces the saved CommonInfo outright. The default theme in the start
                        // and reservation methods later reads its username from this saved value.
                        CommonInfo commonInfo = new CommonInfo();
                        commonInfo.setUsername(hxInfo.getUsername());
                        commonInfo.setVersion(hxInfo.getVersion());
                        commonInfo.setMeetingid(hxInfo.getMeetingid());
                        RoomPreferences.getInstance(mContext).saveCommonInfo(commonInfo);
                        break;
                    }
                    case ALL_MEMBER: {
                        MeetingManager.getInstance().applyMeetingInfo(hxInfo);
                        break;
                    }
                    case CHAT_RECORD: {
                        MeetingManager.getInstance().setChatMessages(hxInfo.getChatarr());
                        break;
                    }
                    case CC_RECORD: {
                        MeetingManager.getInstance().setCcInfos(hxInfo.getCcarr());
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Listeners get each reply that passed the checks above, including HEALTH, after the local
        // state has been updated.
        dispatchToListeners(true, responseInfo, null);
    }

    /**
     * Queues a write on the executor, so callers on any thread never block and packets go out in
     * call order. Before init the executor is null and the packet is dropped without notice.
     * Because heartbeatCount is reset after every write, any outgoing packet, not only a
     * heartbeat, restarts the timeout window.
     */
    private void sendRaw(String packet) {
        if (mSocketManager != null && mExecutor != null) {
            mExecutor.execute(() -> {
                mSocketManager.send(packet);
                synchronized (HxClient.this) {
                    heartbeatCount = 0;
                }
                // 报文可能含密码或验证码，只记录长度
                Logger.debug("===HxClient===", "发送消息 ：" + packet.length());
            });
        }
    }

    /**
     * Serializes the object with fastjson and wraps it in a MEETTING_PAD_TO_ELECTRON_REQUEST
     * packet carrying the current deviceId.
     */
    private void sendToElectron(Object object) {
        sendRaw(packetParser.buildPacket(PacketType.MEETTING_PAD_TO_ELECTRON_REQUEST, JSON.toJSONString(object), deviceId));
    }

    /**
     * Same as sendToElectron, but uses the MEETTING_PAD_TO_ROOMS_REQUEST packet type.
     */
    private void sendToRooms(Object object) {
        sendRaw(packetParser.buildPacket(PacketType.MEETTING_PAD_TO_ROOMS_REQUEST, JSON.toJSONString(object), deviceId));
    }

    /**
     * Attaches an empty HxInfo so callers can set fields through getInfo() without a null check.
     * Fields that are never set stay null, and fastjson's default output leaves null fields out.
     */
    private HxQueryInfo newQuery(String query) {
        HxQueryInfo queryInfo = new HxQueryInfo();
        queryInfo.setQuery(query);
        queryInfo.setInfo(new HxInfo());
        return queryInfo;
    }

    /**
     * Same shape as newQuery, but the text goes into the request field instead of the query field.
     */
    private HxRequestInfo newRequest(String request) {
        HxRequestInfo requestInfo = new HxRequestInfo();
        requestInfo.setRequest(request);
        requestInfo.setInfo(new HxInfo());
        return requestInfo;
    }

    /**
     * Creates the single instance lazily and takes the lock only while it is still missing. The
     * instance cannot send or dispatch anything until init has been called.
     */
    public static HxClient getInstance() {
        if (mInstance == null) {
            synchronized (HxClient.class) {
                if (mInstance == null) {
                    mInstance = new HxClient();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shared by the APP_STATUS reply, the APP_STATUS notice and the device-matched contact
     * notices. It saves the account only when both id and name are present, then lets
     * MeetingManager work out the new status from this info and the stored one. A null result
     * leaves the stored status unchanged, although the field then holds null.
     */
    private void handleAppStatus(HxInfo hxInfo) {
        //用户id
        String accountid = hxInfo.getAccountid();
        //用户名字
        String accountname = hxInfo.getAccountname();
        
        if (!TextUtils.isEmpty(accountid) && !TextUtils.isEmpty(accountname)) {
            Account account = new Account();
            account.setUsername(accountname);
            account.setId(accountid);
            RoomPreferences.getInstance(mContext).saveAccount(account);
        }
        
        //获取本地保存的会议状态
        appStatus = RoomPreferences.getInstance(mContext).getAppStatus();
        appStatus = MeetingManager.getInstance().resolveAppStatus(hxInfo, appStatus);
        if(appStatus != null) {
            Logger.debug(TAG, "当前会议状态 == " + appStatus);
            //保存会议状态
            RoomPreferences.getInstance(mContext).saveAppStatus(appStatus);
        }
    }

    //发送消息
    public void setPrivilegeCc(String userid, String operflag) {
        // Each sender from here on differs only in its request or query text, the info fields it
        // fills, and whether it goes through sendToRooms or sendToElectron.
        HxRequestInfo req = newRequest("prvilegecc");
        req.getInfo().setUserid(userid);
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void shareDesktop() {
        HxRequestInfo req = newRequest("sharedesktop");
        sendToRooms(req);
    }

    public void getCcRecord() {
        HxQueryInfo queryInfo = newQuery("ccrecord");
        sendToRooms(queryInfo);
    }

    public void shareExitWatch() {
        HxRequestInfo req = newRequest("shareexitwatch");
        sendToRooms(req);
    }

    public void saveCc() {
        HxRequestInfo req = newRequest("ccsave");
        sendToRooms(req);
    }

    public void stopShare() {
        HxRequestInfo req = newRequest("sharestop");
        sendToRooms(req);
    }

    public void sendCc(String content) {
        HxRequestInfo req = newRequest("ccsend");
        req.getInfo().setContent(content);
        sendToRooms(req);
    }

    public void getLastInviteName() {
        HxQueryInfo queryInfo = newQuery("lastinvitename");
        sendToElectron(queryInfo);
    }

    public void spotlightVideo(String userId, String operFlag) {
        HxRequestInfo req = newRequest("spotlightvideo");
        req.getInfo().setUserid(userId);
        req.getInfo().setOperflag(operFlag);
        sendToRooms(req);
    }

    public void changeCoHost(String userid, String operflag) {
        HxRequestInfo req = newRequest("changecohost");
        req.getInfo().setUserid(userid);
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void leave(String meetingId) {
        HxRequestInfo req = newRequest("leave");
        req.getInfo().setMeetingid(meetingId);
        sendToRooms(req);
    }

    /**
     * Fills in defaults before sending. An empty theme becomes the cm_meet string formatted with
     * the saved CommonInfo username, so a saved CommonInfo is required in that case. An empty or
     * null password is sent as an empty string, and the live password and template are sent only
     * when given. Audio and video are always requested off on entry.
     */
    public void startConference(String theme,
                                String password,
                                String livePassword,
                                String confType,
                                String isGroup,
                                String templateStr,
                                String roomsMeetingId) {
        HxRequestInfo req = newRequest("startconf");
        if (TextUtils.isEmpty(theme)) {
            CommonInfo commonInfo = RoomPreferences.getInstance(mContext).getCommonInfo();
            theme = String.format(mContext.getString(R.string.cm_meet), commonInfo.getUsername());
        }
        req.getInfo().setTheme(theme);
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        req.getInfo().setPassword(password);
        if (!TextUtils.isEmpty(livePassword)) {
            req.getInfo().setLivepassword(livePassword);
        }
        req.getInfo().setIsgroup(isGroup);
        if (!TextUtils.isEmpty(templateStr)) {
            req.getInfo().setTemplatestr(templateStr);
        }
        req.getInfo().setConftype(confType);
        req.getInfo().setIsoffaudio("1");
        req.getInfo().setIsroomsmeetingid(roomsMeetingId);
        //是否进入会议时不打开视频 1不打开
        req.getInfo().setIsoffvideo("1");
        sendToElectron(req);
    }

    public void changeHost(String userId) {
        HxRequestInfo req = newRequest("changehost");
        req.getInfo().setUserid(userId);
        sendToRooms(req);
    }

    public void setLiveMeetingSpk(String operflag) {
        HxRequestInfo hxRequestInfo = newRequest("livemeetingsetspk");
        hxRequestInfo.getInfo().setOperflag(operflag);
        sendToRooms(hxRequestInfo);
    }

    /**
     * Applies the same defaults as startConference and adds the invitee list when it is non-empty.
     * Here the meeting type goes into meetingtype instead of conftype.
     */
    public void startConferenceForContacts(List<HxUser> hxUsers,
                                           String theme,
                                           String password,
                                           String livePassword,
                                           String meetingType,
                                           String isGroup,
                                           String templateStr,
                                           String roomsMeetingId) {
        HxRequestInfo request = newRequest("startconfforcontacts");
        if (hxUsers != null && hxUsers.size() > 0) {
            request.getInfo().setUsers(hxUsers);
        }
        if (TextUtils.isEmpty(theme)) {
            CommonInfo commonInfo = RoomPreferences.getInstance(mContext).getCommonInfo();
            theme = String.format(mContext.getString(R.string.cm_meet), commonInfo.getUsername());
        }
        request.getInfo().setTheme(theme);
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        request.getInfo().setPassword(password);
        if (!TextUtils.isEmpty(livePassword)) {
            request.getInfo().setLivepassword(livePassword);
        }
        request.getInfo().setIsgroup(isGroup);
        if (!TextUtils.isEmpty(templateStr)) {
            request.getInfo().setTemplatestr(templateStr);
        }
        request.getInfo().setMeetingtype(meetingType);
        request.getInfo().setIsoffaudio("1");
        request.getInfo().setIsroomsmeetingid(roomsMeetingId);
        // 是否进入会议时不打开视频 1不打开
        request.getInfo().setIsoffvideo("1");
        sendToElectron(request);
    }

    /**
     * An empty name sends nothing. The locally saved name is not changed here; handleNotify
     * updates it when a CHANGE_ROOMS_NAME notice arrives.
     */
    public void changeRoomsName(String username) {
        if (!TextUtils.isEmpty(username)) {
            HxRequestInfo hxRequestInfo = newRequest("changeroomsname");
            hxRequestInfo.getInfo().setChangedname(username);
            sendToElectron(hxRequestInfo);
        }
    }

    /**
     * Always requests page 1 with a row count of 2000. likeUsername is sent only when given.
     */
    public void getLiveMemberPagings(String likeUsername) {
        HxRequestInfo hxRequestInfo = newRequest("livememberpagings");
        hxRequestInfo.getInfo().setPageindex("1");
        hxRequestInfo.getInfo().setRowcount("2000");
        if (!TextUtils.isEmpty(likeUsername)) {
            hxRequestInfo.getInfo().setLikeusername(likeUsername);
        }
        sendToElectron(hxRequestInfo);
    }

    /**
     * Starts a stored reservation by its seqid. Only the theme gets a default, built the same way
     * as in startConference.
     */
    public void startReservation(String seqid, String theme) {
        HxRequestInfo request = newRequest("startreservation");
        if (TextUtils.isEmpty(theme)) {
            CommonInfo commonInfo = RoomPreferences.getInstance(mContext).getCommonInfo();
            theme = String.format(mContext.getString(R.string.cm_meet), commonInfo.getUsername());
        }
        request.getInfo().setTheme(theme);
        request.getInfo().setSeqid(seqid);
        sendToElectron(request);
    }

    public void changeName(String userId, String changedName) {
        HxRequestInfo req = newRequest("changename");
        req.getInfo().setUserid(userId);
        req.getInfo().setChangedname(changedName);
        sendToRooms(req);
    }

    public void getLiveMeetingSpkStatus() {
        HxQueryInfo query = newQuery("livemeetingspkstatus");
        sendToRooms(query);
    }

    public void setChatNotice(String operflag) {
        HxRequestInfo req = newRequest("chatnotice");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void logout() {
        HxRequestInfo req = newRequest("logout");
        sendToElectron(req);
    }

    public void statisticalAll() {
        HxQueryInfo query = newQuery("statisticalall");
        sendToRooms(query);
    }

    public void getChatRecord() {
        HxQueryInfo query = newQuery("chatrecord");
        sendToRooms(query);
    }

    public void getMeetingInfo() {
        HxQueryInfo query = newQuery("meetinginfo");
        sendToRooms(query);
    }

    public void statisticalAudio() {
        HxQueryInfo query = newQuery("statisticalaudio");
        sendToRooms(query);
    }

    public void claimHost() {
        HxRequestInfo req = newRequest("claimhost");
        sendToRooms(req);
    }

    public void setMeetingLock(String operflag) {
        HxRequestInfo req = newRequest("meetinglock");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void statisticalShare() {
        HxQueryInfo query = newQuery("statisticalshare");
        sendToRooms(query);
    }

    /**
     * Closes the socket and stops the heartbeat timer. It does not touch the IP queue or
     * isReconnect.
     */
    public void disconnect() {
        if (mSocketManager != null) {
            mSocketManager.disconnect();
        }
        stopTimer();
    }

    public void getMeetingStatus() {
        HxQueryInfo query = newQuery("meetingstatus");
        sendToRooms(query);
    }

    public void statisticalVideo() {
        HxQueryInfo query = newQuery("statisticalvideo");
        sendToRooms(query);
    }

    public void setMemLocalRecording(String userId, String operflag) {
        HxRequestInfo request = newRequest("memlocalrecording");
        request.getInfo().setUserid(userId);
        request.getInfo().setOperflag(operflag);
        sendToRooms(request);
    }

    /**
     * isRoom picks the packet type: the rooms request when true, the electron request otherwise.
     * The same switch appears in the other device test, info and settings methods below.
     */
    public void stopTestMic(boolean isRoom) {
        HxRequestInfo request = newRequest("stoptestmic");
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    /**
     * Builds the address queue from the pairing code and starts the first attempt. Each IP in the
     * semicolon-separated list is kept only if the part before its last dot equals the same part
     * of the device's Wi-Fi address. Each kept IP is put at the front, so the queue ends up in
     * reverse list order. Example: local a.b.c.20 with the list a.b.c.5;d.e.f.3;a.b.c.9 gives the
     * queue a.b.c.9, a.b.c.5. When no IP matches, no attempt is made.
     */
    public void connect(PairingCode pairingCode) {
        if (pairingCode != null) {
            this.pairingCode = pairingCode;
            port = pairingCode.getPort();
            String[] ips = pairingCode.getIp().split(";");
            if (ips != null && ips.length > 0) {
                for (int i = 0; i < ips.length; i++) {
                    String ip = DeviceUtils.getWifiIpAddress(mContext);
                    // Both addresses must contain a dot; an index of -1 would make the substring
                    // calls below throw.
                    int lastLocalIndex = ip.lastIndexOf(".");
                    int lastServerIndex = ips[i].lastIndexOf(".");
                    CharSequence localItem = ip.subSequence(0, lastLocalIndex);
                    CharSequence serverItem = ips[i].substring(0, lastServerIndex);
                    if (localItem.equals(serverItem)) {
                        ipQueue.add(0, ips[i]);//同一IP段的IP加入连接队列
                    }
                }
            }
            connectToNextIp();
        }
    }

    public void setMemberMute(String userId, String operflag) {
        HxRequestInfo req = newRequest("membermute");
        req.getInfo().setUserid(userId);
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void stopTestSpeaker(boolean isRoom) {
        HxRequestInfo request = newRequest("stoptestspeaker");
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    /**
     * Uses the same theme and password defaults as startConference; the start and end times are
     * passed through unchanged.
     */
    public void createReservation(String theme,
                                  String starttime,
                                  String endtime,
                                  String password,
                                  String livePassword,
                                  String confType,
                                  String roomsMeetingId) {
        HxRequestInfo request = newRequest("createreservation");
        if (TextUtils.isEmpty(theme)) {
            CommonInfo commonInfo = RoomPreferences.getInstance(mContext).getCommonInfo();
            theme = String.format(mContext.getString(R.string.cm_meet), commonInfo.getUsername());
        }
        request.getInfo().setTheme(theme);
        request.getInfo().setStarttime(starttime);
        request.getInfo().setEndtime(endtime);
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        request.getInfo().setPassword(password);
        if (!TextUtils.isEmpty(livePassword)) {
            request.getInfo().setLivepassword(livePassword);
        }
        request.getInfo().setConftype(confType);
        request.getInfo().setIsroomsmeetingid(roomsMeetingId);
        sendToElectron(request);
    }

    public void setMemberVideo(String userId, String operFlag) {
        HxRequestInfo req = newRequest("membervideo");
        req.getInfo().setOperflag(operFlag);
        req.getInfo().setUserid(userId);
        sendToRooms(req);
    }

    /**
     * Unlike the group methods, an empty or null tadd still sends an empty groupinfo list, so the
     * field is always present.
     */
    public void createTemplate(String tname, List<HxGroupInfo> tadd) {
        HxRequestInfo request = newRequest("createtemplate");
        request.getInfo().setTname(tname);
        if (tadd != null && tadd.size() > 0) {
            request.getInfo().setGroupinfo(tadd);
        } else {
            request.getInfo().setGroupinfo(new ArrayList<>());
        }
        sendToElectron(request);
    }

    public void inviteContacts(List<HxUser> users) {
        HxRequestInfo request = newRequest("minvitecontacts");
        request.getInfo().setUsers(users);
        sendToElectron(request);
    }

    public void switchShareCamera(CameraInfoModel cameramodel) {
        HxRequestInfo request = newRequest("switchsharecamera");
        request.getInfo().setSharecamera(cameramodel);
        sendToRooms(request);
    }

    public void moveToLivingRoom(String userId) {
        HxRequestInfo request = newRequest("movealivingroom");
        request.getInfo().setUserid(userId);
        sendToRooms(request);
    }

    public void testMic(boolean isRoom, String tname, String tdeviceid) {
        HxRequestInfo request = newRequest("testmic");
        request.getInfo().setTname(tname);
        request.getInfo().setTdeviceid(tdeviceid);
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    public void moveToWaitingRoom(String userId) {
        HxRequestInfo request = newRequest("movewaitingroom");
        request.getInfo().setUserid(userId);
        sendToRooms(request);
    }

    public void testSpeaker(boolean isRoom, String tname, String tdeviceid) {
        HxRequestInfo request = newRequest("testspeaker");
        request.getInfo().setTname(tname);
        request.getInfo().setTdeviceid(tdeviceid);
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    public void deleteTemplate(String tid) {
        HxRequestInfo request = newRequest("deletetemplate");
        request.getInfo().setTid(tid);
        sendToElectron(request);
    }

    public void muteJoin(String operFlag) {
        HxRequestInfo request = newRequest("mutejoin");
        request.getInfo().setOperflag(operFlag);
        sendToRooms(request);
    }

    public void turnPage(String operflag) {
        HxRequestInfo request = newRequest("turnpage");
        request.getInfo().setOperflag(operflag);
        sendToRooms(request);
    }

    /**
     * groupinfo is left unset when the list is null or empty, so the request then goes out without
     * it; the other group methods below work the same way.
     */
    public void deleteGroup(List<HxGroupInfo> tdelete) {
        HxRequestInfo request = newRequest("deletegroup");
        if (tdelete != null && tdelete.size() > 0) {
            request.getInfo().setGroupinfo(tdelete);
        }
        sendToRooms(request);
    }

    public void getAppInfo() {
        HxQueryInfo queryInfo = newQuery("appinfo");
        sendToElectron(queryInfo);
    }

    public void unmuteBySelf(String operflag) {
        HxRequestInfo request = newRequest("unmutebyself");
        request.getInfo().setOperflag(operflag);
        sendToRooms(request);
    }

    public void deleteGroupUser(List<HxGroupInfo> tdelete) {
        HxRequestInfo request = newRequest("deletegroupuser");
        if (tdelete != null && tdelete.size() > 0) {
            request.getInfo().setGroupinfo(tdelete);
        }
        sendToRooms(request);
    }

    public void getCameraInfo(boolean isRoom) {
        HxRequestInfo request = newRequest("camerainfo");
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    public void updateGroup(List<HxGroupInfo> tupdate) {
        HxRequestInfo request = newRequest("updategroup");
        if (tupdate != null && tupdate.size() > 0) {
            request.getInfo().setGroupinfo(tupdate);
        }
        sendToRooms(request);
    }

    public void deleteReservation(String seqid) {
        HxRequestInfo request = newRequest("deletereservation");
        request.getInfo().setSeqid(seqid);
        sendToElectron(request);
    }

    public void getMicInfo(boolean isRoom) {
        HxRequestInfo request = newRequest("micinfo");
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    /**
     * Sends the group list as groupinfo to the rooms target. updateTemplateWithChanges uses the
     * same request text, but it splits additions, updates and deletions into separate fields and
     * sends to the electron target.
     */
    public void updateTemplate(String tid, String tname, List<HxGroupInfo> tadd) {
        HxRequestInfo request = newRequest("updatetemplate");
        request.getInfo().setTid(tid);
        request.getInfo().setTname(tname);
        if (tadd != null && tadd.size() > 0) {
            request.getInfo().setGroupinfo(tadd);
        }
        sendToRooms(request);
    }

    public void getSpeakerInfo(boolean isRoom) {
        HxRequestInfo request = newRequest("speakerinfo");
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    /**
     * Only tid is always set. tname and each list are set only when non-empty, so the request
     * carries only what changed.
     */
    public void updateTemplateWithChanges(
            String tname,
            String tid,
            List<HxGroupInfo> tadd,
            List<HxGroupInfo> tupdate,
            List<HxGroupInfo> tdelete) {
        HxRequestInfo request = newRequest("updatetemplate");
        if (!TextUtils.isEmpty(tname)) {
            request.getInfo().setTname(tname);
        }
        request.getInfo().setTid(tid);
        if (tadd != null && tadd.size() > 0) {
            request.getInfo().setTadd(tadd);
        }
        if (tupdate != null && tupdate.size() > 0) {
            request.getInfo().setTupdate(tupdate);
        }
        if (tdelete != null && tdelete.size() > 0) {
            request.getInfo().setTdelete(tdelete);
        }
        sendToElectron(request);
    }

    public void displayChat(String operFlag) {
        HxRequestInfo request = newRequest("dispalychat");
        request.getInfo().setOperflag(operFlag);
        sendToRooms(request);
    }

    public void raiseHand(String userId, String operflag) {
        HxRequestInfo req = newRequest("raisehand");
        req.getInfo().setUserid(userId);
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    /**
     * Unlike createReservation, the theme is sent as given, with no default. An empty password
     * still becomes an empty string.
     */
    public void updateReservation(
            String seqid,
            String theme,
            String starttime,
            String endtime,
            String password,
            String livePassword,
            String confType,
            String roomsMeetingId) {
        HxRequestInfo request = newRequest("updatereservation");
        request.getInfo().setSeqid(seqid);
        request.getInfo().setTheme(theme);
        request.getInfo().setStarttime(starttime);
        request.getInfo().setEndtime(endtime);
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        request.getInfo().setPassword(password);
        if (!TextUtils.isEmpty(livePassword)) {
            request.getInfo().setLivepassword(livePassword);
        }
        request.getInfo().setConftype(confType);
        request.getInfo().setIsroomsmeetingid(roomsMeetingId);
        sendToElectron(request);
    }

    /**
     * The constructor calls this, so the helper exists from construction on.
     */
    public VersionRequester getClientHelper() {
        if (clientHelper == null) {
            clientHelper = new VersionRequester();
        }
        return clientHelper;
    }

    public void record(String operflag, String position) {
        HxRequestInfo req = newRequest("record");
        req.getInfo().setOperflag(operflag);
        req.getInfo().setPosition(position);
        sendToRooms(req);
    }

    @Override
    public void onConnected() {
        // Runs on the main thread. It clears the remaining candidate IPs, so a later disconnect
        // goes straight to reconnect, ends the reconnect phase, and sends the handshake when the
        // pairing code has a verification code. Without a verification code no handshake is sent,
        // so the heartbeat never starts.
        getInstance().runOnMainThread(() -> {
            synchronized (mListeners) {
                ipQueue.clear();
                
                isReconnect = false;
                Logger.debug(TAG, "socket 连接成功");
                
                if (pairingCode != null && !TextUtils.isEmpty(pairingCode.getVerificationcode())) {
                    handshake(pairingCode.getVerificationcode(), AppInfoUtil.getVersionName(mContext));
                }
            }
        });
    }

    public void rejectInvite() {
        HxRequestInfo request = newRequest("rejectinvite");
        sendToElectron(request);
    }

    public void waitRoomAction(String operFlag, List<HxMeetingMemberModel> memberModel) {
        HxRequestInfo request = newRequest("waitroomaction");
        request.getInfo().setOperflag(operFlag);
        request.getInfo().setMembermodel(memberModel);
        sendToRooms(request);
    }

    @Override
    public void onDisconnected() {
        // Tries the remaining candidate IPs first. When none are left, the first failure starts
        // reconnect, and a failure during a reconnect shows the login error.
        getInstance().runOnMainThread(() -> {
            if (ipQueue.size() > 0) {
                Logger.debug(TAG, "socket 切换IP");
                connectToNextIp();
            } else {
                if (isReconnect) {
                    showLoginError();
                } else {
                    reconnect();
                }
            }
        });
    }

    public void dragGroup(String operflag, String gid) {
        HxRequestInfo request = newRequest("draggroup");
        request.getInfo().setOperflag(operflag);
        request.getInfo().setGid(gid);
        sendToRooms(request);
    }

    public void removeUser(String userid) {
        HxRequestInfo request = newRequest("remove");
        request.getInfo().setUserid(userid);
        sendToRooms(request);
    }

    public void waitingRoom(String operFlag) {
        HxRequestInfo request = newRequest("waitingroom");
        request.getInfo().setOperflag(operFlag);
        sendToRooms(request);
    }

    @Override
    public void onMessage(String packet) {
        // Chunks are queued on the executor, so parsing runs on its thread in arrival order.
        // Chunks that arrive before init are dropped.
        if (mExecutor != null) {
            mExecutor.execute(parseTask(packet));
        }
    }

    public void endMeeting(String meetingid) {
        HxRequestInfo req = newRequest("end");
        req.getInfo().setMeetingid(meetingid);
        sendToRooms(req);
    }

    public void removeListener(SocketCallback listener) {
        mListeners.remove(listener);
    }

    public void acceptInvite() {
        HxRequestInfo request = newRequest("acceptinvite");
        sendToElectron(request);
    }

    public void getAccountList() {
        HxRequestInfo request = newRequest("getaccountlist");
        sendToElectron(request);
    }

    public void restart() {
        HxRequestInfo request = newRequest("restart");
        sendToElectron(request);
    }

    public void getAllTemplate() {
        HxRequestInfo request = newRequest("getalltemplate");
        sendToRooms(request);
    }

    /**
     * Always posts, even when called from the main thread, so the runnable runs later in the
     * looper rather than inline. Null runnables and calls made before init are ignored.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mMainHandler != null && runnable != null) {
            mMainHandler.post(runnable);
        }
    }

    public void getContactList() {
        HxRequestInfo request = newRequest("getcontactlist");
        sendToElectron(request);
    }

    public void sendChat(String content) {
        HxRequestInfo request = newRequest("sendchat");
        request.getInfo().setContent(content);
        sendToRooms(request);
    }

    public void getCurrentTemplate() {
        HxRequestInfo request = newRequest("getcurrenttemplate");
        sendToRooms(request);
    }

    public void getForConfid(String confid) {
        HxRequestInfo request = newRequest("getforconfid");
        request.getInfo().setConfid(confid);
        sendToElectron(request);
    }

    public void getContactListM() {
        HxRequestInfo request = newRequest("mgetcontactlist");
        sendToElectron(request);
    }

    public void serialLogin(String serial) {
        HxRequestInfo request = newRequest("seriallogin");
        request.getInfo().setSerial(serial);
        sendToElectron(request);
    }

    public void setAccount(String accountid, String accountname) {
        HxRequestInfo request = newRequest("setaccount");
        request.getInfo().setAccountid(accountid);
        request.getInfo().setAccountname(accountname);
        sendToElectron(request);
    }

    public void getReservationList() {
        HxRequestInfo request = newRequest("getreservationlist");
        sendToElectron(request);
    }

    public void allMute(String operFlag) {
        HxRequestInfo req = newRequest("allmute");
        req.getInfo().setOperflag(operFlag);
        sendToRooms(req);
    }

    public void getTemplate() {
        HxRequestInfo request = newRequest("gettemplate");
        sendToElectron(request);
    }

    /**
     * The camera model and the mirror value are each sent only when given, so one call can change
     * one of them without the other.
     */
    public void setCameraInfo(boolean isRoom,
                              final CameraInfoModel cameramodel,
                              String mirror) {
        HxRequestInfo request = newRequest("setcamerainfo");
        if (cameramodel != null) {
            request.getInfo().setCurrentcameramodel(cameramodel);
        }
        if (!TextUtils.isEmpty(mirror)) {
            request.getInfo().setMirror(mirror);
        }
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    /**
     * Camera lens command: "1" up, "2" down, "3" left, "4" right, "5" zoom in, "6" zoom out.
     */
    public void controlCamera(String operflag) {
        HxRequestInfo request = newRequest("cameracontrol");
        request.getInfo().setOperflag(operflag);
        sendToRooms(request);
    }

    /**
     * Sent with the literal device id rather than the deviceId field, because the real id only
     * arrives in the HAND_SHAKE reply that handleResponse stores. For that reason the packet is
     * built here instead of through sendToElectron.
     */
    public void handshake(final String authCode, final String version) {
        HxRequestInfo request = newRequest("handshake");
        request.getInfo().setAuthcode(authCode);
        request.getInfo().setVersion(version);
        String json = JSON.toJSONString(request);
        sendRaw(packetParser.buildPacket(PacketType.MEETTING_PAD_TO_ELECTRON_REQUEST, json, "0000"));
    }

    public void setChat(String operFlag) {
        HxRequestInfo request = newRequest("setchat");
        request.getInfo().setOperflag(operFlag);
        sendToRooms(request);
    }

    public void accountLogin(String username, String pwd) {
        HxRequestInfo request = newRequest("accountlogin");
        request.getInfo().setUsername(username);
        request.getInfo().setPassword(pwd);
        sendToElectron(request);
    }

    public void hiddenMyVideo(String operflag) {
        HxRequestInfo req = newRequest("hiddenmyvideo");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void drag(String operflag, String userid) {
        HxRequestInfo req = newRequest("drag");
        req.getInfo().setOperflag(operflag);
        req.getInfo().setUserid(userid);
        sendToRooms(req);
    }

    public void addGroup(List<HxGroupInfo> tadd) {
        HxRequestInfo request = newRequest("addgroup");
        if (tadd != null && tadd.size() > 0) {
            request.getInfo().setGroupinfo(tadd);
        }
        sendToRooms(request);
    }

    public void hiddenNoVideoMember(String operflag) {
        HxRequestInfo req = newRequest("hiddennovideomember");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void lockVideo(String userid, String operflag) {
        HxRequestInfo request = newRequest("lockvideo");
        if (!TextUtils.isEmpty(userid)) {
            request.getInfo().setUserid(userid);
        }
        request.getInfo().setOperflag(operflag);
        sendToRooms(request);
    }

    public void addGroupUser(List<HxGroupInfo> tadd) {
        HxRequestInfo request = newRequest("addgroupuser");
        if (tadd != null && tadd.size() > 0) {
            request.getInfo().setGroupinfo(tadd);
        }
        sendToRooms(request);
    }

    public void hostAskOpenVideo(String operflag) {
        HxRequestInfo req = newRequest("hostaskopenvideo");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    /**
     * The microphone model, noise suppression and advanced audio values are each sent only when
     * given.
     */
    public void setMicInfo(boolean isRoom,
                           MicrophoneInfoModel microphonemodel,
                           String suppressNoise,
                           String advancedAudio) {
        HxRequestInfo request = newRequest("setmicinfo");
        if (microphonemodel != null) {
            request.getInfo().setCurrentmicrophonemodel(microphonemodel);
        }
        if (!TextUtils.isEmpty(suppressNoise)) {
            request.getInfo().setSuppressnoise(suppressNoise);
        }
        if (!TextUtils.isEmpty(advancedAudio)) {
            request.getInfo().setAdvancedaudio(advancedAudio);
        }
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    /**
     * A listener that is already registered is ignored, so a screen that registers twice is still
     * called only once per message.
     */
    public void addListener(SocketCallback listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void hostAskUnmute(String operflag) {
        HxRequestInfo req = newRequest("hostaskunmute");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void mute(String operflag) {
        HxRequestInfo req = newRequest("mute");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void getAllMember() {
        HxQueryInfo query = newQuery("allmember");
        sendToRooms(query);
    }

    public void init(Context context) {
        // Must run on the main thread before connect or any send. The no-argument Handler binds to
        // the calling thread's looper, and runOnMainThread relies on that being the main looper.
        // buildPacket in every send needs packetParser, which is also created here.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("HxClient need initial in main thread!");
        }
        // The application context outlives every activity; showLoginError starts its screen from
        // it.
        mContext = context.getApplicationContext();
        packetParser = new ErrorCodeParser(mContext);
        
        if (mMainHandler == null) {
            mMainHandler = new Handler();
        }
        mExecutor = Executors.newSingleThreadExecutor();
    }

    public void setShare(String operflag) {
        HxRequestInfo req = newRequest("setshare");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void allowRename(String operflag) {
        HxRequestInfo req = newRequest("allowrename");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void setSpeakerInfo(boolean isRoom, SpeakerInfoModel speakermodel) {
        HxRequestInfo request = newRequest("setspeakerinfo");
        if (speakermodel != null) {
            request.getInfo().setCurrentspeakermodel(speakermodel);
        }
        if (isRoom) {
            sendToRooms(request);
        } else {
            sendToElectron(request);
        }
    }

    public void amplificationName(String operflag) {
        HxRequestInfo req = newRequest("amplificationname");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    /**
     * Reports the socket manager's own state; connectToNextIp uses it to avoid opening a second
     * connection.
     */
    public boolean isConnected() {
        if (mSocketManager != null) {
            return mSocketManager.isConnected();
        }
        return false;
    }

    public void top(String userid, String operflag) {
        HxRequestInfo req = newRequest("top");
        req.getInfo().setOperflag(operflag);
        req.getInfo().setUserid(userid);
        sendToRooms(req);
    }

    public void exit() {
        HxRequestInfo request = newRequest("exit");
        sendToElectron(request);
    }

    public void isWait() {
        HxQueryInfo queryInfo = newQuery("iswait");
        sendToRooms(queryInfo);
    }

    public void video(String operflag) {
        HxRequestInfo req = newRequest("video");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void getAppStatus() {
        HxQueryInfo userStatus = newQuery("appstatus");
        sendToElectron(userStatus);
    }

    /**
     * An empty password, live seq id or live password is sent as an empty string, while gid is set
     * only when given. The two flags decide whether audio and video start off and are sent as "1"
     * or "0".
     */
    public void joinConference(final String confid,
                               String password,
                               String pliveseqid,
                               String livePassword,
                               String theme,
                               final boolean enableAudioOffOnStart,
                               final boolean enableVideoOffOnStart,
                               String gid) {
        final HxRequestInfo hxReq = newRequest("joinconf");
        hxReq.getInfo().setTheme(theme);
        hxReq.getInfo().setConfid(confid);
        if (TextUtils.isEmpty(password)) {
            password = "";
        }
        hxReq.getInfo().setPassword(password);
        if (TextUtils.isEmpty(pliveseqid)) {
            pliveseqid = "";
        }
        hxReq.getInfo().setLiveseqid(pliveseqid);
        if (TextUtils.isEmpty(livePassword)) {
            livePassword = "";
        }
        if (!TextUtils.isEmpty(gid)) {
            hxReq.getInfo().setGid(gid);
        }
        hxReq.getInfo().setLivepassword(livePassword);
        hxReq.getInfo().setIsoffaudio((enableAudioOffOnStart) ? "1" : "0");
        hxReq.getInfo().setIsoffvideo((enableVideoOffOnStart) ? "1" : "0");
        sendToElectron(hxReq);
    }

    /**
     * type must not be null. viewnum is sent only for custom, and the inspection fields only for
     * custom or wallviewer, so other view types carry just the type.
     */
    public void setVideoViewType(String type, String viewnum, String inspection, String inspectionTime) {
        HxRequestInfo request = newRequest("videoviewtype");
        request.getInfo().setType(type);
        if (type.equals("custom")) {
            request.getInfo().setViewnum(viewnum);
        }
        if (type.equals("custom") || type.equals("wallviewer")) {
            request.getInfo().setInspection(inspection);
            request.getInfo().setInspectiontime(inspectionTime);
        }
        sendToRooms(request);
    }

    /**
     * 发送心跳
     */
    public void sendHeartbeat() {
        // The health request is built by hand and sent with the keep-alive packet code.
        // dispatchMessage routes a packet with that code to handleResponse, where the HEALTH
        // command marks the heartbeat as answered.
        String req = "{" + "\"request\":\"health\"}";
        String packet = packetParser.buildPacket(PacketType.MEETTING_KEET_ALIVE, req, deviceId);
        sendRaw(packet);
    }

    public void shareAir() {
        HxRequestInfo req = newRequest("shareair");
        sendToRooms(req);
    }

    public void ccFont(String operflag) {
        HxRequestInfo req = newRequest("ccfont");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void shareBackWatch() {
        HxRequestInfo req = newRequest("sharebackwatch");
        sendToRooms(req);
    }

    public void ccHidden(String operflag) {
        HxRequestInfo req = newRequest("cchidden");
        req.getInfo().setOperflag(operflag);
        sendToRooms(req);
    }

    public void shareCamera(CameraInfoModel cameramodel) {
        HxRequestInfo req = newRequest("sharecamera");
        req.getInfo().setSharecamera(cameramodel);
        sendToRooms(req);
    }
}

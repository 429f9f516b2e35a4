package com.lc.room.meeting.notify;

import com.lc.room.meeting.notify.event.CommandType;
import com.lc.room.meeting.notify.event.EventType;
import com.lc.room.transfer.socket.entity.HxNotifyInfo;
import com.lc.room.transfer.socket.entity.HxResponseInfo;

/**
 * socket消息回调
 */
public interface SocketCallback {

    /**
     * 指令响应
     */
    void onResponse(HxResponseInfo info, CommandType cmd);

    /**
     * notify
     */
    void onNotify(HxNotifyInfo bases, EventType eventType);

    /**
     * socket关闭
     */
    void onDisconnected();
}

/*
 * One history entry: recorded text and its time in milliseconds. RoomPreferences stores lists of
 * these as JSON.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

/**
 * 历史记录（会议号或拨打的号码）
 */
public class HistoryInfo implements IProguard {
    private String content;
    /**
     * 记录时间，毫秒
     */
    private long time;

    /**
     * No-argument constructor and setters let fastjson rebuild entries when the lists are read
     * back.
     */
    public HistoryInfo() {
    }

    public HistoryInfo(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

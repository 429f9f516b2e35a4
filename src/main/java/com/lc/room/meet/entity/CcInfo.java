/*
 * Holds one caption entry: its text and a time, both as strings.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

/**
 * 字幕信息
 */
public class CcInfo implements IProguard {
    private String text;
    private String time;

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

/*
 * Holds one microphone as three strings, deviceid, name and volume, with plain accessors that
 * store whatever is passed, null included.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;

/**
 * 麦克风信息
 */
public class MicrophoneInfoModel implements IProguard {
    private String deviceid;
    private String name;
    /**
     * 音量（SeekBar 进度，字符串）
     */
    private String volume;

    public String getDeviceid() {
        return deviceid;
    }

    public String getName() {
        return name;
    }

    public String getVolume() {
        return volume;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nothing checks that the volume text is a number, so any parsing, and any handling of null or
     * bad text, is left to the caller.
     */
    public void setVolume(String volume) {
        this.volume = volume;
    }
}

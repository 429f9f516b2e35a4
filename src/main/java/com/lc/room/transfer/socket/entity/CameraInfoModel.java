/*
 * Holds one camera as two strings, deviceid and name, read and written through plain accessors
 * with no checks; each stays null until its setter runs.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;

/**
 * 摄像头信息
 */
public class CameraInfoModel implements IProguard {
    private String deviceid;
    private String name;

    public String getDeviceid() {
        return deviceid;
    }

    public String getName() {
        return name;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Wraps one HxInfo payload with a notify string and a device id; fields start null and setters
 * store references without copying.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;

public class HxNotifyInfo implements IProguard {

    private String notify;
    private HxInfo info;
    /**
     * Kept separately from info's own deviceid; nothing here keeps the two equal.
     */
    private String deviceid;

    public String getNotify() {
        return notify;
    }

    public HxInfo getInfo() {
        return info;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void setInfo(HxInfo info) {
        this.info = info;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

}

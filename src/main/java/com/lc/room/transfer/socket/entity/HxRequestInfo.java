/*
 * Pairs a request string with one HxInfo payload; both start null, and the payload is stored and
 * returned by reference.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;

public class HxRequestInfo implements IProguard {

    private String request;
    private HxInfo info;

    public String getRequest() {
        return request;
    }

    public HxInfo getInfo() {
        return info;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setInfo(HxInfo info) {
        this.info = info;
    }

}

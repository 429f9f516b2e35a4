/*
 * Pairs a response string with one HxInfo payload; both start null, and setInfo keeps the caller's
 * object rather than a copy.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;

public class HxResponseInfo implements IProguard {

    private String response;
    private HxInfo info;

    public String getResponse() {
        return response;
    }

    public HxInfo getInfo() {
        return info;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setInfo(HxInfo info) {
        this.info = info;
    }

}

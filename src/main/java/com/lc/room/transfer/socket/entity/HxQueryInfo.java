/*
 * Pairs a query string with one HxInfo payload; both start null, and the payload is stored and
 * returned by reference.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;

public class HxQueryInfo implements IProguard {

    private String query;
    private HxInfo info;

    public String getQuery() {
        return query;
    }

    public HxInfo getInfo() {
        return info;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setInfo(HxInfo info) {
        this.info = info;
    }

}

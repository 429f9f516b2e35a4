/*
 * Holds one group inside a meeting template: gid, gindex and gname as strings, and uid as a list
 * of member id strings. HxTemplateInfo keeps a list of these.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

import java.util.List;

public class HxGroupInfo implements IProguard {
    private String gid;
    private String gindex;
    private String gname;
    private List<String> uid;

    public String getGid() {
        return gid;
    }

    public String getGindex() {
        return gindex;
    }

    public String getGname() {
        return gname;
    }

    public List<String> getUid() {
        return uid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGindex(String gindex) {
        this.gindex = gindex;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getUid; uid stays
     * null until this is called.
     */
    public void setUid(List<String> uid) {
        this.uid = uid;
    }
}

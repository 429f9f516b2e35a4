/*
 * Holds one meeting template: tid and tname strings and a list of HxGroupInfo groups, which
 * HxMeetInfo keeps in its templateinfo list.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

import java.util.ArrayList;
import java.util.List;

/**
 * Hx会议模板信息
 */
public class HxTemplateInfo implements IProguard {

    private String tid;
    private String tname;
    private List<HxGroupInfo> groupinfo;

    /**
     * Starts groupinfo as an empty list, so getGroupinfo returns non-null until setGroupinfo
     * replaces it, possibly with null.
     */
    public HxTemplateInfo() {
        groupinfo = new ArrayList<HxGroupInfo>();
    }

    public List<HxGroupInfo> getGroupinfo() {
        return groupinfo;
    }

    public String getTid() {
        return tid;
    }

    public String getTname() {
        return tname;
    }

    public void setGroupinfo(List<HxGroupInfo> groupinfo) {
        this.groupinfo = groupinfo;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }
}

/*
 * Holds one organization member as 14 String fields, with a plain getter and setter each. Ids,
 * names, times, the online flag and the status are all raw text; nothing is checked, converted or
 * derived, and every field starts null.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

/**
 * 组织成员
 */
public class OrgMember implements IProguard {
    private String avatar;
    /**
     * ctime and utime are raw text, and nothing here updates utime when another setter runs.
     */
    private String ctime;
    /**
     * id, userid and orgminfoid are three separate ids; code matching members must choose which
     * one to compare, since none is copied from another.
     */
    private String id;
    /**
     * musername and username are independent, so setting one leaves the other as it was, possibly
     * null.
     */
    private String musername;
    /**
     * online and status are Strings, not booleans or enums, so compare them with equals and expect
     * null when unset.
     */
    private String online;
    /**
     * orgid and orgtopid are stored side by side with no check that they relate.
     */
    private String orgid;
    private String orgminfoid;
    private String orgmver;
    private String orgtopid;
    private String status;
    private String userid;
    private String username;
    private String utel;
    private String utime;

    public String getAvatar() {
        return avatar;
    }

    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getMusername() {
        return musername;
    }

    public String getOnline() {
        return online;
    }

    public String getOrgid() {
        return orgid;
    }

    public String getOrgminfoid() {
        return orgminfoid;
    }

    public String getOrgmver() {
        return orgmver;
    }

    public String getOrgtopid() {
        return orgtopid;
    }

    public String getStatus() {
        return status;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUtel() {
        return utel;
    }

    public String getUtime() {
        return utime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMusername(String musername) {
        this.musername = musername;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public void setOrgminfoid(String orgminfoid) {
        this.orgminfoid = orgminfoid;
    }

    public void setOrgmver(String orgmver) {
        this.orgmver = orgmver;
    }

    public void setOrgtopid(String orgtopid) {
        this.orgtopid = orgtopid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }
}

/*
 * Holds one invited user as three strings, userid, username and usertel, each with a plain getter
 * and setter and no checks, so any value, null or empty included, is stored as given.
 */
package com.lc.room.transfer.entity;

import com.lc.room.common.model.IProguard;

/**
 * 被邀请的用户
 */
public class HxUser implements IProguard {
    private String userid;
    private String username;
    private String usertel;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertel(String usertel) {
        this.usertel = usertel;
    }
}

/*
 * Holds one live member record as 20 String fields, with one plain getter and setter each.
 * Numbers, times, addresses and flags all stay as raw text; nothing is parsed, checked or derived,
 * so every conversion and every null check falls to the caller. confid and liveseqid share names
 * with fields in HxMeetInfo, but nothing here links them.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

public class LiveMember implements IProguard {
    /**
     * checkfailtimes is a text count, so incrementing it means parsing, adding and writing back a
     * String, and Integer.parseInt throws on null or non-digit text.
     */
    private String checkfailtimes;
    private String confid;
    /**
     * endtime and starttime are independent raw strings; nothing checks that one comes before the
     * other or that either is set.
     */
    private String endtime;
    /**
     * israisehand and raisehandtext are set separately, so clearing the flag does not clear the
     * text.
     */
    private String israisehand;
    private String liveclientid;
    /**
     * liveip with liveport and onlineip with onlineport are two separate ip and port pairs. Each
     * port is a String, so opening a socket means parsing it into an int from 0 to 65535 first.
     */
    private String liveip;
    private String liveport;
    private String liveseqid;
    private String liveservid;
    /**
     * memid and userid are separate ids, and neither is derived from the other.
     */
    private String memid;
    private String onlineip;
    private String onlineport;
    private String raisehandtext;
    /**
     * recvchecktime is raw text with no format enforced here.
     */
    private String recvchecktime;
    private String starttime;
    private String state;
    private String useravatar;
    private String userid;
    private String username;
    /**
     * usertel is stored exactly as given, with no format check.
     */
    private String usertel;

    public String getCheckfailtimes() {
        return checkfailtimes;
    }

    public String getConfid() {
        return confid;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getIsraisehand() {
        return israisehand;
    }

    public String getLiveclientid() {
        return liveclientid;
    }

    public String getLiveip() {
        return liveip;
    }

    public String getLiveport() {
        return liveport;
    }

    public String getLiveseqid() {
        return liveseqid;
    }

    public String getLiveservid() {
        return liveservid;
    }

    public String getMemid() {
        return memid;
    }

    public String getOnlineip() {
        return onlineip;
    }

    public String getOnlineport() {
        return onlineport;
    }

    public String getRaisehandtext() {
        return raisehandtext;
    }

    public String getRecvchecktime() {
        return recvchecktime;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getState() {
        return state;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertel() {
        return usertel;
    }

    public void setCheckfailtimes(String checkfailtimes) {
        this.checkfailtimes = checkfailtimes;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setIsraisehand(String israisehand) {
        this.israisehand = israisehand;
    }

    public void setLiveclientid(String liveclientid) {
        this.liveclientid = liveclientid;
    }

    public void setLiveip(String liveip) {
        this.liveip = liveip;
    }

    public void setLiveport(String liveport) {
        this.liveport = liveport;
    }

    public void setLiveseqid(String liveseqid) {
        this.liveseqid = liveseqid;
    }

    public void setLiveservid(String liveservid) {
        this.liveservid = liveservid;
    }

    public void setMemid(String memid) {
        this.memid = memid;
    }

    public void setOnlineip(String onlineip) {
        this.onlineip = onlineip;
    }

    public void setOnlineport(String onlineport) {
        this.onlineport = onlineport;
    }

    public void setRaisehandtext(String raisehandtext) {
        this.raisehandtext = raisehandtext;
    }

    public void setRecvchecktime(String recvchecktime) {
        this.recvchecktime = recvchecktime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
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

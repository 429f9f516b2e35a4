/*
 * Holds one meeting record as a flat bean of 38 fields: 37 Strings and templateinfo, a list of
 * HxTemplateInfo. That list is the only nested path: each HxTemplateInfo carries a list of
 * HxGroupInfo, and each HxGroupInfo carries a list of uid strings, so a caller reads meeting, then
 * template, then group, then uid. Every getter returns its field as stored and every setter
 * overwrites it, with no checks, conversions or copies, and no call order is required.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

import java.util.List;

/**
 * Hx会议信息
 */
public class HxMeetInfo implements IProguard {
    /**
     * accid and accname are stored independently, so setting one never fills in the other.
     */
    private String accid;
    private String accname;
    private String airhostname;
    /**
     * calltimes and willtimes are Strings, so counting with them needs parsing first, and
     * Integer.parseInt on null or non-digit text throws NumberFormatException.
     */
    private String calltimes;
    /**
     * confid, confidtype and conftype are three separate values, and nothing here ties confidtype
     * to the form of confid. LiveMember also has a confid field, but no code in this class links
     * the two.
     */
    private String confid;
    private String confidtype;
    private String conftype;
    /**
     * duration, notifyduration and starttime stay as raw text with no unit or format enforced, so
     * any comparison or arithmetic belongs to the caller after parsing.
     */
    private String duration;
    private String folderid;
    private String invitationtxt;
    /**
     * The is-prefixed flags from isgroup to isswitchphone are Strings, not booleans: any value is
     * accepted, null means unset, and tests must compare text with equals rather than with ==.
     */
    private String isgroup;
    private String islisten;
    private String islive;
    private String isonlycallout;
    private String isrecord;
    private String isswitchphone;
    private String jointone;
    /**
     * liveinvitationtxt is kept apart from invitationtxt, so updating one invitation text leaves
     * the other unchanged.
     */
    private String liveinvitationtxt;
    /**
     * livepassword, meetingpwd and password are three distinct fields with no syncing between
     * them, so code that changes a password must set each field it means to change.
     */
    private String livepassword;
    /**
     * liveseqid and seqid are held separately, and LiveMember carries a liveseqid field of the
     * same name.
     */
    private String liveseqid;
    /**
     * maxnum and memtermlimmit are text, so a limit check must parse them first and decide what
     * null means.
     */
    private String maxnum;
    private String meetingpwd;
    private String meetingtype;
    private String memtermlimmit;
    private String notifyduration;
    private String notifyway;
    private String password;
    private String seqid;
    private String spnumber;
    private String starttime;
    private String state;
    /**
     * This is the one non-String field, and it starts null, unlike HxTemplateInfo's groupinfo
     * list, which that class's constructor creates empty.
     */
    private List<HxTemplateInfo> templateinfo;
    private String theme;
    /**
     * useravatar, userid and username are set one by one, and the bean does not keep them
     * consistent with each other.
     */
    private String useravatar;
    private String userid;
    private String username;
    private String vlayout;
    private String willtimes;

    public String getAccid() {
        return accid;
    }

    public String getAccname() {
        return accname;
    }

    public String getAirhostname() {
        return airhostname;
    }

    public String getCalltimes() {
        return calltimes;
    }

    public String getConfid() {
        return confid;
    }

    public String getConfidtype() {
        return confidtype;
    }

    public String getConftype() {
        return conftype;
    }

    public String getDuration() {
        return duration;
    }

    public String getFolderid() {
        return folderid;
    }

    public String getInvitationtxt() {
        return invitationtxt;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public String getIslisten() {
        return islisten;
    }

    public String getIslive() {
        return islive;
    }

    public String getIsonlycallout() {
        return isonlycallout;
    }

    public String getIsrecord() {
        return isrecord;
    }

    public String getIsswitchphone() {
        return isswitchphone;
    }

    public String getJointone() {
        return jointone;
    }

    public String getLiveinvitationtxt() {
        return liveinvitationtxt;
    }

    public String getLivepassword() {
        return livepassword;
    }

    public String getLiveseqid() {
        return liveseqid;
    }

    public String getMaxnum() {
        return maxnum;
    }

    public String getMeetingpwd() {
        return meetingpwd;
    }

    public String getMeetingtype() {
        return meetingtype;
    }

    public String getMemtermlimmit() {
        return memtermlimmit;
    }

    public String getNotifyduration() {
        return notifyduration;
    }

    public String getNotifyway() {
        return notifyway;
    }

    public String getPassword() {
        return password;
    }

    public String getSeqid() {
        return seqid;
    }

    public String getSpnumber() {
        return spnumber;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list itself, or null if nothing was set, so callers must null-check
     * before iterating, and edits to the returned list change this meeting.
     */
    public List<HxTemplateInfo> getTemplateinfo() {
        return templateinfo;
    }

    public String getTheme() {
        return theme;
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

    public String getVlayout() {
        return vlayout;
    }

    public String getWilltimes() {
        return willtimes;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAccname(String accname) {
        this.accname = accname;
    }

    public void setAirhostname(String airhostname) {
        this.airhostname = airhostname;
    }

    public void setCalltimes(String calltimes) {
        this.calltimes = calltimes;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public void setConfidtype(String confidtype) {
        this.confidtype = confidtype;
    }

    public void setConftype(String conftype) {
        this.conftype = conftype;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFolderid(String folderid) {
        this.folderid = folderid;
    }

    public void setInvitationtxt(String invitationtxt) {
        this.invitationtxt = invitationtxt;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public void setIslisten(String islisten) {
        this.islisten = islisten;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public void setIsonlycallout(String isonlycallout) {
        this.isonlycallout = isonlycallout;
    }

    public void setIsrecord(String isrecord) {
        this.isrecord = isrecord;
    }

    public void setIsswitchphone(String isswitchphone) {
        this.isswitchphone = isswitchphone;
    }

    public void setJointone(String jointone) {
        this.jointone = jointone;
    }

    public void setLiveinvitationtxt(String liveinvitationtxt) {
        this.liveinvitationtxt = liveinvitationtxt;
    }

    public void setLivepassword(String livepassword) {
        this.livepassword = livepassword;
    }

    public void setLiveseqid(String liveseqid) {
        this.liveseqid = liveseqid;
    }

    public void setMaxnum(String maxnum) {
        this.maxnum = maxnum;
    }

    public void setMeetingpwd(String meetingpwd) {
        this.meetingpwd = meetingpwd;
    }

    public void setMeetingtype(String meetingtype) {
        this.meetingtype = meetingtype;
    }

    public void setMemtermlimmit(String memtermlimmit) {
        this.memtermlimmit = memtermlimmit;
    }

    public void setNotifyduration(String notifyduration) {
        this.notifyduration = notifyduration;
    }

    public void setNotifyway(String notifyway) {
        this.notifyway = notifyway;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public void setSpnumber(String spnumber) {
        this.spnumber = spnumber;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setTemplateinfo(List<HxTemplateInfo> templateinfo) {
        this.templateinfo = templateinfo;
    }

    public void setTheme(String theme) {
        this.theme = theme;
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

    public void setVlayout(String vlayout) {
        this.vlayout = vlayout;
    }

    public void setWilltimes(String willtimes) {
        this.willtimes = willtimes;
    }
}

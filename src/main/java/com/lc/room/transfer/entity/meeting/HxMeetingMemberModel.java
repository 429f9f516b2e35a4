/*
 * Holds one meeting participant's state as string fields: identity values (participant id, user
 * id, name, gid) and flags such as host, co-host, raised hand, waiting, muted and video. Each
 * field has a plain getter and setter with no checks or side effects, so a value that is set is
 * read back unchanged. Most flags start "0". The id fields, the name and the isaudiomuted,
 * isvideoon and ispurephoneuser flags, among others, start null until set.
 */
package com.lc.room.transfer.entity.meeting;

import com.lc.room.common.model.IProguard;

/**
 * Every field is a String, so flags must be compared with equals rather than ==. A field that may
 * be null needs a null-tolerant check such as "0".equals(value) before use.
 */
public class HxMeetingMemberModel implements IProguard {


    public String getAudiotype() {
        return audiotype;
    }





    public String getAllowrecording() {
        return allowrecording;
    }

    public String getCanBeCoHost() {
        return canBeCoHost;
    }


    public String getGid() {
        return gid;
    }

    /**
     * This field has no initializer, so a new model returns null here, not "0".
     * "0".equals(getIsaudiomuted()) is false for null, so null and "0" fall into different cases.
     */
    private String isaudiomuted;//音频是否已静音

    public String getIsWaiting() {
        return isWaiting;
    }




    public String getIsaudiomuted() {
        return isaudiomuted;
    }



    public String getIscohost() {
        return iscohost;
    }

    public String getIshost() {
        return ishost;
    }

    public String getIslockvideo() {
        return islockvideo;
    }

    public String getIsmyself() {
        return ismyself;
    }

    public String getIspurephoneuser() {
        return ispurephoneuser;
    }

    public String getIsraisehand() {
        return israisehand;
    }

    public String getIsspotlight() {
        return isspotlight;
    }

    public String getIstop() {
        return istop;
    }


    public String getIsvideoon() {
        return isvideoon;
    }



    public String getParticipantid() {
        return participantid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public void setAllowrecording(String allowrecording) {
        this.allowrecording = allowrecording;
    }

    public void setAudiotype(String audiotype) {
        this.audiotype = audiotype;
    }

    public void setCanBeCoHost(String canBeCoHost) {
        this.canBeCoHost = canBeCoHost;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIsWaiting(String isWaiting) {
        this.isWaiting = isWaiting;
    }

    public void setIsaudiomuted(String isaudiomuted) {
        this.isaudiomuted = isaudiomuted;
    }

    public void setIscohost(String iscohost) {
        this.iscohost = iscohost;
    }

    public void setIshost(String ishost) {
        this.ishost = ishost;
    }

    public void setIslockvideo(String islockvideo) {
        this.islockvideo = islockvideo;
    }

    public void setIsmyself(String ismyself) {
        this.ismyself = ismyself;
    }
    public void setIspurephoneuser(String ispurephoneuser) {
        this.ispurephoneuser = ispurephoneuser;
    }

    public void setIsraisehand(String israisehand) {
        this.israisehand = israisehand;
    }

    public void setIsspotlight(String isspotlight) {
        this.isspotlight = isspotlight;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public void setIsvideoon(String isvideoon) {
        this.isvideoon = isvideoon;
    }
    public void setParticipantid(String participantid) {
        this.participantid = participantid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public void setUsername(String username) {
        this.username = username;

    }

    /**
     * participantid and userid are two separate identifiers, both null until set; setting one
     * never fills the other.
     */
    private String participantid;
    private String userid;
    /**
     * ismyself and canBeCoHost start null, not "0", so a null check or a null-tolerant comparison
     * is needed before reading them. ishost and iscohost start "0": the blank self model that
     * MeetingManager hands out before any member data (a live meeting) is read as a plain member.
     */
    private String ismyself;//是否是自己
    private String username;//用户名
    private String ishost = "0";//是否是主持人
    private String iscohost = "0";//是否是联席主持人
    private String israisehand = "0";//是否举手
    private String isWaiting = "0";//是否在等候
    private String canBeCoHost;//是否能当联主
    private String isspotlight = "0";//是否是焦点视频
    /**
     * istop, islockvideo and gid have no note but share the "0" default, so a blank model reads
     * them as "0", never null.
     */
    private String istop = "0";
    private String islockvideo = "0";
    private String audiotype = "0";//音频类型
    private String allowrecording = "0";//是否允许录播
    private String gid = "0";
    /**
     * Unlike the flags above, isvideoon and ispurephoneuser start null, so they need the same null
     * check as ismyself.
     */
    private String isvideoon;//是否打开摄像头
    private String ispurephoneuser;


}

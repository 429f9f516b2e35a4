/*
 * Holds a wide, flat set of values as private fields, each reached only through a matching getter
 * and setter, with no other logic. Most fields are Strings, including ones that look like flags or
 * counts; the rest are lists or single objects of other model types. Nothing is initialised, so
 * every field is null until its setter runs, and no setter checks or converts its argument.
 * Setters keep the reference they are given and getters return that same reference, so a list read
 * in one place and changed elsewhere changes what every holder of this object sees.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;
import com.lc.room.login.entity.Account;
import com.lc.room.login.entity.EnterpriseAccount;
import com.lc.room.login.entity.Organization;
import com.lc.room.meet.entity.CcInfo;
import com.lc.room.meet.entity.ChatInfo;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxMeetInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meet.entity.LiveMember;
import com.lc.room.meet.entity.OrgMember;
import com.lc.room.transfer.entity.HxUser;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;

import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists; an instance built that way
 * has every field null, and callers that read any getter before the matching setter must handle
 * null.
 */
public class HxInfo implements IProguard {

    /**
     * Each field is reachable from outside only through its own getter and setter, so a new field
     * needs both written in the same style to be readable and writable.
     */
    private String accountid;
    /**
     * Starts null, not as an empty list, so iterating it without a null check throws
     * NullPointerException when no value was set.
     */
    private List<EnterpriseAccount> accountlist;
    private String accountname;
    private String type;
    /**
     * volume is text, not a number; any arithmetic on it needs parsing, and Integer.parseInt
     * throws on null or non-digit text.
     */
    private String volume;
    private String airhostname;
    private String mirror;
    /**
     * canBeCoHost is the one mixed-case String field; its getter and setter come last in their
     * groups rather than beside the other accessors.
     */
    private String canBeCoHost;
    private String audiotype;
    private String version;
    /**
     * ishost and the other is-prefixed fields are Strings rather than booleans, so an unset value
     * reads as null and values must be compared with equals; any text can be stored, not just two
     * states.
     */
    private String ishost;
    private String name;
    private String gid;
    private String ismeeting;
    private String isgroup;
    private String userid;
    private String username;
    /**
     * Single nested Statistics object, shared by reference with whoever set it; null until
     * setStatistics runs.
     */
    private Statistics statistics;
    private String istestingspeaker;
    private String istestingmic;
    private String isaudiomuted;
    private String iscohost;
    private String ismyself;
    private String isvideoon;
    /**
     * deviceid here is separate from the deviceid field of HxNotifyInfo, which sits beside info
     * rather than inside it; neither class copies one into the other.
     */
    private String deviceid;
    /**
     * List of HxUser held by reference; adding to the list returned by getUsers changes this
     * object's contents too.
     */
    private List<HxUser> users;
    private String password;
    private String position;
    /**
     * templateinfo, alltemplate and currenttemplate are three independent List<HxTemplateInfo>
     * references; setting one leaves the others untouched, and nothing here keeps them consistent.
     */
    private List<HxTemplateInfo> templateinfo;
    private List<OrgMember> orgmemberlist;
    private List<HxGroupInfo> groupinfo;
    private String meetingname;
    private String meetingid;
    /**
     * starttime and endtime are plain Strings, so no format, and no ordering between the two, is
     * checked here.
     */
    private String starttime;
    private String endtime;
    private String seqid;
    private String theme;
    private String confid;
    private String meetingpwd;
    private String conftype;
    /**
     * rowcount and pageindex are text; code that uses them for paging has to parse them and handle
     * null or non-numeric values itself.
     */
    private String rowcount;
    private String pageindex;
    /**
     * confhistorylist and reservationlist share the element type HxMeetInfo but are separate
     * fields; if the same list object is set into both, a change through one getter shows through
     * the other.
     */
    private List<HxMeetInfo> confhistorylist;
    private List<HxMeetInfo> reservationlist;
    private String result;
    private String changedname;
    private String changeflag;
    private String lastinvitename;
    private String isinviting;
    private String isdiddrag;
    private String isdidtop;
    private String istop;
    private String advancedaudio;
    private String isoffaudio;
    private String ispurephoneuser;
    private String isoffvideo;
    private List<ChatInfo> chatarr;
    /**
     * chatmodel holds one ChatInfo while chatarr holds a list; the class does not require
     * chatmodel to be an element of chatarr.
     */
    private ChatInfo chatmodel;
    private String authcode;
    private String islocalrecording;
    /**
     * errorcode, errormsg and result are three independent Strings; none is set from another, so a
     * caller checking for failure has to decide which of them to read.
     */
    private String errorcode;
    private String serial;
    private String status;
    private String tid;
    /**
     * tid, tdeviceid and tname are plain Strings with no link enforced to the tadd, tdelete or
     * tupdate lists below.
     */
    private String tdeviceid;
    private String tname;
    private List<HxTemplateInfo> alltemplate;
    private List<HxTemplateInfo> currenttemplate;
    private CameraInfoModel currentcameramodel;
    /**
     * tadd, tdelete and tupdate are three separate List<HxGroupInfo> fields, each null until set
     * and independent of groupinfo.
     */
    private List<HxGroupInfo> tadd;
    private List<HxGroupInfo> tdelete;
    private List<HxGroupInfo> tupdate;
    private String operflag;
    private String content;
    private String num;

    /**
     * templatestr is a String kept apart from the template lists above; setting it does not fill
     * or change any of them.
     */
    private String templatestr;
    /**
     * The device lists and the current camera, speaker and microphone fields are set
     * independently, so a current object is never checked to be in its list.
     */
    private List<CameraInfoModel> cameraarr;
    private List<SpeakerInfoModel> speakerarr;
    private List<MicrophoneInfoModel> microphonearr;
    private SpeakerInfoModel currentspeakermodel;
    private MicrophoneInfoModel currentmicrophonemodel;
    private List<CcInfo> ccarr;
    /**
     * ccmodel has the same List<CcInfo> type as ccarr; the two are separate references.
     */
    private List<CcInfo> ccmodel;
    private String likeusername;
    private String isstarting;
    private String isroomsmeetingid;
    private String isroomsauthed;
    private String suppressnoise;
    /**
     * sharecamera is a third CameraInfoModel reference, separate from currentcameramodel and from
     * the elements of cameraarr.
     */
    private CameraInfoModel sharecamera;
    private String isspotlight;
    private String israisehand;
    private String islockvideo;
    private List<Organization> orglist;
    private String fields;
    private String islogined;
    /**
     * membermodel and waitmembermodel are separate List<HxMeetingMemberModel> fields; moving an
     * entry from one to the other means changing both lists.
     */
    private List<HxMeetingMemberModel> membermodel;
    private List<HxMeetingMemberModel> waitmembermodel;
    private String meetingtype;
    /**
     * liveMemberList is the one mixed-case list field; its accessors are getLiveMemberList and
     * setLiveMemberList.
     */
    private List<LiveMember> liveMemberList;
    private String liveseqid;
    private String livepassword;
    /**
     * viewnum is text; like the other count-like fields it must be parsed before use.
     */
    private String viewnum;
    private List<Account> roomslist;
    private String errormsg;
    private String inspection;
    private String inspectiontime;

    /**
     * Each getter returns its field directly, with no default substituted for null and no copy
     * made.
     */
    public String getAccountid() {
        return accountid;
    }

    /**
     * Returns the stored list itself, so callers that add or remove elements are changing this
     * object's state.
     */
    public List<EnterpriseAccount> getAccountlist() {
        return accountlist;
    }

    public String getAccountname() {
        return accountname;
    }

    public String getType() {
        return type;
    }

    public String getVolume() {
        return volume;
    }

    public String getAirhostname() {
        return airhostname;
    }

    public String getMirror() {
        return mirror;
    }

    public String getAudiotype() {
        return audiotype;
    }

    public String getVersion() {
        return version;
    }

    public String getIshost() {
        return ishost;
    }

    public String getName() {
        return name;
    }

    public String getGid() {
        return gid;
    }

    public String getIsmeeting() {
        return ismeeting;
    }

    public String getIsgroup() {
        return isgroup;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public String getIstestingspeaker() {
        return istestingspeaker;
    }

    public String getIstestingmic() {
        return istestingmic;
    }

    public String getIsaudiomuted() {
        return isaudiomuted;
    }

    public String getIscohost() {
        return iscohost;
    }

    public String getIsmyself() {
        return ismyself;
    }

    public String getIsvideoon() {
        return isvideoon;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public List<HxUser> getUsers() {
        return users;
    }

    public String getPassword() {
        return password;
    }

    public String getPosition() {
        return position;
    }

    public List<HxTemplateInfo> getTemplateinfo() {
        return templateinfo;
    }

    public List<OrgMember> getOrgmemberlist() {
        return orgmemberlist;
    }

    public List<HxGroupInfo> getGroupinfo() {
        return groupinfo;
    }

    public String getMeetingname() {
        return meetingname;
    }

    public String getMeetingid() {
        return meetingid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getSeqid() {
        return seqid;
    }

    public String getTheme() {
        return theme;
    }

    public String getConfid() {
        return confid;
    }

    public String getMeetingpwd() {
        return meetingpwd;
    }

    public String getConftype() {
        return conftype;
    }

    public String getRowcount() {
        return rowcount;
    }

    public String getPageindex() {
        return pageindex;
    }

    public List<HxMeetInfo> getConfhistorylist() {
        return confhistorylist;
    }

    public List<HxMeetInfo> getReservationlist() {
        return reservationlist;
    }

    public String getResult() {
        return result;
    }

    public String getChangedname() {
        return changedname;
    }

    public String getChangeflag() {
        return changeflag;
    }

    public String getLastinvitename() {
        return lastinvitename;
    }

    public String getIsinviting() {
        return isinviting;
    }

    public String getIsdiddrag() {
        return isdiddrag;
    }

    public String getIsdidtop() {
        return isdidtop;
    }

    public String getIstop() {
        return istop;
    }

    public String getAdvancedaudio() {
        return advancedaudio;
    }

    public String getIsoffaudio() {
        return isoffaudio;
    }

    public String getIspurephoneuser() {
        return ispurephoneuser;
    }

    public String getIsoffvideo() {
        return isoffvideo;
    }

    public List<ChatInfo> getChatarr() {
        return chatarr;
    }

    public ChatInfo getChatmodel() {
        return chatmodel;
    }

    public String getAuthcode() {
        return authcode;
    }

    public String getIslocalrecording() {
        return islocalrecording;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public String getSerial() {
        return serial;
    }

    public String getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public String getTdeviceid() {
        return tdeviceid;
    }

    public String getTname() {
        return tname;
    }

    public List<HxTemplateInfo> getAlltemplate() {
        return alltemplate;
    }

    public List<HxTemplateInfo> getCurrenttemplate() {
        return currenttemplate;
    }

    public CameraInfoModel getCurrentcameramodel() {
        return currentcameramodel;
    }

    public List<HxGroupInfo> getTadd() {
        return tadd;
    }

    public List<HxGroupInfo> getTdelete() {
        return tdelete;
    }

    public List<HxGroupInfo> getTupdate() {
        return tupdate;
    }

    public String getOperflag() {
        return operflag;
    }

    public String getContent() {
        return content;
    }

    public String getNum() {
        return num;
    }

    public String getTemplatestr() {
        return templatestr;
    }

    public List<CameraInfoModel> getCameraarr() {
        return cameraarr;
    }

    public List<SpeakerInfoModel> getSpeakerarr() {
        return speakerarr;
    }

    public List<MicrophoneInfoModel> getMicrophonearr() {
        return microphonearr;
    }

    public SpeakerInfoModel getCurrentspeakermodel() {
        return currentspeakermodel;
    }

    public MicrophoneInfoModel getCurrentmicrophonemodel() {
        return currentmicrophonemodel;
    }

    public List<CcInfo> getCcarr() {
        return ccarr;
    }

    public List<CcInfo> getCcmodel() {
        return ccmodel;
    }

    public String getLikeusername() {
        return likeusername;
    }

    public String getIsstarting() {
        return isstarting;
    }

    public String getIsroomsmeetingid() {
        return isroomsmeetingid;
    }

    public String getIsroomsauthed() {
        return isroomsauthed;
    }

    public String getSuppressnoise() {
        return suppressnoise;
    }

    public CameraInfoModel getSharecamera() {
        return sharecamera;
    }

    public String getIsspotlight() {
        return isspotlight;
    }

    public String getIsraisehand() {
        return israisehand;
    }

    public String getIslockvideo() {
        return islockvideo;
    }

    public List<Organization> getOrglist() {
        return orglist;
    }

    public String getFields() {
        return fields;
    }

    public String getIslogined() {
        return islogined;
    }

    /**
     * Written on one line, but behaves like every other getter: the stored reference is returned
     * as is.
     */
    public List<HxMeetingMemberModel> getMembermodel() { return membermodel; }

    public List<HxMeetingMemberModel> getWaitmembermodel() { return waitmembermodel; }

    public String getMeetingtype() { return meetingtype; }

    public List<LiveMember> getLiveMemberList() {
        return liveMemberList;
    }

    public String getLiveseqid() {
        return liveseqid;
    }

    public String getLivepassword() {
        return livepassword;
    }

    public String getViewnum() {
        return viewnum;
    }

    public List<Account> getRoomslist() {
        return roomslist;
    }

    public String getErrormsg() { return errormsg; }

    public String getInspection() {
        return inspection;
    }

    public String getInspectiontime() {
        return inspectiontime;
    }

    /**
     * Kept apart from the other getters, after getInspectiontime; returns null unless
     * setCanBeCoHost was called.
     */
    public String getCanBeCoHost() {
        return canBeCoHost;
    }

    /**
     * Each setter overwrites its field with the argument unchanged: no trimming, validation or
     * copying, and passing null clears the value.
     */
    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    /**
     * Stores the caller's list, not a copy; later changes the caller makes to that list are seen
     * through getAccountlist.
     */
    public void setAccountlist(List<EnterpriseAccount> accountlist) {
        this.accountlist = accountlist;
    }

    public void setAccountname(String accountname) {
        this.accountname = accountname;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setAirhostname(String airhostname) {
        this.airhostname = airhostname;
    }

    public void setMirror(String mirror) {
        this.mirror = mirror;
    }

    public void setAudiotype(String audiotype) {
        this.audiotype = audiotype;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIshost(String ishost) {
        this.ishost = ishost;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIsmeeting(String ismeeting) {
        this.ismeeting = ismeeting;
    }

    public void setIsgroup(String isgroup) {
        this.isgroup = isgroup;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStatistics(Statistics statistics) {
        this.statistics = statistics;
    }

    public void setIstestingspeaker(String istestingspeaker) {
        this.istestingspeaker = istestingspeaker;
    }

    public void setIstestingmic(String istestingmic) {
        this.istestingmic = istestingmic;
    }

    public void setIsaudiomuted(String isaudiomuted) {
        this.isaudiomuted = isaudiomuted;
    }

    public void setIscohost(String iscohost) {
        this.iscohost = iscohost;
    }

    public void setIsmyself(String ismyself) {
        this.ismyself = ismyself;
    }

    public void setIsvideoon(String isvideoon) {
        this.isvideoon = isvideoon;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setUsers(List<HxUser> users) {
        this.users = users;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTemplateinfo(List<HxTemplateInfo> templateinfo) {
        this.templateinfo = templateinfo;
    }

    public void setOrgmemberlist(List<OrgMember> orgmemberlist) {
        this.orgmemberlist = orgmemberlist;
    }

    public void setGroupinfo(List<HxGroupInfo> groupinfo) {
        this.groupinfo = groupinfo;
    }

    public void setMeetingname(String meetingname) {
        this.meetingname = meetingname;
    }

    public void setMeetingid(String meetingid) {
        this.meetingid = meetingid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public void setMeetingpwd(String meetingpwd) {
        this.meetingpwd = meetingpwd;
    }

    public void setConftype(String conftype) {
        this.conftype = conftype;
    }

    public void setRowcount(String rowcount) {
        this.rowcount = rowcount;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    /**
     * Replacing confhistorylist does not touch reservationlist, even though both hold HxMeetInfo.
     */
    public void setConfhistorylist(List<HxMeetInfo> confhistorylist) {
        this.confhistorylist = confhistorylist;
    }

    public void setReservationlist(List<HxMeetInfo> reservationlist) {
        this.reservationlist = reservationlist;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setChangedname(String changedname) {
        this.changedname = changedname;
    }

    public void setChangeflag(String changeflag) {
        this.changeflag = changeflag;
    }

    public void setLastinvitename(String lastinvitename) {
        this.lastinvitename = lastinvitename;
    }

    public void setIsinviting(String isinviting) {
        this.isinviting = isinviting;
    }

    public void setIsdiddrag(String isdiddrag) {
        this.isdiddrag = isdiddrag;
    }

    public void setIsdidtop(String isdidtop) {
        this.isdidtop = isdidtop;
    }

    public void setIstop(String istop) {
        this.istop = istop;
    }

    public void setAdvancedaudio(String advancedaudio) {
        this.advancedaudio = advancedaudio;
    }

    public void setIsoffaudio(String isoffaudio) {
        this.isoffaudio = isoffaudio;
    }

    public void setIspurephoneuser(String ispurephoneuser) {
        this.ispurephoneuser = ispurephoneuser;
    }

    public void setIsoffvideo(String isoffvideo) {
        this.isoffvideo = isoffvideo;
    }

    public void setChatarr(List<ChatInfo> chatarr) {
        this.chatarr = chatarr;
    }

    public void setChatmodel(ChatInfo chatmodel) {
        this.chatmodel = chatmodel;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setIslocalrecording(String islocalrecording) {
        this.islocalrecording = islocalrecording;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTdeviceid(String tdeviceid) {
        this.tdeviceid = tdeviceid;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public void setAlltemplate(List<HxTemplateInfo> alltemplate) {
        this.alltemplate = alltemplate;
    }

    public void setCurrenttemplate(List<HxTemplateInfo> currenttemplate) {
        this.currenttemplate = currenttemplate;
    }

    public void setCurrentcameramodel(CameraInfoModel currentcameramodel) {
        this.currentcameramodel = currentcameramodel;
    }

    /**
     * Replaces the whole tadd reference; to add one entry, callers either append to the list from
     * getTadd or pass a new list here.
     */
    public void setTadd(List<HxGroupInfo> tadd) {
        this.tadd = tadd;
    }

    public void setTdelete(List<HxGroupInfo> tdelete) {
        this.tdelete = tdelete;
    }

    public void setTupdate(List<HxGroupInfo> tupdate) {
        this.tupdate = tupdate;
    }

    public void setOperflag(String operflag) {
        this.operflag = operflag;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTemplatestr(String templatestr) {
        this.templatestr = templatestr;
    }

    public void setCameraarr(List<CameraInfoModel> cameraarr) {
        this.cameraarr = cameraarr;
    }

    public void setSpeakerarr(List<SpeakerInfoModel> speakerarr) {
        this.speakerarr = speakerarr;
    }

    public void setMicrophonearr(List<MicrophoneInfoModel> microphonearr) {
        this.microphonearr = microphonearr;
    }

    public void setCurrentspeakermodel(SpeakerInfoModel currentspeakermodel) {
        this.currentspeakermodel = currentspeakermodel;
    }

    public void setCurrentmicrophonemodel(MicrophoneInfoModel currentmicrophonemodel) {
        this.currentmicrophonemodel = currentmicrophonemodel;
    }

    public void setCcarr(List<CcInfo> ccarr) {
        this.ccarr = ccarr;
    }

    public void setCcmodel(List<CcInfo> ccmodel) {
        this.ccmodel = ccmodel;
    }

    public void setLikeusername(String likeusername) {
        this.likeusername = likeusername;
    }

    public void setIsstarting(String isstarting) {
        this.isstarting = isstarting;
    }

    public void setIsroomsmeetingid(String isroomsmeetingid) {
        this.isroomsmeetingid = isroomsmeetingid;
    }

    public void setIsroomsauthed(String isroomsauthed) {
        this.isroomsauthed = isroomsauthed;
    }

    public void setSuppressnoise(String suppressnoise) {
        this.suppressnoise = suppressnoise;
    }

    public void setSharecamera(CameraInfoModel sharecamera) {
        this.sharecamera = sharecamera;
    }

    public void setIsspotlight(String isspotlight) {
        this.isspotlight = isspotlight;
    }

    public void setIsraisehand(String israisehand) {
        this.israisehand = israisehand;
    }

    public void setIslockvideo(String islockvideo) {
        this.islockvideo = islockvideo;
    }

    public void setOrglist(List<Organization> orglist) {
        this.orglist = orglist;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public void setIslogined(String islogined) {
        this.islogined = islogined;
    }

    /**
     * Stores the list reference as given, like the multi-line setters.
     */
    public void setMembermodel(List<HxMeetingMemberModel> membermodel) { this.membermodel = membermodel; }

    public void setWaitmembermodel(List<HxMeetingMemberModel> waitmembermodel) { this.waitmembermodel = waitmembermodel; }

    public void setMeetingtype(String meetingtype) { this.meetingtype = meetingtype; }

    public void setLiveMemberList(List<LiveMember> liveMemberList) {
        this.liveMemberList = liveMemberList;
    }

    public void setLiveseqid(String liveseqid) {
        this.liveseqid = liveseqid;
    }

    public void setLivepassword(String livepassword) {
        this.livepassword = livepassword;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public void setRoomslist(List<Account> roomslist) {
        this.roomslist = roomslist;
    }

    public void setErrormsg(String errormsg) {this.errormsg = errormsg; }

    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public void setInspectiontime(String inspectiontime) {
        this.inspectiontime = inspectiontime;
    }

    /**
     * Last setter in the class, separate from the others; stores the value as given.
     */
    public void setCanBeCoHost(String canBeCoHost) {
        this.canBeCoHost = canBeCoHost;
    }
}

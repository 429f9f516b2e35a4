/*
 * Holds the client's state for one meeting: the room id, the member list and a keyed member map,
 * the waiting and live member lists, the chat and CcInfo lists, templates, references to the host,
 * the spotlight member and the local member, and many meeting settings as strings. Collections
 * start as empty mutable lists or maps. Setters store whatever reference they get, so a getter
 * returns the very object held here, and edits made through it change this state. Nothing links
 * the related fields: the list, the map and the single-member references are set independently, so
 * callers keep them consistent.
 */
package com.lc.room.transfer.entity.meeting;

import com.lc.room.meet.entity.CcInfo;
import com.lc.room.meet.entity.ChatInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meet.entity.LiveMember;
import com.lc.room.transfer.socket.entity.CameraInfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Setters do no copying or validation. Passing null to a collection setter replaces the empty
 * default, and its getter then returns null.
 */
public class MeetingInfo {
    /**
     * Null until setRoomId is called; unlike the string settings, it has no default.
     */
    private String roomId;

    /**
     * Null until set, as are the host, spotlight and myself members below, so callers must
     * null-check these references.
     */
    private CameraInfoModel cameraInfo;
    private HxMeetingMemberModel myself;

    /**
     * Returns the held list itself, so adding to it changes this meeting's state directly.
     */
    public List<LiveMember> getLiveMembers() {
        return liveMembers;
    }

    public void setAudioMode(String audioMode) {
        this.audioMode = audioMode;
    }

    public String getPinned() {
        return pinned;
    }

    public void setRecordPosition(String recordPosition) {
        this.recordPosition = recordPosition;
    }

    public String getSubject() {
        return subject;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * The live list. members and memberMap are separate containers, so adding here leaves
     * memberMap unchanged, and the reverse.
     */
    public List<HxMeetingMemberModel> getMembers() {
        return members;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getAllowInvite() {
        return allowInvite;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public HxMeetingMemberModel getHost() {
        return host;
    }

    public void setCameraInfo(CameraInfoModel cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    public String getAudioMode() {
        return audioMode;
    }

    public void setAutoRecord(String autoRecord) {
        this.autoRecord = autoRecord;
    }

    public String getRecordPosition() {
        return recordPosition;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setAllowSpeak(String allowSpeak) {
        this.allowSpeak = allowSpeak;
    }

    public String getShowName() {
        return showName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLang() {
        return lang;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public CameraInfoModel getCameraInfo() {
        return cameraInfo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAutoRecord() {
        return autoRecord;
    }

    /**
     * Stores the given list as is, with no copy, so a later change to the caller's list shows up
     * here.
     */
    public void setWaitingMembers(List<HxMeetingMemberModel> waitingMembers) {
        this.waitingMembers = waitingMembers;
    }

    public String getResolution() {
        return resolution;
    }

    public void setAllowShare(String allowShare) {
        this.allowShare = allowShare;
    }

    public String getAllowSpeak() {
        return allowSpeak;
    }

    public String getPassword() {
        return password;
    }

    public String getRole() {
        return role;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * Returns the held waiting list. Moving a member from waiting to members means removing it
     * from this list and adding it to getMembers() yourself.
     */
    public List<HxMeetingMemberModel> getWaitingMembers() {
        return waitingMembers;
    }

    public String getAllowShare() {
        return allowShare;
    }

    public void setAllowVideo(String allowVideo) {
        this.allowVideo = allowVideo;
    }

    public void setSelectedTemplates(List<HxTemplateInfo> selectedTemplates) {
        this.selectedTemplates = selectedTemplates;
    }

    public void setRemoteControl(String remoteControl) {
        this.remoteControl = remoteControl;
    }

    public void setEnableMic(String enableMic) {
        this.enableMic = enableMic;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setWaitingRoom(String waitingRoom) {
        this.waitingRoom = waitingRoom;
    }

    public String getAllowVideo() {
        return allowVideo;
    }

    public void setCcInfos(List<CcInfo> ccInfos) {
        this.ccInfos = ccInfos;
    }

    public List<HxTemplateInfo> getSelectedTemplates() {
        return selectedTemplates;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getRemoteControl() {
        return remoteControl;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getEnableMic() {
        return enableMic;
    }

    public void setRecording(String recording) {
        this.recording = recording;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    public String getWaitingRoom() {
        return waitingRoom;
    }

    public void setScreenShare(String screenShare) {
        this.screenShare = screenShare;
    }

    public List<CcInfo> getCcInfos() {
        return ccInfos;
    }

    public void setChatMessages(List<ChatInfo> chatMessages) {
        this.chatMessages = chatMessages;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setHasPassword(String hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setEncrypted(String encrypted) {
        this.encrypted = encrypted;
    }

    public String getRecording() {
        return recording;
    }

    /**
     * Replaces the whole map. The members list is not rebuilt from it, so the caller must update
     * both together.
     */
    public void setMemberMap(Map<String, HxMeetingMemberModel> memberMap) {
        this.memberMap = memberMap;
    }

    public String getWatermark() {
        return watermark;
    }

    /**
     * Only stores the reference; the chosen member's isspotlight flag and the spotlightVideo
     * setting are not changed here.
     */
    public void setSpotlightMember(HxMeetingMemberModel spotlightMember) {
        this.spotlightMember = spotlightMember;
    }

    public String getScreenShare() {
        return screenShare;
    }

    public void setTemplates(List<HxTemplateInfo> templates) {
        this.templates = templates;
    }

    public List<ChatInfo> getChatMessages() {
        return chatMessages;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getHasPassword() {
        return hasPassword;
    }

    public void setMuteAll(String muteAll) {
        this.muteAll = muteAll;
    }

    public String getEncrypted() {
        return encrypted;
    }

    public void setRecordState(String recordState) {
        this.recordState = recordState;
    }

    /**
     * Returns the held map itself, so entries put through it are visible to every holder of this
     * object.
     */
    public Map<String, HxMeetingMemberModel> getMemberMap() {
        return memberMap;
    }

    /**
     * Stores the reference only. The model's ismyself flag is not set by this call, and the model
     * need not be an element of members.
     */
    public void setMyself(HxMeetingMemberModel myself) {
        this.myself = myself;
    }

    /**
     * May be null, both before any spotlight is set and after setSpotlightMember(null).
     */
    public HxMeetingMemberModel getSpotlightMember() {
        return spotlightMember;
    }

    public void setLockState(String lockState) {
        this.lockState = lockState;
    }

    public List<HxTemplateInfo> getTemplates() {
        return templates;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCallType() {
        return callType;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }

    public String getMuteAll() {
        return muteAll;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getRecordState() {
        return recordState;
    }

    public void setLiveMembers(List<LiveMember> liveMembers) {
        this.liveMembers = liveMembers;
    }

    /**
     * Null on a fresh object, so callers that read flags from it must check for null first.
     */
    public HxMeetingMemberModel getMyself() {
        return myself;
    }

    public void setPinned(String pinned) {
        this.pinned = pinned;
    }

    public String getLockState() {
        return lockState;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setMembers(List<HxMeetingMemberModel> members) {
        this.members = members;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setAllowInvite(String allowInvite) {
        this.allowInvite = allowInvite;
    }

    public String getLayout() {
        return layout;
    }

    /**
     * Sets the host reference only. No member's ishost flag is updated, so a previous host model
     * may still carry its flag.
     */
    public void setHost(HxMeetingMemberModel host) {
        this.host = host;
    }

    private HxMeetingMemberModel host;//主持人
    private HxMeetingMemberModel spotlightMember;//焦点成员
    /**
     * shareUrl has no default, so getShareUrl returns null until set, unlike the string settings
     * below, which start "0" or empty.
     */
    private String shareUrl;//共享屏幕url
    private List<HxMeetingMemberModel> members = new ArrayList<>();
    private List<HxMeetingMemberModel> waitingMembers = new ArrayList<>();
    private List<LiveMember> liveMembers = new ArrayList<>();
    private String layout = "0";
    private String videoQuality = "0";
    /**
     * The map's key is chosen by whoever fills it. This class never inserts, so a lookup with an
     * unknown key returns null from HashMap.get.
     */
    private Map<String, HxMeetingMemberModel> memberMap = new HashMap<>();
    /**
     * Chat messages and CcInfo entries change only through the returned lists or by replacing
     * them; nothing here caps or clears them.
     */
    private List<ChatInfo> chatMessages = new ArrayList<>();
    private List<CcInfo> ccInfos = new ArrayList<>();
    /**
     * Settings are strings even when they look numeric, and most start "0". Compare them with
     * equals, since == on strings tests identity.
     */
    private String muteAll = "0";
    private String autoRecord = "0";
    private String screenShare = "0";
    private String recordState = "0";
    private String audioMode = "0";
    /**
     * Unlike the flag-style settings, recordPosition holds a word and starts as "cloud".
     */
    private String recordPosition = "cloud";
    private String waitingRoom = "0";
    /**
     * showName and showTime start "1", as do enableMic and pageIndex below, so a fresh object
     * differs from an all-"0" one in these four.
     */
    private String showName = "1";
    private String showTime = "1";
    private String allowSpeak = "0";
    private String allowShare = "0";
    private String allowVideo = "0";
    private String allowInvite = "0";
    /**
     * role starts as the word "spokesman", not a numeric code.
     */
    private String role = "spokesman";
    private String lockState = "0";
    private String callType = "0";
    private String enableMic = "1";
    private String encrypted = "0";
    private String hasPassword = "0";
    private String pinned = "0";
    private String remoteControl = "0";
    private String lang = "0";
    private String resolution = "0";
    /**
     * templateName, password and subject start as empty strings, so their getters return "" rather
     * than null until a setter passes null.
     */
    private String templateName = "";

    private String recording = "0";
    private String watermark = "0";
    private String password = "";
    private String pageIndex = "1";
    /**
     * fontSize is stored as text with the default "28". Callers that need a number must parse it,
     * and Integer.parseInt throws NumberFormatException on a non-numeric value.
     */
    private String fontSize = "28";
    private String subject = "";
    /**
     * templates and selectedTemplates are independent lists; setSelectedTemplates does not check
     * that its entries appear in templates.
     */
    private List<HxTemplateInfo> templates=new ArrayList<>();
    private List<HxTemplateInfo> selectedTemplates=new ArrayList<>();
    /**
     * Meeting settings carried by the meetingstatus reply and the notices that change them. The
     * user ids, the view count and the inspection interval start empty, the rest "0".
     */
    private String hiddenMyVideo = "0";
    /**
     * spotlightVideo is a string setting kept apart from the spotlightMember reference; changing
     * one leaves the other as it was.
     */
    private String spotlightVideo = "0";
    private String mirrorImage = "0";
    private String hiddenNoVideoMember = "0";
    private String nameAmplification = "0";
    private String chatEnabled = "0";
    private String suppressNoise = "0";
    private String advancedAudio = "0";
    private String muteOnJoin = "0";
    private String viewNum = "";
    private String displayChat = "0";
    private String rename = "0";
    private String claimHost = "0";
    private String chatNotice = "0";
    private String supportWaitingRoom = "0";
    /**
     * lockVideoUserId is kept apart from each member's islockvideo flag, and nothing here keeps
     * the two in step.
     */
    private String lockVideoUserId = "";
    private String ccSupport = "0";
    private String ccUserStatus = "0";
    /**
     * ccUserId and ccUserStatus are set independently of ccInfos; updating one leaves the others
     * as they were.
     */
    private String ccUserId = "";
    private String ccHidden = "0";
    private String didTop = "0";
    private String didDrag = "0";
    private String inspection = "0";
    /**
     * inspectionInterval defaults to empty, like viewNum. Code that parses either as a number must
     * handle that default, which Integer.parseInt rejects with NumberFormatException.
     */
    private String inspectionInterval = "";

    public String getHiddenMyVideo() {
        return hiddenMyVideo;
    }

    public void setHiddenMyVideo(String hiddenMyVideo) {
        this.hiddenMyVideo = hiddenMyVideo;
    }

    public void setSpotlightVideo(String spotlightVideo) {
        this.spotlightVideo = spotlightVideo;
    }

    public void setMirrorImage(String mirrorImage) {
        this.mirrorImage = mirrorImage;
    }

    public String getHiddenNoVideoMember() {
        return hiddenNoVideoMember;
    }

    public void setHiddenNoVideoMember(String hiddenNoVideoMember) {
        this.hiddenNoVideoMember = hiddenNoVideoMember;
    }

    public String getNameAmplification() {
        return nameAmplification;
    }

    public void setNameAmplification(String nameAmplification) {
        this.nameAmplification = nameAmplification;
    }

    public String getChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(String chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setSuppressNoise(String suppressNoise) {
        this.suppressNoise = suppressNoise;
    }

    public void setAdvancedAudio(String advancedAudio) {
        this.advancedAudio = advancedAudio;
    }

    public String getMuteOnJoin() {
        return muteOnJoin;
    }

    public void setMuteOnJoin(String muteOnJoin) {
        this.muteOnJoin = muteOnJoin;
    }

    public String getViewNum() {
        return viewNum;
    }

    /**
     * Stores the value as given, with no range or number check, so any text is accepted.
     */
    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getDisplayChat() {
        return displayChat;
    }

    public void setDisplayChat(String displayChat) {
        this.displayChat = displayChat;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setClaimHost(String claimHost) {
        this.claimHost = claimHost;
    }

    public String getChatNotice() {
        return chatNotice;
    }

    public void setChatNotice(String chatNotice) {
        this.chatNotice = chatNotice;
    }

    public String getSupportWaitingRoom() {
        return supportWaitingRoom;
    }

    public void setSupportWaitingRoom(String supportWaitingRoom) {
        this.supportWaitingRoom = supportWaitingRoom;
    }

    public String getLockVideoUserId() {
        return lockVideoUserId;
    }

    public void setLockVideoUserId(String lockVideoUserId) {
        this.lockVideoUserId = lockVideoUserId;
    }

    public String getCcSupport() {
        return ccSupport;
    }

    public void setCcSupport(String ccSupport) {
        this.ccSupport = ccSupport;
    }

    public void setCcUserStatus(String ccUserStatus) {
        this.ccUserStatus = ccUserStatus;
    }

    public String getCcUserId() {
        return ccUserId;
    }

    public void setCcUserId(String ccUserId) {
        this.ccUserId = ccUserId;
    }

    public String getCcHidden() {
        return ccHidden;
    }

    public void setCcHidden(String ccHidden) {
        this.ccHidden = ccHidden;
    }

    public String getDidTop() {
        return didTop;
    }

    public void setDidTop(String didTop) {
        this.didTop = didTop;
    }

    public String getDidDrag() {
        return didDrag;
    }

    public void setDidDrag(String didDrag) {
        this.didDrag = didDrag;
    }

    public String getInspection() {
        return inspection;
    }

    /**
     * setInspection and setInspectionInterval are independent. Enabling inspection leaves the
     * interval as it was, which is empty on a new object.
     */
    public void setInspection(String inspection) {
        this.inspection = inspection;
    }

    public String getInspectionInterval() {
        return inspectionInterval;
    }

    public void setInspectionInterval(String inspectionInterval) {
        this.inspectionInterval = inspectionInterval;
    }
}

/*
 * Keeps one meeting's state and the local device setup in a lazily created shared instance. That
 * state is filled from parsed JSON and info objects and read back through thin getters. The member
 * list is ordered self first, then host, then co-hosts, then everyone else in arrival order. Once
 * the top or drag flag is set, the order counts as manual: role changes then only update flags and
 * leave the order alone. A co-host map keyed by user id is kept beside the list, and
 * resetMeetingState replaces the meeting state while device state survives.
 */
package com.lc.room.base.holder;

import android.text.TextUtils;

import com.lc.room.meet.entity.CcInfo;
import com.lc.room.meet.entity.ChatInfo;
import com.lc.room.meet.entity.HxGroupInfo;
import com.lc.room.meet.entity.HxTemplateInfo;
import com.lc.room.meet.entity.LiveMember;
import com.lc.room.meeting.notify.event.AppStatusType;
import com.lc.room.transfer.entity.audio.DeviceConfig;
import com.lc.room.transfer.entity.meeting.HxMeetingMemberModel;
import com.lc.room.transfer.entity.meeting.MeetingInfo;
import com.lc.room.transfer.socket.entity.CameraInfoModel;
import com.lc.room.transfer.socket.entity.HxInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingManager {
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile MeetingManager instance;
    /**
     * Meeting settings, members, waiting members, chat and caption data. It is swapped for a fresh
     * object by resetMeetingState, which is why every method reads this field again rather than
     * holding on to its contents.
     */
    private MeetingInfo meetingState;
    /**
     * Device lists and current selections; created in the constructor and never replaced
     * afterwards.
     */
    private DeviceConfig deviceState;

    /**
     * The fields have no initialisers, so both checks are always true here and each instance
     * starts with empty state objects. The constructor is public, so an instance built directly
     * shares nothing with the one from getInstance.
     */
    public MeetingManager() {
        if (meetingState == null) {
            meetingState = new MeetingInfo();
        }
        if (deviceState == null) {
            deviceState = new DeviceConfig();
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static MeetingManager getInstance() {
        if (instance == null) {
            synchronized (MeetingManager.class) {
                if (instance == null) {
                    instance = new MeetingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Applies upsertMember to each model in list order, so a later entry with the same user id
     * replaces an earlier one; a null or empty list does nothing.
     */
    public void upsertMembers(List<HxMeetingMemberModel> memberModels) {
        if (memberModels != null && memberModels.size() > 0) {
            for (HxMeetingMemberModel model : memberModels) {
                upsertMember(model);
            }
        }
    }

    /**
     * Copies the member fields of an info message into a new model and upserts it. Allow-recording
     * is taken from the local-recording field and left unset when that field is empty; because the
     * new model replaces the old entry, the old allow-recording value is dropped in that case.
     */
    public void addMember(HxInfo info) {
        HxMeetingMemberModel model = new HxMeetingMemberModel();
        model.setUserid(info.getUserid());
        model.setIsmyself(info.getIsmyself());
        model.setUsername(info.getUsername());
        model.setIshost(info.getIshost());
        model.setIscohost(info.getIscohost());
        model.setIsvideoon(info.getIsvideoon());
        model.setIsaudiomuted(info.getIsaudiomuted());
        model.setIspurephoneuser(info.getIspurephoneuser());
        model.setIsspotlight(info.getIsspotlight());
        model.setIslockvideo(info.getIslockvideo());
        model.setCanBeCoHost(info.getCanBeCoHost());
        model.setIsraisehand(info.getIsraisehand());
        model.setAudiotype(info.getAudiotype());
        model.setIstop(info.getIstop());
        if (!TextUtils.isEmpty(info.getIslocalrecording())) {
            model.setAllowrecording(info.getIslocalrecording());
        }
        upsertMember(model);
    }

    public DeviceConfig getDeviceState() {
        return deviceState;
    }

    /**
     * Reads the "info" object and copies each recognised setting into meetingState. Most settings
     * are small objects with a "status" key and go through parseStatus, whose failures only skip
     * that one setting. Objects parsed directly here (mirror image, record, view type, current
     * share, lock video, caption user) throw when their key is missing, because optString then
     * yields empty text that JSONObject cannot parse. The shared catch ends the method, keeping
     * settings already applied and skipping all later ones.
     */
    public void applyMeetingJson(String meetingjson) {
        try {
            JSONObject jsonObject = new JSONObject(meetingjson);
            // optString returns a nested object as its JSON text, so the second parse works
            // whether the value arrives as an object or as a string holding JSON; the same holds
            // for every nested setting below.
            String infoSs = jsonObject.optString("info");
            JSONObject jInfo = new JSONObject(infoSs);

            String hiddenMyVideoSs = jInfo.optString("hiddenmyvideo");
            // A null or empty status means the key was absent or unparsable, and the empty check
            // then keeps the previous value instead of clearing it.
            String hiddenMyVideo = parseStatus(hiddenMyVideoSs);
            if (!TextUtils.isEmpty(hiddenMyVideo)) {
                meetingState.setHiddenMyVideo(hiddenMyVideo);
            }

            String spotlightVideoSs = jInfo.optString("spotlightvideo");
            String spotlightVideo = parseStatus(spotlightVideoSs);
            if (!TextUtils.isEmpty(spotlightVideo)) {
                meetingState.setSpotlightVideo(spotlightVideo);
            }

            String mirrorImageSs = jInfo.optString("mirrorimage");
            // This setting is wrapped under its own "mirrorimage" key, not "status", so it is
            // parsed here instead of through parseStatus.
            JSONObject jMirrorImage = new JSONObject(mirrorImageSs);
            String mirrorImage = jMirrorImage.optString("mirrorimage");
            if (!TextUtils.isEmpty(mirrorImage)) {
                meetingState.setMirrorImage(mirrorImage);
            }

            String hiddenNoVideoSs = jInfo.optString("hiddennovideomember");
            String hiddenNoVideo = parseStatus(hiddenNoVideoSs);
            if (!TextUtils.isEmpty(hiddenNoVideo)) {
                meetingState.setHiddenNoVideoMember(hiddenNoVideo);
            }

            String meetingLockSs = jInfo.optString("meetinglock");
            String meetingLock = parseStatus(meetingLockSs);
            if (!TextUtils.isEmpty(meetingLock)) {
                meetingState.setLockState(meetingLock);
            }

            String recordSs = jInfo.optString("record");
            // One record object carries both status and position; each is stored only when
            // present, so a payload with a status but no position keeps the old position.
            JSONObject jRecord = new JSONObject(recordSs);
            String recordStatus = jRecord.optString("status");
            if (!TextUtils.isEmpty(recordStatus)) {
                meetingState.setRecordState(recordStatus);
            }

            String recordPosition = jRecord.optString("position");
            if (!TextUtils.isEmpty(recordPosition)) {
                meetingState.setRecordPosition(recordPosition);
            }

            String nameAmplifyValueSs = jInfo.optString("nameamplification");
            String nameAmplifyValue = parseStatus(nameAmplifyValueSs);
            if (!TextUtils.isEmpty(nameAmplifyValue)) {
                meetingState.setNameAmplification(nameAmplifyValue);
            }

            String shareSetSs = jInfo.optString("share");
            String shareSet = parseStatus(shareSetSs);
            if (!TextUtils.isEmpty(shareSet)) {
                meetingState.setAllowShare(shareSet);
            }

            String chatSetSs = jInfo.optString("chat");
            String chatSet = parseStatus(chatSetSs);
            if (!TextUtils.isEmpty(chatSet)) {
                meetingState.setChatEnabled(chatSet);
            }

            String suppressnoiseSs = jInfo.optString("suppressnoise");
            String suppressnoise = parseStatus(suppressnoiseSs);
            if (!TextUtils.isEmpty(suppressnoise)) {
                meetingState.setSuppressNoise(suppressnoise);
            }

            String waitingroomSs = jInfo.optString("waitingroom");
            String waitingroom = parseStatus(waitingroomSs);
            if (!TextUtils.isEmpty(waitingroom)) {
                meetingState.setWaitingRoom(waitingroom);
            }
            String unmutebyselfSs = jInfo.optString("unmutebyself");
            String unmutebyself = parseStatus(unmutebyselfSs);
            if (!TextUtils.isEmpty(unmutebyself)) {
                meetingState.setAllowSpeak(unmutebyself);
            }
            String advancedaudioSs = jInfo.optString("advancedaudio");
            String advancedaudio = parseStatus(advancedaudioSs);
            if (!TextUtils.isEmpty(advancedaudio)) {
                meetingState.setAdvancedAudio(advancedaudio);
            }
            String mutejoinSs = jInfo.optString("mutejoin");
            String mutejoin = parseStatus(mutejoinSs);
            if (!TextUtils.isEmpty(mutejoin)) {
                meetingState.setMuteOnJoin(mutejoin);
            }

            String videoviewtypeSs = jInfo.optString("videoviewtype");
            // The view count is read only when a layout type is present, so a count sent without a
            // type is ignored.
            JSONObject jViewType = new JSONObject(videoviewtypeSs);
            String viewType = jViewType.optString("type");
            if (!TextUtils.isEmpty(viewType)) {
                meetingState.setLayout(viewType);
                String viewCount = jViewType.optString("viewnum");
                if (!TextUtils.isEmpty(viewCount)) {
                    meetingState.setViewNum(viewCount);
                }
            }

            String dispalychatSs = jInfo.optString("dispalychat");
            String dispalychat = parseStatus(dispalychatSs);
            if (!TextUtils.isEmpty(dispalychat)) {
                meetingState.setDisplayChat(dispalychat);
            }

            String renameSs = jInfo.optString("rename");
            String rename = parseStatus(renameSs);
            if (!TextUtils.isEmpty(rename)) {
                meetingState.setRename(rename);
            }

            String claimhostSs = jInfo.optString("claimhost");
            String claimhost = parseStatus(claimhostSs);
            if (!TextUtils.isEmpty(claimhost)) {
                meetingState.setClaimHost(claimhost);
            }

            String chatnoticeSs = jInfo.optString("chatnotice");
            String chatnotice = parseStatus(chatnoticeSs);
            if (!TextUtils.isEmpty(chatnotice)) {
                meetingState.setChatNotice(chatnotice);
            }

            String currentShareSs = jInfo.optString("currentshare");
            JSONObject jCurrentShare = new JSONObject(currentShareSs);
            String shareFlag = jCurrentShare.optString("changeflag");
            // Unlike the other settings this is stored even when empty, so a missing change flag
            // clears the previous share state.
            meetingState.setScreenShare(shareFlag);
            // Only change flag "3" carries a camera description; any other flag leaves the stored
            // camera info as it was.
            if (!TextUtils.isEmpty(shareFlag) && shareFlag.equals("3")) {
                String shareCameraSs = jCurrentShare.optString("sharecamera");
                JSONObject jShareCamera = new JSONObject(shareCameraSs);
                String deviceId = jShareCamera.optString("deviceid");
                String name = jShareCamera.optString("name");
                CameraInfoModel cameraInfoModel = new CameraInfoModel();
                cameraInfoModel.setDeviceid(deviceId);
                cameraInfoModel.setName(name);
                meetingState.setCameraInfo(cameraInfoModel);
            }

            String supportWaitingRoomSs = jInfo.optString("supportwaitingroom");
            String supportWaitingRoom = parseStatus(supportWaitingRoomSs);
            if (!TextUtils.isEmpty(supportWaitingRoom)) {
                meetingState.setSupportWaitingRoom(supportWaitingRoom);
            }

            String allowrecordingSs = jInfo.optString("allowrecording");
            String allowrecording = parseStatus(allowrecordingSs);
            if (!TextUtils.isEmpty(allowrecording)) {
                meetingState.setRecording(allowrecording);
            }

            String lockvideoSs = jInfo.optString("lockvideo");
            // Only a non-empty user id is stored, so this path can change the locked user but
            // never clear it.
            JSONObject jLockvideo = new JSONObject(lockvideoSs);
            String userId = jLockvideo.optString("userid");
            if (!TextUtils.isEmpty(userId)) {
                meetingState.setLockVideoUserId(userId);
            }

            String ccSupportSs = jInfo.optString("ccsupport");
            String ccSupport = parseStatus(ccSupportSs);
            if (!TextUtils.isEmpty(ccSupport)) {
                meetingState.setCcSupport(ccSupport);
            }

            String ccuserSs = jInfo.optString("ccuser");
            JSONObject jccuser = new JSONObject(ccuserSs);
            String ccStatus = jccuser.optString("status");
            if (!TextUtils.isEmpty(ccStatus)) {
                // The user id is read only for a status other than "0", so a "0" status keeps the
                // caption user id already stored.
                meetingState.setCcUserStatus(ccStatus);
                if (!ccStatus.equals("0")) {
                    String uuserId = jccuser.optString("userid");
                    meetingState.setCcUserId(uuserId);
                }
            }

            String cchiddenSs = jInfo.optString("cchidden");
            String cchidden = parseStatus(cchiddenSs);
            if (!TextUtils.isEmpty(cchidden)) {
                meetingState.setCcHidden(cchidden);
            }

            String ccfontSs = jInfo.optString("ccfont");
            String ccfont = parseStatus(ccfontSs);
            if (!TextUtils.isEmpty(ccfont)) {
                meetingState.setFontSize(ccfont);
            }

        } catch (Exception e) {
            // Errors are only printed; the caller gets no signal that part of the JSON was
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * 由{"status":"1"}解析得到状态码
     */
    private String parseStatus(String statusJson) {
        // Returns null when the text is not a JSON object, which includes the empty text of a
        // missing key. It returns an empty string when the object has no status key, and callers
        // treat both results as absent.
        String status = null;
        try {
            JSONObject jStatus = new JSONObject(statusJson);
            status = jStatus.optString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Overwrites the microphone list, the current microphone and the advanced-audio and
     * noise-suppression flags with no empty checks, so whatever the info carries replaces the
     * stored values.
     */
    public void applyAudioInfo(HxInfo info) {
        deviceState.setMicrophones(info.getMicrophonearr());
        deviceState.setMicrophone(info.getCurrentmicrophonemodel());
        deviceState.setAdvancedAudio(info.getAdvancedaudio());
        deviceState.setSuppressNoise(info.getSuppressnoise());
    }

    /**
     * Like the other guarded setters in this class, an empty or null value is ignored rather than
     * clearing the stored setting.
     */
    public void setShareEnabled(String shareEnabled) {
        if (!TextUtils.isEmpty(shareEnabled)) {
            meetingState.setAllowShare(shareEnabled);
        }
    }

    public void setChatEnabled(String chatEnabled) {
        if (!TextUtils.isEmpty(chatEnabled)) {
            meetingState.setChatEnabled(chatEnabled);
        }
    }

    /**
     * A null list is ignored, but an empty list does replace the stored templates.
     */
    public void setTemplates(List<HxTemplateInfo> hxTemplateInfos) {
        if (hxTemplateInfos != null) {
            meetingState.setTemplates(hxTemplateInfos);
        }
    }

    /**
     * The mute flag is written as given, even when null or empty, while the audio type is written
     * only when non-empty. Both are skipped when no self member is known.
     */
    public void setSelfAudio(String isAudioMuted, String audioType) {
        HxMeetingMemberModel selfMember = meetingState.getMyself();
        if (selfMember != null) {
            selfMember.setIsaudiomuted(isAudioMuted);
        }
        if (selfMember != null && !TextUtils.isEmpty(audioType)) {
            selfMember.setAudiotype(audioType);
        }
    }

    public void setSelfVideoOn(String videoOn) {
        HxMeetingMemberModel selfMember = meetingState.getMyself();
        if (selfMember != null) {
            selfMember.setIsvideoon(videoOn);
        }
    }

    /**
     * Same unguarded overwrite as applyAudioInfo, for the camera list, the current camera and the
     * mirror flag.
     */
    public void applyCameraInfo(HxInfo info) {
        deviceState.setCameras(info.getCameraarr());
        deviceState.setCamera(info.getCurrentcameramodel());
        deviceState.setMirror(info.getMirror());
    }

    /**
     * Appends to the stored caption list, which must already exist, instead of replacing it;
     * setCcInfos is the replacing counterpart.
     */
    public void addCcInfos(List<CcInfo> ccInfos) {
        if (ccInfos != null && ccInfos.size() > 0) {
            meetingState.getCcInfos().addAll(ccInfos);
        }
    }

    /**
     * Only meeting state is replaced; device state and the shared instance remain, and members,
     * self, host and the co-host map held by the old object are dropped with it.
     */
    public void resetMeetingState() {
        meetingState = new MeetingInfo();
    }

    /**
     * Copies the manual-order flags first because they decide how the member list is built. With
     * either flag at "1", the list from the info keeps its given order and only host, co-hosts and
     * self are picked out of it; otherwise arrangeMembers rebuilds the order. The flag checks run
     * only for a non-empty member list.
     */
    public void applyMeetingInfo(HxInfo info) {
        meetingState.setDidTop(info.getIsdidtop());
        meetingState.setDidDrag(info.getIsdiddrag());
        List<HxMeetingMemberModel> defaultMembers = info.getMembermodel();
        if (defaultMembers != null && defaultMembers.size() > 0) {
            if (info.getIsdiddrag().equals("1") || info.getIsdidtop().equals("1")) {
                meetingState.setMembers(defaultMembers);

                //更新房主和联席主持人
                Map<String, HxMeetingMemberModel> cohostMap = new HashMap<>();
                for (HxMeetingMemberModel model : defaultMembers) {
                    String isHost = model.getIshost();
                    //更新房主
                    if (isHost.equals("1")) {
                        // If several members carry the host flag, the last one in the list becomes
                        // the host; the same applies to the self flag below.
                        meetingState.setHost(model);
                    }
                    //更新联席主持人
                    String isCohost = model.getIscohost();
                    if (isCohost.equals("1")) {
                        cohostMap.put(model.getUserid(), model);
                        meetingState.setMemberMap(cohostMap);
                    }
                    //更新自己
                    String isSelf = model.getIsmyself();
                    if (isSelf.equals("1")) {
                        meetingState.setMyself(model);
                    }
                }
            } else {
                arrangeMembers(defaultMembers);
            }
        }
        // Waiting members are appended without checking for duplicates, unlike addMembersIfAbsent.
        List<HxMeetingMemberModel> defaultWaitingMembers = info.getWaitmembermodel();
        if (defaultWaitingMembers != null && defaultWaitingMembers.size() > 0) {
            meetingState.getWaitingMembers().addAll(defaultWaitingMembers);
        }
    }

    public void setMeetingLocked(String isLocked) {
        if (!TextUtils.isEmpty(isLocked)) {
            meetingState.setLockState(isLocked);
        }
    }

    /**
     * 排列房间成员
     */
    private void arrangeMembers(List<HxMeetingMemberModel> defaultMembers) {
        // Takes self, host and co-hosts out of the ordinary list, then inserts them at index 0 in
        // reverse priority so that self ends first. Example: [A, B(host), C(co-host), D(self)]
        // gives tmp [A], then [C, A], then [B, C, A], then [D, B, C, A]. Several co-hosts follow
        // HashMap iteration order, not arrival order.
        List<HxMeetingMemberModel> tmpMembers = new ArrayList<>();

        Map<String, HxMeetingMemberModel> cohostMap = new HashMap<>();
        HxMeetingMemberModel hostMember = null;
        HxMeetingMemberModel selfMember = null;

        for (HxMeetingMemberModel model : defaultMembers) {
            boolean isOrdinary = true;//普通成员按原顺序加入
            //房主
            String isHost = model.getIshost();
            if (isHost.equals("1")) {
                hostMember = model;
                isOrdinary = false;//房主排除
                // A member flagged as both host and self is excluded once here and later placed
                // only as self.
                meetingState.setHost(hostMember);
            }
            //联席主持人
            String isCohost = model.getIscohost();
            if (isCohost.equals("1")) {
                cohostMap.put(model.getUserid(), model);
                isOrdinary = false;//联席主持人排除
            }
            //自己
            String isSelf = model.getIsmyself();
            if (isSelf.equals("1")) {
                selfMember = model;
                meetingState.setMyself(selfMember);
                isOrdinary = false;//自己排除
            }

            if (isOrdinary)
                tmpMembers.add(model);
        }

        if (cohostMap.size() > 0) {
            Iterator<HxMeetingMemberModel> cohostIterator = cohostMap.values().iterator();
            while (cohostIterator.hasNext()) {
                HxMeetingMemberModel cohost = cohostIterator.next();
                if (selfMember.getUserid().equals(cohost.getUserid())) {
                    continue;//自己稍后单独放在最前面
                }
                // Each co-host goes to the front, so the host and self inserted afterwards end up
                // ahead of all co-hosts.
                tmpMembers.add(0, cohost);
            }
            // The stored co-host map is replaced only when co-hosts were found; with none, the
            // previous map stays.
            meetingState.setMemberMap(cohostMap);
        }

        // The host is skipped when it is also self, since self is placed at index 0 next.
        if (hostMember != null) {
            if (!selfMember.getUserid().equals(hostMember.getUserid())) {
                tmpMembers.add(0, hostMember);//主持人放前面
            }
        }

        if (selfMember != null) {
            tmpMembers.add(0, selfMember);//自己放最前面
        }
        meetingState.setMembers(tmpMembers);
    }

    /**
     * Replaces every entry with the same user id in place, keeping its position, and appends the
     * model only if no entry matches. Host status is not updated here. A co-host is added to the
     * map, but a "0" co-host flag does not remove one. The member map must be non-null here.
     */
    private void upsertMember(HxMeetingMemberModel defaultMember) {
        if (defaultMember == null)
            return;
        List<HxMeetingMemberModel> memberModels = meetingState.getMembers();
        // When no list exists yet, a new one is created and stored back through setMembers below.
        if (memberModels == null) {
            memberModels = new ArrayList<>();
        }
        //更新原有
        for (int i = 0; i < memberModels.size(); i++) {
            HxMeetingMemberModel model = memberModels.get(i);
            if (model.getUserid().equals(defaultMember.getUserid())) {
                memberModels.set(i, defaultMember);
            }
        }
        //添加
        if (!containsMember(memberModels, defaultMember)) {
            memberModels.add(defaultMember);
        }
        meetingState.setMembers(memberModels);

        // Recording self here keeps getSelfMember pointing at the same object that now sits in the
        // list.
        String isSelf = defaultMember.getIsmyself();
        if (isSelf.equals("1")) {
            meetingState.setMyself(defaultMember);
        }
        String isCoHost = defaultMember.getIscohost();
        if (isCoHost.equals("1")) {
            Map<String, HxMeetingMemberModel> cohostMap = meetingState.getMemberMap();
            cohostMap.put(defaultMember.getUserid(), defaultMember);
        }
    }

    /**
     * Linear scan by user id that stops at the first match.
     */
    private boolean containsMember(List<HxMeetingMemberModel> memberModels, HxMeetingMemberModel defaultMember) {
        boolean result = false;
        for (HxMeetingMemberModel model : memberModels) {
            if (model.getUserid().equals(defaultMember.getUserid())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void setMuteOnJoin(String muteOnJoin) {
        if (!TextUtils.isEmpty(muteOnJoin)) {
            meetingState.setMuteOnJoin(muteOnJoin);
        }
    }

    /**
     * getSelfMember returns a new detached model when no self is known, so in that case the value
     * is written to an object that is not kept.
     */
    public void setSelfAllowRecording(String allowRec) {
        getSelfMember().setAllowrecording(allowRec);
    }

    /**
     * Only the first member with a matching user id is updated; an unknown id changes nothing.
     */
    public void setAllowRecording(String userId, String allowRec) {
        List<HxMeetingMemberModel> members = meetingState.getMembers();
        if (members != null && members.size() > 0) {
            Iterator<HxMeetingMemberModel> iterator = members.iterator();
            while (iterator.hasNext()) {
                HxMeetingMemberModel model = iterator.next();
                if (model.getUserid().equals(userId)) {
                    model.setAllowrecording(allowRec);
                    break;
                }
            }
        }
    }

    /**
     * Returns quietly when there is no state or no list, and updates only the first matching
     * member.
     */
    public void setRaiseHand(String userId, String raiseHand) {
        if (meetingState == null || meetingState.getMembers() == null)
            return;
        for (int i = 0; i < meetingState.getMembers().size(); i++) {
            HxMeetingMemberModel model = meetingState.getMembers().get(i);
            if (model.getUserid().equals(userId)) {
                model.setIsraisehand(raiseHand);
                return;
            }
        }
    }

    /**
     * Updates the member's co-host flag and the co-host map. With automatic order it then moves
     * the member: self goes to index 0, a new co-host goes just after the host, and a demoted
     * co-host goes to the end. The host index is taken before the member is removed. Example:
     * promoting Y in [self, host, X, Y] gives hostIndex 1, then [self, host, X], then [self, host,
     * Y, X].
     */
    public void setCoHost(String userId, String isCoHost) {
        List<HxMeetingMemberModel> defaultMembers = meetingState.getMembers();
        int hostIndex = indexOfHost();

        if (userId == null || defaultMembers == null)
            return;

        boolean isArrangedByHand = isOrderArrangedByHand();

        HxMeetingMemberModel member = null;
        Iterator<HxMeetingMemberModel> iterator = defaultMembers.iterator();
        while (iterator.hasNext()) {
            HxMeetingMemberModel model = iterator.next();
            if (model.getUserid().equals(userId)) {
                model.setIscohost(isCoHost);
                member = model;
                break;
            }
        }
        if (member == null) {
            return;
        }
        // Any value other than "0" counts as a promotion in the map, but only "1" moves the member
        // next to the host below.
        if (isCoHost.equals("0")) {
            //从联席主持人列表中移除
            meetingState.getMemberMap().remove(userId);
        } else {
            meetingState.getMemberMap().put(userId, member);
        }
        if (!isArrangedByHand) {
            defaultMembers.remove(member);
            int index = -1;
            String selfUserId = meetingState.getMyself().getUserid();
            String memberUserId = member.getUserid();
            if (selfUserId.equals(memberUserId)) {
                index = 0;
            } else if (isCoHost.equals("1")) {
                // With no host, hostIndex is -1, so the co-host goes to index 0.
                index = hostIndex + 1;
            }
            if (index > -1) {
                defaultMembers.add(index, member);
            } else {
                defaultMembers.add(member);
            }
        }
    }

    /**
     * Demotes the recorded host and promotes the given user. With automatic order the old host
     * moves to the end unless it is self. The new host goes to index 0 if it is self, or to index
     * 1 right after self otherwise. Example: making B host in [self, H, A, B] gives [self, A, B,
     * H] after the demotion and [self, B, A, H] after the promotion.
     */
    public void setHost(String userId) {
        List<HxMeetingMemberModel> defaultMembers = meetingState.getMembers();
        if (userId == null || defaultMembers == null)
            return;

        boolean isArrangedByHand = getInstance().isOrderArrangedByHand();

        //撤销原主持人
        for (int i = 0; i < defaultMembers.size(); i++) {
            HxMeetingMemberModel model = defaultMembers.get(i);
            // The old host is found by the id stored in meetingState, so a host must be recorded;
            // only the first match is demoted.
            if (model.getUserid().equals(meetingState.getHost().getUserid())) {
                model.setIshost("0");
                if (!isArrangedByHand && !model.getUserid().equals(meetingState.getMyself().getUserid())) {
                    defaultMembers.remove(i);
                    defaultMembers.add(model);
                }
                break;
            }
        }

        HxMeetingMemberModel member = null;
        Iterator<HxMeetingMemberModel> iterator = defaultMembers.iterator();
        while (iterator.hasNext()) {
            HxMeetingMemberModel model = iterator.next();
            if (model.getUserid().equals(userId)) {
                model.setIshost("1");
                member = model;
                break;
            }
        }

        // An unknown user id returns here, after the old host's flag was cleared and before the
        // recorded host changes.
        if (member == null) {
            return;
        }
        // Writes self's host flag explicitly, clearing it when someone else becomes host.
        if (member.getUserid().equals(meetingState.getMyself().getUserid())) {
            meetingState.getMyself().setIshost("1");
        } else {
            meetingState.getMyself().setIshost("0");
        }

        if (!isArrangedByHand) {
            defaultMembers.remove(member);
            int position = 0;
            if (!member.getUserid().equals(meetingState.getMyself().getUserid())) {
                position = 1;
            }
            defaultMembers.add(position, member);
        }

        meetingState.setHost(member);
    }

    /**
     * Sets the member's top flag, then moves the member to the front for "1" or to the end for any
     * other value. It then marks the order as manual, so later role changes stop reordering. The
     * removal inside the iterator loop is followed at once by a break, so iteration never
     * continues over the changed list. The list must be non-null, and an unknown user id still
     * sets the manual flag.
     */
    public void moveToTop(String isTop, String userid) {
        List<HxMeetingMemberModel> defaultMembers = meetingState.getMembers();
        HxMeetingMemberModel member = null;
        Iterator<HxMeetingMemberModel> iterator = defaultMembers.iterator();
        while (iterator.hasNext()) {
            HxMeetingMemberModel model = iterator.next();
            if (model.getUserid().equals(userid)) {
                model.setIstop(isTop);
                member = model;
                defaultMembers.remove(model);
                break;
            }
        }
        if (member != null) {
            if (isTop.equals("1")) {
                defaultMembers.add(0, member);
            } else {
                defaultMembers.add(member);
            }
        }

        setTopEnabled();
    }

    public void setTopEnabled() {
        meetingState.setDidTop("1");
    }

    public void setDragEnabled() {
        meetingState.setDidDrag("1");
    }

    /**
     * The target index applies to the list after removal: moving A to "2" in [A, B, C] gives [B,
     * C] and then [B, C, A]. The position must parse as an int between 0 and the shortened size.
     * The order is marked manual even when the id is not found.
     */
    public void moveMember(String position, String userId) {
        int targetIndex = Integer.parseInt(position);
        List<HxMeetingMemberModel> defaultMembers = meetingState.getMembers();
        for (HxMeetingMemberModel model : defaultMembers) {
            if (model.getUserid().equals(userId)) {
                defaultMembers.remove(model);
                defaultMembers.add(targetIndex, model);
                break;
            }
        }

        setDragEnabled();
    }

    /**
     * Adds to the waiting list only users whose id is not there yet. Duplicates within the
     * incoming list are filtered too, because each accepted model joins the list that is searched
     * next.
     */
    public void addMembersIfAbsent(List<HxMeetingMemberModel> waitingMembers) {
        if (waitingMembers != null && waitingMembers.size() > 0) {
            List<HxMeetingMemberModel> defaultWaitingMembers = meetingState.getWaitingMembers();

            for (HxMeetingMemberModel model1 : waitingMembers) {
                boolean isExist = false;
                String userId = model1.getUserid();
                for (HxMeetingMemberModel model2 : defaultWaitingMembers) {
                    if (userId.equals(model2.getUserid())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    defaultWaitingMembers.add(model1);
                }
            }
        }
    }

    /**
     * Removes the first waiting member with the id; the break right after the removal keeps the
     * for-each loop from continuing over the modified list.
     */
    public void removeWaitingMember(String userId) {
        List<HxMeetingMemberModel> waitingMembers = meetingState.getWaitingMembers();
        for (HxMeetingMemberModel model : waitingMembers) {
            if (model.getUserid().equals(userId)) {
                waitingMembers.remove(model);
                break;
            }
        }
    }

    /**
     * Works on the main member list despite the local name, removes only the first match, and
     * leaves self, host and the co-host map untouched.
     */
    public void removeFromMembers(String userId) {
        List<HxMeetingMemberModel> waitingMembers = meetingState.getMembers();
        if (userId == null || waitingMembers == null)
            return;
        Iterator<HxMeetingMemberModel> iterator = waitingMembers.iterator();
        while (iterator.hasNext()) {
            HxMeetingMemberModel model = iterator.next();
            if (model.getUserid().equals(userId)) {
                waitingMembers.remove(model);
                break;
            }
        }
    }

    /**
     * Either flag at "1" switches setCoHost and setHost from reordering to flag-only updates; both
     * flags must be non-null.
     */
    public boolean isOrderArrangedByHand() {
        return (meetingState.getDidTop().equals("1")) || (meetingState.getDidDrag().equals("1"));
    }

    /**
     * Index of the first member flagged as host, or -1 when there is none or no list.
     */
    private int indexOfHost() {
        int result = -1;
        List<HxMeetingMemberModel> defaultMembers = meetingState.getMembers();
        if (defaultMembers != null) {
            for (int i = 0; i < defaultMembers.size(); i++) {
                HxMeetingMemberModel model = defaultMembers.get(i);
                String isHost = model.getIshost();
                if (isHost.equals("1")) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    public HxMeetingMemberModel getHostMember() {
        return meetingState.getHost();
    }

    /**
     * This is the device-side current camera, which is separate from getCurrentCamera and the
     * camera stored with the share state.
     */
    public CameraInfoModel getCameraInfo() {
        return deviceState != null ? deviceState.getCamera() : null;
    }

    /**
     * 设置分享摄像头
     */
    public void setShareCamera(final String shareFlag, final CameraInfoModel cameraInfoModel) {
        // Both values are stored as given, null included, so this can clear the shared camera;
        // applyMeetingJson sets camera info only for change flag "3".
        meetingState.setScreenShare(shareFlag);
        meetingState.setCameraInfo(cameraInfoModel);
    }


    public String getScreenShare() {
        return meetingState.getScreenShare();
    }

    public String getSupportWaitingRoom() {
        return meetingState.getSupportWaitingRoom();
    }

    public String getRename() {
        return meetingState.getRename();
    }

    public String getRecordPosition() {
        return meetingState.getRecordPosition();
    }

    public String getNameAmplification() {
        return meetingState.getNameAmplification();
    }

    public String getChatNotice() {
        return meetingState.getChatNotice();
    }

    public List<HxTemplateInfo> getGroupTemplates() {
        return meetingState.getSelectedTemplates();
    }

    public List<HxMeetingMemberModel> getMembers() {
        return meetingState.getMembers();
    }

    public List<HxMeetingMemberModel> getWaitingMembers() {
        return meetingState.getWaitingMembers();
    }

    /**
     * When no map is stored, a new empty map is returned, so entries put into it are not kept.
     */
    public Map<String, HxMeetingMemberModel> getCohostMap() {
        return meetingState.getMemberMap() != null ? meetingState.getMemberMap() : new HashMap<String, HxMeetingMemberModel>();
    }

    public String getInspectionInterval() {
        return meetingState.getInspectionInterval();
    }

    public String getLayout() {
        return meetingState.getLayout();
    }

    public String getWaitingRoom() {
        return meetingState.getWaitingRoom();
    }

    /**
     * The "1".equals form makes a null value read as false; isRecordingEnabled below calls equals
     * on the stored value and needs it non-null.
     */
    public boolean isInspectionEnabled() {
        return "1".equals(meetingState.getInspection());
    }

    public String getViewNum() {
        return meetingState.getViewNum();
    }

    public String getCcSupport() {
        return meetingState.getCcSupport();
    }

    /**
     * Never returns null, but the fallback list is not stored, so additions to it are lost.
     */
    public List<ChatInfo> getChatMessagesSafe() {
        List<ChatInfo> messages = meetingState.getChatMessages();
        return messages != null ? messages : new ArrayList<ChatInfo>();
    }

    /**
     * 添加新的聊天消息
     */
    public void addChatMessage(ChatInfo message) {
        // Creates the list on first use and stores it back, so later getChatMessagesSafe calls see
        // the same list.
        if (message != null) {
            List<ChatInfo> messages = meetingState.getChatMessages();
            if (messages == null) {
                messages = new ArrayList<>();
            }
            messages.add(message);
            meetingState.setChatMessages(messages);
        }
    }

    public List<CcInfo> getCcInfos() {
        List<CcInfo> ccInfos = meetingState.getCcInfos();
        return ccInfos != null ? ccInfos : new ArrayList<CcInfo>();
    }


    public void applySpeakerInfo(HxInfo info) {
        deviceState.setSpeakers(info.getSpeakerarr());
        deviceState.setSpeaker(info.getCurrentspeakermodel());
    }

    public void applyRecordInfo(HxInfo info) {
        meetingState.setRecordState(info.getChangeflag());
        meetingState.setRecordPosition(info.getPosition());
    }

    public String getAllowShare() {
        return meetingState.getAllowShare();
    }

    /**
     * Never returns null; without a known self, each call returns a new empty model whose changes
     * are not stored.
     */
    public HxMeetingMemberModel getSelfMember() {
        if (meetingState.getMyself() == null) {
            return new HxMeetingMemberModel();
        }
        return meetingState.getMyself();
    }

    public CameraInfoModel getCurrentCamera() {
        return meetingState.getCameraInfo();
    }

    public boolean isRecordingEnabled() {
        return meetingState.getRecording().equals("1");
    }

    public String getCcUserId() {
        return meetingState.getCcUserId();
    }

    /**
     * Falls back to 28 when the stored size is null or not an integer; the exception is only
     * printed.
     */
    public int getCcFontSize() {
        int viewNum = 28;
        try {
            viewNum = Integer.valueOf(meetingState.getFontSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewNum;
    }

    public String getChatEnabled() {
        return meetingState.getChatEnabled();
    }

    public String getRecordState() {
        return meetingState.getRecordState();
    }

    public void setDisplayChat(String showNow) {
        meetingState.setDisplayChat(showNow);
    }

    public void setHideMyVideo(String hide) {
        if (!TextUtils.isEmpty(hide)) {
            meetingState.setHiddenMyVideo(hide);
        }
    }

    public void setHideNoVideoMembers(String hide) {
        if (!TextUtils.isEmpty(hide)) {
            meetingState.setHiddenNoVideoMember(hide);
        }
    }

    /**
     * Clears the spotlight flag on every member, then sets the given value on the first match, so
     * at most one member keeps a non-"0" flag. Passing "0" or an unknown id leaves no one
     * spotlighted.
     */
    public void setSpotlightMember(String userId, String spotlight) {

        List<HxMeetingMemberModel> defaultMembers = meetingState.getMembers();
        if (userId == null || defaultMembers == null)
            return;

        Iterator<HxMeetingMemberModel> all = defaultMembers.iterator();
        while (all.hasNext()) {
            HxMeetingMemberModel model = all.next();
            model.setIsspotlight("0");
        }
        Iterator<HxMeetingMemberModel> iterator = defaultMembers.iterator();
        while (iterator.hasNext()) {
            HxMeetingMemberModel model = iterator.next();
            if (model.getUserid().equals(userId)) {
                model.setIsspotlight(spotlight);
                break;
            }
        }
    }

    public String getDisplayChat() {
        return meetingState.getDisplayChat();
    }

    public void setNameAmplification(String value) {
        if (!TextUtils.isEmpty(value)) {
            meetingState.setNameAmplification(value);
        }
    }

    public void setRename(String value) {
        if (!TextUtils.isEmpty(value)) {
            meetingState.setRename(value);
        }
    }

    public List<LiveMember> getLiveMembers() {
        return meetingState.getLiveMembers();
    }

    public void setLiveMembers(List<LiveMember> liveMembers) {
        if (liveMembers != null) {
            meetingState.setLiveMembers(liveMembers);
        }
    }

    public String getHiddenNoVideoMember() {
        return meetingState.getHiddenNoVideoMember();
    }

    public String getLockVideoUserId() {
        return meetingState.getLockVideoUserId();
    }

    public String getLockState() {
        return meetingState.getLockState();
    }

    public String getMuteOnJoin() {
        return meetingState.getMuteOnJoin();
    }

    public void setUnmuteBySelf(String unmuteBySelf) {
        if (!TextUtils.isEmpty(unmuteBySelf)) {
            meetingState.setAllowSpeak(unmuteBySelf);
        }
    }

    public void setWaitingRoom(String waitingRoom) {
        if (!TextUtils.isEmpty(waitingRoom)) {
            meetingState.setWaitingRoom(waitingRoom);
        }
    }

    /**
     * Unguarded, so null or empty clears the locked video user, which the JSON path cannot do.
     */
    public void setLockedVideoUser(String userId) {
        meetingState.setLockVideoUserId(userId);
    }

    public String getSelfAllowRecording() {
        return getSelfMember().getAllowrecording();
    }

    public String getHiddenMyVideo() {
        return meetingState.getHiddenMyVideo();
    }

    public List<HxTemplateInfo> getTemplates() {
        return meetingState.getTemplates();
    }

    /**
     * These caption setters store the value as given, null or empty included, unlike setCcUserId
     * below.
     */
    public void setCcSupport(String ccSupport) {
        meetingState.setCcSupport(ccSupport);
    }

    public void setCcHidden(String ccHidden) {
        meetingState.setCcHidden(ccHidden);
    }

    public void setCcFont(String ccFont) {
        meetingState.setFontSize(ccFont);
    }

    public void setCcUserId(String ccUserId) {
        if (!TextUtils.isEmpty(ccUserId)) {
            meetingState.setCcUserId(ccUserId);
        }
    }

    /**
     * Each argument is applied on its own and only when non-empty, so one view setting can be
     * changed by passing empty values for the rest.
     */
    public void setVideoView(String type, String count, String inspection, String inspectionInterval) {
        if (!TextUtils.isEmpty(type)) {
            meetingState.setLayout(type);
        }
        if (!TextUtils.isEmpty(count)) {
            meetingState.setViewNum(count);
        }
        if (!TextUtils.isEmpty(inspection)) {
            meetingState.setInspection(inspection);
        }
        if (!TextUtils.isEmpty(inspectionInterval)) {
            meetingState.setInspectionInterval(inspectionInterval);
        }
    }

    public void setChatNotice(String chatNotice) {
        meetingState.setChatNotice(chatNotice);
    }

    public String getCcHidden() {
        return meetingState.getCcHidden();
    }

    public String getAllowSpeak() {
        return meetingState.getAllowSpeak();
    }

    /**
     * Replaces the caption list, but a null or empty list is ignored, so captions cannot be
     * cleared this way; addCcInfos appends instead.
     */
    public void setCcInfos(List<CcInfo> ccInfos) {
        if (ccInfos != null && ccInfos.size() > 0) {
            meetingState.setCcInfos(ccInfos);
        }
    }
    /**
     * Same rule for chat messages: a non-empty list replaces the stored one, and an empty list is
     * ignored.
     */
    public void setChatMessages(List<ChatInfo> chatInfos) {
        if (chatInfos != null && chatInfos.size() > 0) {
            meetingState.setChatMessages(chatInfos);
        }
    }

    /**
     * Only the first template's groups are sorted, in place, before the whole list is stored as
     * the selected templates.
     */
    public void loadTemplates(List<HxTemplateInfo> hxTemplateInfos) {
        if (hxTemplateInfos != null && hxTemplateInfos.size() > 0) {
            HxTemplateInfo hxTemplateInfo = hxTemplateInfos.get(0);
            sortGroups(hxTemplateInfo);
            meetingState.setSelectedTemplates(hxTemplateInfos);
        }
    }

    /**
     * Sorts the groups by numeric gindex from high to low, and breaks ties by gid compared as
     * strings, also from high to low. Example: gindex "2" against "5" returns 5 - 2 = 3, so the
     * "5" group comes first. The raw list can hold other types; the comparator throws
     * ClassCastException for them, and Collections.sort passes that on. Each gindex must parse as
     * an int.
     */
    private void sortGroups(HxTemplateInfo hxTemplateInfo) {
        List groups = hxTemplateInfo.getGroupinfo();
        if (groups != null && groups.size() > 0) {
            Collections.sort(groups, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    if (o1 instanceof HxGroupInfo && o2 instanceof HxGroupInfo) {
                        HxGroupInfo group1 = (HxGroupInfo) o1;
                        HxGroupInfo group2 = (HxGroupInfo) o2;
                        if (group1.getGindex().equals(group2.getGindex())) {
                            return group2.getGid().compareTo(group1.getGid());
                        } else {
                            return Integer.parseInt(group2.getGindex()) - Integer.parseInt(group1.getGindex());
                        }
                    } else {
                        throw new java.lang.ClassCastException("不能转换为HxGroupInfo类型");
                    }
                }
            });
        }
    }

    /**
     * Maps the flags of a status message to an app status, checking them in a fixed priority, and
     * the first match wins. The order is: unauthorised room, starting, finished starting, in
     * meeting, left meeting, inviting, left inviting, mic test, speaker test, logged out, logged
     * in. The leaving cases apply only when the previous status matches, so a null previous
     * status, treated as normal, never triggers them.
     */
    public AppStatusType resolveAppStatus(HxInfo hxInfo, AppStatusType appStatus) {
        if (appStatus == null) {
            appStatus = AppStatusType.APP_STATUS_TYPE_NORMAL;
        }
        AppStatusType result = AppStatusType.APP_STATUS_TYPE_NORMAL;
        //房间未授权，禁止使用
        if (!TextUtils.isEmpty(hxInfo.getIsroomsauthed()) && hxInfo.getIsroomsauthed().equals("0")) {
            result = AppStatusType.APP_STATUS_TYPE_DISABLE;
        }
        //正在发起会议
        else if (!TextUtils.isEmpty(hxInfo.getIsstarting()) && hxInfo.getIsstarting().equals("1")) {
            result = AppStatusType.APP_STATUS_TYPE_STARTING_MEETING;
        }
        //发起会议已结束，回到首页
        else if (!TextUtils.isEmpty(hxInfo.getIsstarting()) && hxInfo.getIsstarting().equals("0") && appStatus == AppStatusType.APP_STATUS_TYPE_STARTING_MEETING && TextUtils.isEmpty(hxInfo.getIsmeeting())) {
            // Example: isstarting "0" after STARTING_MEETING with ismeeting empty gives HOME here;
            // with ismeeting "1" this test fails and the next branch gives IN_MEETING.
            result = AppStatusType.APP_STATUS_TYPE_HOME;
        }
        //在会议中
        else if (!TextUtils.isEmpty(hxInfo.getIsmeeting()) && hxInfo.getIsmeeting().equals("1")) {
            result = AppStatusType.APP_STATUS_TYPE_IN_MEETING;
        }
        //不在会议中从会议中退出
        else if (!TextUtils.isEmpty(hxInfo.getIsmeeting()) && hxInfo.getIsmeeting().equals("0") && appStatus == AppStatusType.APP_STATUS_TYPE_IN_MEETING) {
            result = AppStatusType.APP_STATUS_TYPE_HOME;
        }
        //正在邀请
        else if (!TextUtils.isEmpty(hxInfo.getIsinviting()) && hxInfo.getIsinviting().equals("1")) {
            result = AppStatusType.APP_STATUS_TYPE_INVITING;
        }
        //从邀请中退出，回到首页
        else if (!TextUtils.isEmpty(hxInfo.getIsinviting()) && hxInfo.getIsinviting().equals("0") && appStatus == AppStatusType.APP_STATUS_TYPE_INVITING) {
            result = AppStatusType.APP_STATUS_TYPE_HOME;
        }
        //正在测试麦克风
        else if (!TextUtils.isEmpty(hxInfo.getIstestingmic()) && hxInfo.getIstestingmic().equals("1")) {
            result = AppStatusType.APP_STATUS_TYPE_TESTING_MIC;
        }
        //正在测试扬声器
        else if (!TextUtils.isEmpty(hxInfo.getIstestingspeaker()) && hxInfo.getIstestingspeaker().equals("1")) {
            result = AppStatusType.APP_STATUS_TYPE_TESTING_SPEAKER;
        }
        //未登录
        else if (!TextUtils.isEmpty(hxInfo.getIslogined()) && hxInfo.getIslogined().equals("0")) {
            result = AppStatusType.APP_STATUS_TYPE_NOT_LOGIN;
        }
        //已登录回到首页
        else if (!TextUtils.isEmpty(hxInfo.getIslogined()) && hxInfo.getIslogined().equals("1")) {
            result = AppStatusType.APP_STATUS_TYPE_HOME;
        }

        // When no rule matched, the result is reported as null rather than as NORMAL.
        if (result == AppStatusType.APP_STATUS_TYPE_NORMAL) {
            result = null;
        }
        return result;
    }
}

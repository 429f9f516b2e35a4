/*
 * Holds one device configuration: the current microphone, speaker and camera, a list of each
 * device kind, and string settings for advanced audio, noise suppression and mirroring. All three
 * device objects and all three lists start non-null, but every setter stores whatever it is given,
 * null included. The getters return the fields themselves, so a caller that changes a returned
 * list or model changes this config directly.
 */
package com.lc.room.transfer.entity.audio;

import com.lc.room.transfer.socket.entity.CameraInfoModel;
import com.lc.room.transfer.socket.entity.MicrophoneInfoModel;
import com.lc.room.transfer.socket.entity.SpeakerInfoModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfig {

    private String advancedAudio; //advanced audio switch

    private MicrophoneInfoModel microphone = new MicrophoneInfoModel();//麦序信息

    private SpeakerInfoModel speaker = new SpeakerInfoModel();//扬声器信息

    private CameraInfoModel camera = new CameraInfoModel();

    private List<MicrophoneInfoModel> microphones = new ArrayList<>();//麦序信息

    private List<SpeakerInfoModel> speakers = new ArrayList<>();//扬声器信息

    private List<CameraInfoModel> cameras = new ArrayList<>();

    private String suppressNoise; //noise suppression level

    /**
     * A new config starts with mirror "0", not null.
     */
    private String mirror = "0";

    public String getAdvancedAudio() {
        return advancedAudio;
    }

    /**
     * Returns the live list, not a copy, so adding to or removing from it changes this config.
     */
    public List<CameraInfoModel> getCameras() {
        return cameras;
    }

    public CameraInfoModel getCamera() {
        return camera;
    }

    public MicrophoneInfoModel getMicrophone() {
        return microphone;
    }

    public SpeakerInfoModel getSpeaker() {
        return speaker;
    }

    public List<MicrophoneInfoModel> getMicrophones() {
        return microphones;
    }

    public String getMirror() {
        return mirror;
    }

    public List<SpeakerInfoModel> getSpeakers() {
        return speakers;
    }

    public String getSuppressNoise() {
        return suppressNoise;
    }

    public void setAdvancedAudio(String advancedAudio) {
        this.advancedAudio = advancedAudio;
    }

    /**
     * Keeps the caller's list reference. Later changes to that list show up here, and passing null
     * makes getCameras return null.
     */
    public void setCameras(List<CameraInfoModel> cameras) {
        this.cameras = cameras;
    }

    public void setCamera(CameraInfoModel camera) {
        this.camera = camera;
    }

    public void setMicrophone(MicrophoneInfoModel microphone) {
        this.microphone = microphone;
    }

    public void setSpeaker(SpeakerInfoModel speaker) {
        this.speaker = speaker;
    }

    public void setMicrophones(List<MicrophoneInfoModel> microphones) {
        this.microphones = microphones;
    }

    public void setMirror(String mirror) {
        this.mirror = mirror;
    }

    public void setSpeakers(List<SpeakerInfoModel> speakers) {
        this.speakers = speakers;
    }

    public void setSuppressNoise(String suppressNoise) {
        this.suppressNoise = suppressNoise;
    }
}

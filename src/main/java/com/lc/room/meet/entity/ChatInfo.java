/*
 * Holds one chat message as plain strings: the text in content plus an id and a display name for
 * both the sender and the receiver. Nothing is checked or derived, so each setter stores its
 * argument as given and each getter returns it.
 */
package com.lc.room.meet.entity;

import com.lc.room.common.model.IProguard;

/**
 * 聊天信息
 */
public class ChatInfo implements IProguard {
    /**
     * Every field starts null, so a message built by hand has no text until setContent runs.
     */
    private String content;
    private String receiverid;
    private String receivername;
    private String sendid;
    private String sendname;

    public String getContent() {
        return content;
    }

    public String getReceiverid() {
        return receiverid;
    }

    public String getReceivername() {
        return receivername;
    }

    public String getSendid() {
        return sendid;
    }

    public String getSendname() {
        return sendname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReceiverid(String receiverid) {
        this.receiverid = receiverid;
    }

    public void setReceivername(String receivername) {
        this.receivername = receivername;
    }

    public void setSendid(String sendid) {
        this.sendid = sendid;
    }

    public void setSendname(String sendname) {
        this.sendname = sendname;
    }
}

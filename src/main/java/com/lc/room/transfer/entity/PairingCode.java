/*
 * A pairing record in which all eight fields, ip and port included, are Strings set and read
 * through plain accessors. Nothing is validated, and any field that is never set stays null.
 */
package com.lc.room.transfer.entity;

import com.lc.room.common.model.IProguard;

public class PairingCode implements IProguard {
    private String createdate;
    private String id;
    private String ip;
    private String machineid;
    private String pairingcode;
    private String port;
    private String updatedate;
    private String verificationcode;

    public String getCreatedate() {
        return createdate;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getMachineid() {
        return machineid;
    }

    public String getPairingcode() {
        return pairingcode;
    }

    /**
     * The port comes back as text. Turning it into a number, for example with Integer.parseInt,
     * throws on null or on non-digit input.
     */
    public String getPort() {
        return port;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public String getVerificationcode() {
        return verificationcode;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMachineid(String machineid) {
        this.machineid = machineid;
    }

    public void setPairingcode(String pairingcode) {
        this.pairingcode = pairingcode;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public void setVerificationcode(String verificationcode) {
        this.verificationcode = verificationcode;
    }
}

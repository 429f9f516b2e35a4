/*
 * Holds an update-version record as mutable string fields plus an int id, set and read through
 * plain accessors. The one derived value is forceUpdate, which reads only forcesign and none of
 * the other fields.
 */
package com.lc.room.transfer.entity;

import com.lc.room.common.model.IProguard;

public class HxVersion implements IProguard {

    private String costype;
    private String createdat;
    private String cversion;
    private String forcesign;
    private int id;
    private String md5;
    private String updatedesc;
    private String url;


    /**
     * Only the exact string "Y" returns true; null, "y", "N" or any other value returns false.
     * Calling equals on the literal keeps a null forcesign from throwing.
     */
    public boolean forceUpdate(){
       if ("Y".equals(forcesign))
       {
           return true;
       }
       return false;
    }

    public String getCostype() {
        return costype;
    }

    public void setCostype(String costype) {
        this.costype = costype;
    }

    public String getCreatedat() {
        return createdat;
    }

    public void setCreatedat(String createdat) {
        this.createdat = createdat;
    }

    public String getCversion() {
        return cversion;
    }

    public void setCversion(String cversion) {
        this.cversion = cversion;
    }

    public String getForcesign() {
        return forcesign;
    }

    public void setForcesign(String forcesign) {
        this.forcesign = forcesign;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUpdatedesc() {
        return updatedesc;
    }

    public void setUpdatedesc(String updatedesc) {
        this.updatedesc = updatedesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

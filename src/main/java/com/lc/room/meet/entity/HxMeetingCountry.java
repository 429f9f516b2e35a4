/*
 * Holds one country entry: country, country_en and a firstletter string that fastjson leaves out
 * of its JSON output.
 */
package com.lc.room.meet.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.lc.room.common.model.IProguard;

public class HxMeetingCountry implements IProguard {
    private String country;
    private String country_en;
    /**
     * serialize = false affects only writing, so fastjson can still read firstletter from JSON,
     * and setFirstletter still works.
     */
    @JSONField(serialize = false)
    private String firstletter;

    public String getCountry() {
        return country;
    }

    public String getCountry_en() {
        return country_en;
    }

    public String getFirstletter() {
        return firstletter;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountry_en(String country_en) {
        this.country_en = country_en;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }
}

/*
 * Carries one snapshot of meeting statistics as twenty-five independent string fields, each with
 * its own getter and setter and nothing that links one to another. No value is parsed,
 * range-checked or defaulted, so every field starts null and keeps whatever text it is given. Code
 * that compares, sums or charts a value has to parse it itself and handle null or non-numeric
 * text.
 */
package com.lc.room.transfer.socket.entity;

import com.lc.room.common.model.IProguard;

/**
 * 会议统计信息（statisticalall / statisticalaudio / statisticalvideo / statisticalshare 的 statistics）。
 * 所有值都是字符串。
 */
public class Statistics implements IProguard {
    /**
     * cpuname is free text; cpuusage and allcpuusage are separate strings, and nothing here keeps
     * them consistent with each other.
     */
    private String cpuname;
    private String cpuusage;
    private String allcpuusage;
    /**
     * The three memory fields and the two percentage fields have no derived values:
     * appmemorypercentage is not computed from appmemory and allmemory here, so setting one leaves
     * the others as they were.
     */
    private String memory;
    private String allmemory;
    private String appmemory;
    private String appmemorypercentage;
    private String allmemorypercentage;
    /**
     * bandwidth through version are unpaired strings, each set on its own.
     */
    private String bandwidth;
    private String nettype;
    private String proxy;
    private String contype;
    private String center;
    private String encryption;
    private String version;
    /**
     * From here the fields come in pairs, one ending in send and one in receive, for latency,
     * jitter, packageloss and resolution; a caller that fills one side must fill the other itself.
     */
    private String latencysend;
    private String latencyreceive;
    private String jittersend;
    private String jitterreceive;
    private String packagelosssend;
    private String packagelossreceive;
    private String resolutionsend;
    private String resolutionreceive;
    /**
     * fps has no send suffix yet sits beside fpsreceive; accessor names mirror the field names
     * exactly, so a rename has to change field, getter and setter together.
     */
    private String fps;
    private String fpsreceive;

    /**
     * Each getter returns the stored reference as is, so it returns null until the matching setter
     * has run.
     */
    public String getCpuname() {
        return cpuname;
    }

    public String getCpuusage() {
        return cpuusage;
    }

    public String getAllcpuusage() {
        return allcpuusage;
    }

    public String getMemory() {
        return memory;
    }

    public String getAllmemory() {
        return allmemory;
    }

    public String getAppmemory() {
        return appmemory;
    }

    public String getAppmemorypercentage() {
        return appmemorypercentage;
    }

    public String getAllmemorypercentage() {
        return allmemorypercentage;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public String getNettype() {
        return nettype;
    }

    public String getProxy() {
        return proxy;
    }

    public String getContype() {
        return contype;
    }

    public String getCenter() {
        return center;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getVersion() {
        return version;
    }

    public String getLatencysend() {
        return latencysend;
    }

    public String getLatencyreceive() {
        return latencyreceive;
    }

    public String getJittersend() {
        return jittersend;
    }

    public String getJitterreceive() {
        return jitterreceive;
    }

    public String getPackagelosssend() {
        return packagelosssend;
    }

    public String getPackagelossreceive() {
        return packagelossreceive;
    }

    public String getResolutionsend() {
        return resolutionsend;
    }

    public String getResolutionreceive() {
        return resolutionreceive;
    }

    public String getFps() {
        return fps;
    }

    public String getFpsreceive() {
        return fpsreceive;
    }

    /**
     * Each setter stores its argument unchanged, null and empty text included, with no trimming or
     * parsing.
     */
    public void setCpuname(String cpuname) {
        this.cpuname = cpuname;
    }

    public void setCpuusage(String cpuusage) {
        this.cpuusage = cpuusage;
    }

    public void setAllcpuusage(String allcpuusage) {
        this.allcpuusage = allcpuusage;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setAllmemory(String allmemory) {
        this.allmemory = allmemory;
    }

    public void setAppmemory(String appmemory) {
        this.appmemory = appmemory;
    }

    public void setAppmemorypercentage(String appmemorypercentage) {
        this.appmemorypercentage = appmemorypercentage;
    }

    public void setAllmemorypercentage(String allmemorypercentage) {
        this.allmemorypercentage = allmemorypercentage;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setNettype(String nettype) {
        this.nettype = nettype;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setContype(String contype) {
        this.contype = contype;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The send and receive setters are independent, so updating both directions takes two calls.
     */
    public void setLatencysend(String latencysend) {
        this.latencysend = latencysend;
    }

    public void setLatencyreceive(String latencyreceive) {
        this.latencyreceive = latencyreceive;
    }

    public void setJittersend(String jittersend) {
        this.jittersend = jittersend;
    }

    public void setJitterreceive(String jitterreceive) {
        this.jitterreceive = jitterreceive;
    }

    public void setPackagelosssend(String packagelosssend) {
        this.packagelosssend = packagelosssend;
    }

    public void setPackagelossreceive(String packagelossreceive) {
        this.packagelossreceive = packagelossreceive;
    }

    public void setResolutionsend(String resolutionsend) {
        this.resolutionsend = resolutionsend;
    }

    public void setResolutionreceive(String resolutionreceive) {
        this.resolutionreceive = resolutionreceive;
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public void setFpsreceive(String fpsreceive) {
        this.fpsreceive = fpsreceive;
    }
}

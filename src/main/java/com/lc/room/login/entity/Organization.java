/*
 * Holds one organization record as sixteen text fields, each with a plain getter and setter and no
 * checks, so any field is null until set. Time stamps, counts and ids such as ctime, utime, maxnum
 * and seqid are kept as raw text; nothing here parses, compares or orders them, so that is left to
 * the code that reads them.
 */
package com.lc.room.login.entity;

import com.lc.room.common.model.IProguard;

public class Organization implements IProguard{

	/**
	 * ctime and utime are stored exactly as given; any date parsing or time zone handling must
	 * happen in callers.
	 */
	private String ctime;
	private String id;
	private String isauth;
	private String maxnum;
	private String orgadmin;
	private String orgeid;
	private String orglevels;
	private String orgname;
	/**
	 * orgparent and orgtopid are plain text, not references to other Organization objects, so
	 * nothing here resolves them.
	 */
	private String orgparent;
	private String orgshortname;
	private String orgtopid;
	private String orgtype;
	private String orgver;
	private String seqid;
	private String status;
	private String utime;
	
	public String getCtime() {
		return ctime;
	}
	public String getId() {
		return id;
	}
	public String getIsauth() {
		return isauth;
	}
	public String getMaxnum() {
		return maxnum;
	}
	public String getOrgadmin() {
		return orgadmin;
	}
	public String getOrgeid() {
		return orgeid;
	}
	public String getOrglevels() {
		return orglevels;
	}
	public String getOrgname() {
		return orgname;
	}
	public String getOrgparent() {
		return orgparent;
	}
	public String getOrgshortname() {
		return orgshortname;
	}
	public String getOrgtopid() {
		return orgtopid;
	}
	public String getOrgtype() {
		return orgtype;
	}
	public String getOrgver() {
		return orgver;
	}
	public String getSeqid() {
		return seqid;
	}
	public String getStatus() {
		return status;
	}
	public String getUtime() {
		return utime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsauth(String isauth) {
		this.isauth = isauth;
	}
	public void setMaxnum(String maxnum) {
		this.maxnum = maxnum;
	}
	public void setOrgadmin(String orgadmin) {
		this.orgadmin = orgadmin;
	}
	public void setOrgeid(String orgeid) {
		this.orgeid = orgeid;
	}
	public void setOrglevels(String orglevels) {
		this.orglevels = orglevels;
	}
	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}
	public void setOrgparent(String orgparent) {
		this.orgparent = orgparent;
	}
	public void setOrgshortname(String orgshortname) {
		this.orgshortname = orgshortname;
	}
	public void setOrgtopid(String orgtopid) {
		this.orgtopid = orgtopid;
	}
	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}
	public void setOrgver(String orgver) {
		this.orgver = orgver;
	}
	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUtime(String utime) {
		this.utime = utime;
	}
	
	
	
}

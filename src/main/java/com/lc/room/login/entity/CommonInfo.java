/*
 * Carries three text values, a meeting id, a user name and a version, through plain getters and
 * setters; nothing is checked or derived, so unset fields read as null.
 */
package com.lc.room.login.entity;

import com.lc.room.common.model.IProguard;

public class CommonInfo implements IProguard{

	private String meetingid;
	private String username;
	private String version;
	
	public String getMeetingid() {
		return meetingid;
	}
	public String getUsername() {
		return username;
	}
	public String getVersion() {
		return version;
	}
	public void setMeetingid(String meetingid) {
		this.meetingid = meetingid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
	
}

/*
 * Holds one account entry as plain mutable state: six text fields and a selection flag. Each field
 * is read and written only through its own getter and setter, with no validation, so any text
 * field stays null until it is set.
 */
package com.lc.room.login.entity;

import com.lc.room.common.model.IProguard;

public class Account implements IProguard{
	
	private String id;
	private String online;
	private String serialnumber;
	private String userid;
	private String username;
	private String utel;
	/**
	 * Starts false, so a new entry is unselected until setSelected(true) is called; it is the only
	 * field with an initial value.
	 */
	private boolean isSelected = false;
	
	
	public String getId() {
		return id;
	}
	public String getOnline() {
		return online;
	}
	public String getSerialnumber() {
		return serialnumber;
	}
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getUtel() {
		return utel;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOnline(String online) {
		this.online = online;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setSerialnumber(String serialnumber) {
		this.serialnumber = serialnumber;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setUtel(String utel) {
		this.utel = utel;
	}
	
	
	

}

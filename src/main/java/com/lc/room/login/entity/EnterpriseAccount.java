/*
 * Holds an enterprise account record as sixteen mutable fields: fifteen text values and one list
 * of Detail entries, each with a plain getter and setter and no validation. Values that look
 * numeric, such as money and room_count, stay text here, so callers must parse them and handle
 * null or malformed input themselves.
 */
package com.lc.room.login.entity;

import com.lc.room.common.model.IProguard;

import java.util.List;

public class EnterpriseAccount implements IProguard{

	private String a;
	private String acctname;
	private String aid;
	private String b;
	private String bcmc;
	private String channel;
	/**
	 * getDetails returns this same list reference and setDetails stores the caller's list as
	 * given, so a change made on either side is seen by both; it stays null until set.
	 */
	private List<Detail> details;
	private String is_bc;
	private String is_gn;
	private String is_gw;
	private String money;
	private String pname;
	private String room_count;
	private String type;
	private String upid;
	private String v;
	
	
	public String getA() {
		return a;
	}
	public String getAcctname() {
		return acctname;
	}
	public String getAid() {
		return aid;
	}
	public String getB() {
		return b;
	}
	public String getBcmc() {
		return bcmc;
	}
	public String getChannel() {
		return channel;
	}
	public List<Detail> getDetails() {
		return details;
	}
	public String getIs_bc() {
		return is_bc;
	}
	public String getIs_gn() {
		return is_gn;
	}
	public String getIs_gw() {
		return is_gw;
	}
	public String getMoney() {
		return money;
	}
	public String getPname() {
		return pname;
	}
	public String getRoom_count() {
		return room_count;
	}
	public String getType() {
		return type;
	}
	public String getUpid() {
		return upid;
	}
	public String getV() {
		return v;
	}
	public void setA(String a) {
		this.a = a;
	}
	public void setAcctname(String acctname) {
		this.acctname = acctname;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public void setB(String b) {
		this.b = b;
	}
	public void setBcmc(String bcmc) {
		this.bcmc = bcmc;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public void setDetails(List<Detail> details) {
		this.details = details;
	}
	public void setIs_bc(String is_bc) {
		this.is_bc = is_bc;
	}
	public void setIs_gn(String is_gn) {
		this.is_gn = is_gn;
	}
	public void setIs_gw(String is_gw) {
		this.is_gw = is_gw;
	}
	

	public void setMoney(String money) {
		this.money = money;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setRoom_count(String room_count) {
		this.room_count = room_count;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUpid(String upid) {
		this.upid = upid;
	}
	public void setV(String v) {
		this.v = v;
	}
	/**
	 * Declared as a non-static inner class, so each Detail is tied to an enclosing
	 * EnterpriseAccount instance and creating one directly needs outer.new Detail(); its four text
	 * fields follow the same unchecked getter and setter pattern.
	 */
	public class Detail implements IProguard{

		private String ability;
		private String product;
		private String remainder;
		private String type;
		
		public String getAbility() {
			return ability;
		}
		public String getProduct() {
			return product;
		}
		public String getRemainder() {
			return remainder;
		}
		public String getType() {
			return type;
		}
		public void setAbility(String ability) {
			this.ability = ability;
		}
		public void setProduct(String product) {
			this.product = product;
		}
		public void setRemainder(String remainder) {
			this.remainder = remainder;
		}
		public void setType(String type) {
			this.type = type;
		}
		
	}
}

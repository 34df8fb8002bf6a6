/*
 * Carries a patient's basic details between server JSON and the screens. Gender, marriage and
 * bearing are booleans that default to false, and birthday starts as an empty string. Every field
 * except userid has a setter.
 */
package com.prinovia.healthinquiry.util;

/**
 * A patient's basic information as Gson reads and writes it (URL.PATIENTINFO, URL.ADDPATIENT,
 * URL.SAVEPATIENTINFO); the fields are the server's keys.
 */
public class PatientInfo {
	private String singleid;
	private String telephone;
	private String realname;
	private boolean gender;// 男为true
	// 出生日期 yyyy-MM-dd；调用方按"-"拆分，所以不为null
	private String birthday = "";
	private String idcard;
	private String profession;
	private boolean marriage;// 已婚为true
	private boolean bearing;// 已育为true
	private String address;
	private String nation;
	private String education;
	private String avatar;// 头像地址
	private String treattime;// 就诊时间
	/**
	 * There is no setter, so nothing in this class's methods can change it.
	 */
	private String userid;

	public String getSingleid() {
		return singleid;
	}

	public void setSingleid(String singleid) {
		this.singleid = singleid;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public boolean getGender() {
		return gender;
	}

	public void setGender(boolean gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		// This returns "" even after setBirthday(null), so a caller splitting on "-" gets a single
		// empty part instead of a NullPointerException.
		return birthday == null ? "" : birthday;
	}

	/**
	 * null is accepted here; the getter hides it.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public boolean getMarriage() {
		return marriage;
	}

	public void setMarriage(boolean marriage) {
		this.marriage = marriage;
	}

	public boolean getBearing() {
		return bearing;
	}

	public void setBearing(boolean bearing) {
		this.bearing = bearing;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTreattime() {
		return treattime;
	}

	public void setTreattime(String treattime) {
		this.treattime = treattime;
	}

	public String getUserid() {
		return userid;
	}
}

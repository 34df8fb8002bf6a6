package com.prinovia.healthinquiry.util;

/**
 * A row of the patient list (URL.PATIENTLIST); the fields are the server's keys.
 */
public class Patient {
	private String userid;
	private String singleid;
	private String realname;
	private String telephone;
	private String gender;
	/**
	 * It starts as "", so a row with no birthday reads as empty rather than null; the other fields
	 * start null.
	 */
	private String birthday = "";

	public String getUserid() {
		return userid;
	}

	public String getSingleid() {
		return singleid;
	}

	public String getRealName() {
		return realname;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}
}

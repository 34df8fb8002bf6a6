package com.prinovia.healthinquiry.util;

/**
 * 药品目录搜索结果的一行 (Gson): the server's keys are medicineid and name.
 */
public class AddYP {
	/**
	 * Gson fills this by field name, and a missing key leaves it null.
	 */
	private String medicineid;
	private String name;

	public String getMedicineid() {
		return medicineid;
	}

	public String getName() {
		return name;
	}
}

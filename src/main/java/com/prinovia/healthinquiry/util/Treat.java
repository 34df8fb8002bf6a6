/*
 * A plain holder for one row of the treatment list, with a getter and a setter for each field. The
 * ints start at 0, which is none of the listed sign values, and the strings start at null.
 */
package com.prinovia.healthinquiry.util;

/**
 * 冠心病治疗记录的一行: sign 1 支架手术标题, 2 支架, 3 心脏搭桥手术标题, 4 搭桥; del 1 标记删除.
 */
public class Treat {
	/**
	 * Only values 1 to 4 are listed, and 0 is what the field holds before setSign runs.
	 */
	private int sign;
	private String title;
	private int num;
	private String addtime;
	private String number;
	private String type;
	private String type2;
	private String type3;
	private String checktime;
	private String qxg_number;
	/**
	 * This is only a flag; nothing in this class removes a row marked 1.
	 */
	private int del;

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType2() {
		return type2;
	}

	public void setType2(String type2) {
		this.type2 = type2;
	}

	public String getType3() {
		return type3;
	}

	public void setType3(String type3) {
		this.type3 = type3;
	}

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}

	public String getQxg_number() {
		return qxg_number;
	}

	public void setQxg_number(String qxg_number) {
		this.qxg_number = qxg_number;
	}

	public int getDel() {
		return del;
	}

	public void setDel(int del) {
		this.del = del;
	}
}

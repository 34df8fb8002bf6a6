/*
 * Holds one patient's lifestyle answers (exercise, smoking, drinking, diet, bowel habits, sleep
 * and mood) as a mutable bean with a getter and setter per field and no other logic. Values pass
 * through unchanged: setters neither validate nor convert, so counts such as cigarettes per day
 * stay whatever text the caller stored. The three primitive booleans start false, and every String
 * field stays null until it is set.
 */
package com.prinovia.healthinquiry.util;

public class Patientshxg {

	/**
	 * 用户ID
	 */
	private String userid;
	
	
	/**
	 *戒烟时间
	 */
	private String smoke_stoped_month;
	
	/**
	 *饮酒频率
	 */
	private String drink_perWeek;
	
	
	
	/**
	 * Under JavaBeans naming this pair exposes the property smoke_stoped_month with its
	 * underscore, so anything that maps properties by name must use that exact spelling.
	 */
	public String getSmoke_stoped_month() {
		return smoke_stoped_month;
	}

	public void setSmoke_stoped_month(String smoke_stoped_month) {
		this.smoke_stoped_month = smoke_stoped_month;
	}

	public String getDrink_perWeek() {
		return drink_perWeek;
	}

	public void setDrink_perWeek(String drink_perWeek) {
		this.drink_perWeek = drink_perWeek;
	}

	/**
	 * 生活习惯ID
	 */
	private String lifeHistoryid;
	
	
	
	

	/**
	 * Kept apart from userid, so one object carries both the record's own key and the patient it
	 * belongs to.
	 */
	public String getLifeHistoryid() {
		return lifeHistoryid;
	}

	public void setLifeHistoryid(String lifeHistoryid) {
		this.lifeHistoryid = lifeHistoryid;
	}

	/**
	 * 其他运动类型
	 */
	
	private String sport_type_other;

	/**
	 * 下面是sport，smoke，drink等所有字段
	 */
	/**
	 * 是否运动
	 */
	private boolean sport = false;
	/**
	 * 运动类型
	 */
	private String sport_type;
	/**
	 * 运动强度
	 */
	private String sport_intensity;
	/**
	 * 每次运动时间
	 */
	private String sport_time;
	/**
	 * 每周运动次数
	 */
	private String sport_frequency;

	/**
	 * 是否吸烟
	 */
	private String smoke;
	/**
	 * 每天吸多少支
	 */
	private String smoke_num;

	/**
	 * 吸烟年份
	 */
	private String smoke_years;

	/**
	 * 吸烟穿戴设备
	 */
	private String smoke_dec;
	/**
	 * 饮酒与否
	 */
	private String drink;
	/**
	 * 饮酒量
	 */
	private String drink_num;
	/**
	 * 饮酒类型
	 */
	private String drink_type;
	/**
	 * 饮用穿戴设备
	 */
	private String drink_dec;
	/**
	 * 饮食总体习惯
	 */
	private boolean diet = false;

	/**
	 * 二便：Eb 存入的八项选择的 JSON
	 */
	private String inc; 

	/**
	 * 睡眠症状
	 */
	private String sleep_symptom;
	/**
	 * 情绪评分
	 */
	private String mood_score;

	/**
	 * Returns the stored JSON text verbatim; nothing here parses it or checks that it holds eight
	 * choices, so callers must decode and validate it themselves.
	 */
	public String getInc() {
		return inc;
	}

	public void setInc(String inc) {
		this.inc = inc;
	}

	public String getSport_type_other() {
		return sport_type_other;
	}

	public void setSport_type_other(String sport_type_other) {
		this.sport_type_other = sport_type_other;
	}
	
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * A primitive boolean read through is..., so bean tools see the property sport; it reports
	 * false, never null, when unset, so an unanswered question looks the same as "no".
	 */
	public boolean isSport() {
		return sport;
	}

	public void setSport(boolean sport) {
		this.sport = sport;
	}

	public String getSport_type() {
		return sport_type;
	}

	public void setSport_type(String sport_type) {
		this.sport_type = sport_type;
	}

	public String getSport_intensity() {
		return sport_intensity;
	}

	public void setSport_intensity(String sport_intensity) {
		this.sport_intensity = sport_intensity;
	}

	public String getSport_time() {
		return sport_time;
	}

	public void setSport_time(String sport_time) {
		this.sport_time = sport_time;
	}

	public String getSport_frequency() {
		return sport_frequency;
	}

	public void setSport_frequency(String sport_frequency) {
		this.sport_frequency = sport_frequency;
	}

	/**
	 * Unlike sport, the smoking answer is a String, so an unset value is null and what counts as
	 * "yes" is left to whoever writes it; drink works the same way.
	 */
	public String getSmoke() {
		return smoke;
	}

	public void setSmoke(String smoke) {
		this.smoke = smoke;
	}

	public String getSmoke_num() {
		return smoke_num;
	}

	public void setSmoke_num(String smoke_num) {
		this.smoke_num = smoke_num;
	}

	public String getSmoke_years() {
		return smoke_years;
	}

	public void setSmoke_years(String smoke_years) {
		this.smoke_years = smoke_years;
	}

	public String getSmoke_dec() {
		return smoke_dec;
	}

	public void setSmoke_dec(String smoke_dec) {
		this.smoke_dec = smoke_dec;
	}

	public String getDrink() {
		return drink;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public String getDrink_num() {
		return drink_num;
	}

	public void setDrink_num(String drink_num) {
		this.drink_num = drink_num;
	}

	public String getDrink_type() {
		return drink_type;
	}

	public void setDrink_type(String drink_type) {
		this.drink_type = drink_type;
	}

	public String getDrink_dec() {
		return drink_dec;
	}

	public void setDrink_dec(String drink_dec) {
		this.drink_dec = drink_dec;
	}

	/**
	 * diet and sleep follow the same rule as sport: false by default, with no separate "not
	 * answered" state.
	 */
	public boolean isDiet() {
		return diet;
	}

	public void setDiet(boolean diet) {
		this.diet = diet;
	}

	/**
	 * The backing field is declared below these accessors; field order does not affect access in
	 * Java, and it starts null like the other Strings.
	 */
	public String getDiet_habbits() {
		return diet_habbits;
	}

	public void setDiet_habbits(String diet_habbits) {
		this.diet_habbits = diet_habbits;
	}

	private String diet_habbits;

	/**
	 * sleep and sleep_score are declared at the end of the class; sleep starts false while
	 * sleep_score stays null until set.
	 */
	public boolean isSleep() {
		return sleep;
	}

	public void setSleep(boolean sleep) {
		this.sleep = sleep;
	}

	public String getSleep_score() {
		return sleep_score;
	}

	public void setSleep_score(String sleep_score) {
		this.sleep_score = sleep_score;
	}

	public String getSleep_symptom() {
		return sleep_symptom;
	}

	public void setSleep_symptom(String sleep_symptom) {
		this.sleep_symptom = sleep_symptom;
	}

	public String getMood_score() {
		return mood_score;
	}

	public void setMood_score(String mood_score) {
		this.mood_score = mood_score;
	}

	private boolean sleep = false;
	private String sleep_score;

}

/*
 * Holds a patient's whole record as strings, one per section, each filled through its own setter.
 * Only drink and medicine have getters. The other fields leave the object only by their field
 * names, so renaming any field changes the key it appears under.
 */
package com.prinovia.healthinquiry.util;

/**
 * The preview of a patient's whole record, one HTML text a part; its field names are the keys
 * that assets/info.php reads.
 */
public class PatientAllInfo {

	/**
	 * These are the basic details. Like every field here, each stays null until its setter runs.
	 */
	private String gender, treatTime, bearing, marriage, singleId, telephone, realName, idcard, profession, address, nation, education, age;
	/**
	 * These are the allergy field, the history fields and a free remark, one string each.
	 */
	private String allergy_medicine, BP, CAD, chf, CNS, CVD, digestive, DM, gout, HL, kidney, lung, other_remark;
	/**
	 * These are the jzs_ fields, then the lifestyle fields.
	 */
	private String jzs_fq, jzs_mq, jzs_other, sport, mood, sleep, diet_habbits, inc, smoke, drink;
	/**
	 * These are lcbx_1 to lcbx_5, the medicine text and the two CAD_treat_ fields.
	 */
	private String lcbx_1, lcbx_2, lcbx_3, lcbx_4, lcbx_5, medicine, CAD_treat_CABG, CAD_treat_GMNZJZR;

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setTreatTime(String treatTime) {
		this.treatTime = treatTime;
	}

	public void setBearing(String bearing) {
		this.bearing = bearing;
	}

	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}

	public void setSingleId(String singleId) {
		this.singleId = singleId;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAllergy_medicine(String allergy_medicine) {
		this.allergy_medicine = allergy_medicine;
	}

	public void setBP(String BP) {
		this.BP = BP;
	}

	public void setCAD(String CAD) {
		this.CAD = CAD;
	}

	public void setChf(String chf) {
		this.chf = chf;
	}

	public void setCNS(String CNS) {
		this.CNS = CNS;
	}

	public void setCVD(String CVD) {
		this.CVD = CVD;
	}

	public void setDigestive(String digestive) {
		this.digestive = digestive;
	}

	public void setDM(String DM) {
		this.DM = DM;
	}

	public void setGout(String gout) {
		this.gout = gout;
	}

	public void setHL(String HL) {
		this.HL = HL;
	}

	public void setKidney(String kidney) {
		this.kidney = kidney;
	}

	public void setLung(String lung) {
		this.lung = lung;
	}

	public void setOther_remark(String other_remark) {
		this.other_remark = other_remark;
	}

	public void setJzs_fq(String jzs_fq) {
		this.jzs_fq = jzs_fq;
	}

	public void setJzs_mq(String jzs_mq) {
		this.jzs_mq = jzs_mq;
	}

	public void setJzs_other(String jzs_other) {
		this.jzs_other = jzs_other;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public void setSleep(String sleep) {
		this.sleep = sleep;
	}

	public void setDiet_habbits(String diet_habbits) {
		this.diet_habbits = diet_habbits;
	}

	public void setInc(String inc) {
		this.inc = inc;
	}

	public void setSmoke(String smoke) {
		this.smoke = smoke;
	}

	/**
	 * This is one of only two getters in the class; the other is getMedicine.
	 */
	public String getDrink() {
		return drink;
	}

	public void setDrink(String drink) {
		this.drink = drink;
	}

	public void setLcbx_1(String lcbx_1) {
		this.lcbx_1 = lcbx_1;
	}

	public void setLcbx_2(String lcbx_2) {
		this.lcbx_2 = lcbx_2;
	}

	public void setLcbx_3(String lcbx_3) {
		this.lcbx_3 = lcbx_3;
	}

	public void setLcbx_4(String lcbx_4) {
		this.lcbx_4 = lcbx_4;
	}

	public void setLcbx_5(String lcbx_5) {
		this.lcbx_5 = lcbx_5;
	}

	/**
	 * Apart from getDrink, this is the only field readable through a method.
	 */
	public String getMedicine() {
		return medicine;
	}

	public void setMedicine(String medicine) {
		this.medicine = medicine;
	}

	public void setCAD_treat_CABG(String CAD_treat_CABG) {
		this.CAD_treat_CABG = CAD_treat_CABG;
	}

	public void setCAD_treat_GMNZJZR(String CAD_treat_GMNZJZR) {
		this.CAD_treat_GMNZJZR = CAD_treat_GMNZJZR;
	}
}

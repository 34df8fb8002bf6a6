package com.prinovia.healthinquiry.util;

/**
 * A medicine of the patient's list, or an allergen. sign: the place in MyApplication.yplist of a
 * medicine that is not from the catalogue, or a negative mark for one that is; del: 1 when the
 * entry is unticked and goes at the next tidy-up.
 */
public class YP {
	private String medicineId;
	private String medicineName;
	/**
	 * There is no setter, so this is filled only by field name from outside.
	 */
	private String doctorMedicineid;
	/**
	 * A sign of 0 is a list place, not the catalogue mark, which is always negative.
	 */
	private int sign;
	private int del;

	public String getMedicineId() {
		return medicineId;
	}

	public void setMedicineId(String medicineId) {
		this.medicineId = medicineId;
	}

	public String getMedicineName() {
		return medicineName;
	}

	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}

	public String getDoctorMedicineid() {
		return doctorMedicineid;
	}

	public int getSign() {
		return sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	public int getDel() {
		return del;
	}

	public void setDel(int del) {
		this.del = del;
	}
}

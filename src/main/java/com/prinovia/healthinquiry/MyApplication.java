/*
 * Holds process-wide static state that the screens read and write directly: the token and account
 * stored after a successful sign-in, and the patient-record objects and medicine lists being
 * edited. The records and lists start as empty instances when the class loads, so they are
 * non-null unless a caller assigns or sets null. MainActivity replaces patientmk with a fresh
 * instance before opening a patient, and Qtyw prunes and reindexes yplist in place. The
 * application context is captured in onCreate, so getAppContext returns null if it is called
 * before the Application has been created.
 */
package com.prinovia.healthinquiry;

import android.app.Application;
import android.content.Context;

import com.prinovia.healthinquiry.util.PatientAllInfo;
import com.prinovia.healthinquiry.util.Patientjwbs;
import com.prinovia.healthinquiry.util.Patientjzs;
import com.prinovia.healthinquiry.util.Patientlcbx;
import com.prinovia.healthinquiry.util.Patientmk;
import com.prinovia.healthinquiry.util.Patientshxg;
import com.prinovia.healthinquiry.util.YP;
import com.prinovia.healthinquiry.util.YWjson;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens: the signed-in staff account and the record of the patient being
 * filled in.
 */
public class MyApplication extends Application {

	/**
	 * Copied from results.access_token of a successful sign-in; MainActivity appends it to the
	 * patient-list URL, so it is null until a sign-in succeeds.
	 */
	public static String access_token;
	/** The signed-in staff account, kept by LoginActivity. */
	public static String name, password, tel;

	/**
	 * Replaced with a new instance each time a patient is tapped in MainActivity, so data from the
	 * previously opened patient does not carry over.
	 */
	public static Patientmk patientmk = new Patientmk();
	public static PatientAllInfo patientallinfo = new PatientAllInfo();
	/**
	 * The current patient's medicines, shared with Qtyw, which removes entries with del == 1 and
	 * writes each remaining sign > -1 entry's list index into its sign.
	 */
	public static List<YP> yplist = new ArrayList<YP>();
	public static List<YP> gmlist = new ArrayList<YP>();
	public static YWjson ywjson = new YWjson();
	public static Patientjwbs patientjwbs = new Patientjwbs();
	public static Patientshxg patientshxg = new Patientshxg();
	private static Patientjzs patientjzs = new Patientjzs();
	private static Patientlcbx patientlcbx = new Patientlcbx();
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getAppContext() {
		return context;
	}

	public static String getname() {
		return name;
	}

	public static String getpassword() {
		return password;
	}

	public static String gettel() {
		return tel;
	}

	public static Patientjwbs getPatientjwbs() {
		return patientjwbs;
	}

	public static void setPatientjwbs(Patientjwbs patientjwbs) {
		MyApplication.patientjwbs = patientjwbs;
	}

	public static Patientjzs getPatientjzs() {
		return patientjzs;
	}

	public static void setPatientjzs(Patientjzs patientjzs) {
		MyApplication.patientjzs = patientjzs;
	}

	public static Patientshxg getPatientshxg() {
		return patientshxg;
	}

	public static void setPatientshxg(Patientshxg patientshxg) {
		MyApplication.patientshxg = patientshxg;
	}

	public static Patientlcbx getPatientlcbx() {
		return patientlcbx;
	}

	public static void setPatientlcbx(Patientlcbx patientlcbx) {
		MyApplication.patientlcbx = patientlcbx;
	}
}

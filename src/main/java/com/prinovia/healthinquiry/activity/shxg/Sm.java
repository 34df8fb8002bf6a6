/*
 * Lets the user record a patient's sleep habits as one of five score options, stored as "1" to
 * "5", plus four yes/no symptoms, all kept in the app-wide record returned by
 * MyApplication.getPatientshxg(). onCreate binds the views, shows the patient name from the
 * launching Intent, and show() copies the stored score and symptoms onto the rows. Each row's
 * choice lives in the selected flag of its indicator TextView, mirrored by a highlighted or white
 * row background, and onClick keeps these flags consistent as rows are tapped. The save button
 * writes the flags back into the record and closes the screen; the back button closes it without
 * writing anything.
 */
package com.prinovia.healthinquiry.activity.shxg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠习惯
 * 
 */
public class Sm extends Activity implements View.OnClickListener {
	
	/**
	 * Back button and the header that shows the patient name passed in by the Intent.
	 */
	private TextView fanhui, patientinfo_name;
	/**
	 * Tappable rows: hch, jch, yb, jh and hh are the five score options in score order "1" to "5";
	 * nrs, yx, dh and dm are the four symptoms.
	 */
	private RelativeLayout patientinfo_shxg_sm_hch, patientinfo_shxg_sm_jch,
			patientinfo_shxg_sm_yb, patientinfo_shxg_sm_jh,
			patientinfo_shxg_sm_hh, patientinfo_shxg_sm_nrs,
			patientinfo_shxg_sm_yx, patientinfo_shxg_sm_dh,
			patientinfo_shxg_sm_dm;
	/**
	 * Indicator for each row; its isSelected() flag is the only place the current choice is held
	 * until save reads it. The last field is the save button.
	 */
	private TextView patientinfo_shxg_sm_hch_x, patientinfo_shxg_sm_jch_x,
			patientinfo_shxg_sm_yb_x, patientinfo_shxg_sm_jh_x,
			patientinfo_shxg_sm_hh_x, patientinfo_shxg_sm_nrs_x,
			patientinfo_shxg_sm_yx_x, patientinfo_shxg_sm_dh_x,
			patientinfo_shxg_sm_dm_x, patientinfo_shxg_sm_save;
	private String patientid = "";
	/**
	 * Shown in the header; getStringExtra gives null if the launching Intent carries no "name"
	 * extra.
	 */
	private String name = "";

	/**
	 * Order matters: initview must run before setText and show, because every view field stays
	 * null until it is bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_shxg_sm);
		Intent intent = getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");

		initview();

		patientinfo_name.setText(name);
		show();
	}

	/**
	 * Binds every view and registers this activity as the click listener for the back button, the
	 * nine rows and save. The indicator TextViews get no listener of their own, so their state
	 * changes only through taps on their rows.
	 */
	private void initview() {
		fanhui = (TextView) findViewById(R.id.fanhui);
		
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		
		patientinfo_shxg_sm_nrs_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_nrs_x);
		patientinfo_shxg_sm_yx_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_yx_x);
		patientinfo_shxg_sm_dh_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_dh_x);
		patientinfo_shxg_sm_dm_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_dm_x);
		patientinfo_shxg_sm_save = (TextView) findViewById(R.id.patientinfo_shxg_sm_save);
		patientinfo_shxg_sm_hch_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_hch_x);
		patientinfo_shxg_sm_jch_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_jch_x);
		patientinfo_shxg_sm_yb_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_yb_x);
		patientinfo_shxg_sm_jh_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_jh_x);
		patientinfo_shxg_sm_hh_x = (TextView) findViewById(R.id.patientinfo_shxg_sm_hh_x);
		
		patientinfo_shxg_sm_hch = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_hch);
		patientinfo_shxg_sm_jch = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_jch);
		patientinfo_shxg_sm_yb = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_yb);
		patientinfo_shxg_sm_jh = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_jh);
		patientinfo_shxg_sm_hh = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_hh);
		patientinfo_shxg_sm_nrs = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_nrs);
		patientinfo_shxg_sm_yx = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_yx);
		patientinfo_shxg_sm_dh = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_dh);
		patientinfo_shxg_sm_dm = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm_dm);
		
		fanhui.setOnClickListener(this);
		patientinfo_shxg_sm_nrs.setOnClickListener(this);
		patientinfo_shxg_sm_yx.setOnClickListener(this);
		patientinfo_shxg_sm_dh.setOnClickListener(this);
		patientinfo_shxg_sm_dm.setOnClickListener(this);
		patientinfo_shxg_sm_save.setOnClickListener(this);
		patientinfo_shxg_sm_hch.setOnClickListener(this);
		patientinfo_shxg_sm_jch.setOnClickListener(this);
		patientinfo_shxg_sm_yb.setOnClickListener(this);
		patientinfo_shxg_sm_jh.setOnClickListener(this);
		patientinfo_shxg_sm_hh.setOnClickListener(this);

	}

	/**
	 * Restores the stored answers onto the screen; nothing is changed when the record says no
	 * sleep data has been saved.
	 */
	private void show() {
		if (MyApplication.getPatientshxg().isSleep()) {
			String sleep_score = MyApplication.getPatientshxg().getSleep_score();
			// Each score is matched against a fixed string, so exactly one row lights up for "1"
			// to "5"; for example, "3" selects the yb row. A null, empty or other value selects
			// none.
			if ("1".equals(sleep_score)) {
				patientinfo_shxg_sm_hch_x.setSelected(true);
				patientinfo_shxg_sm_hch.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			if ("2".equals(sleep_score)) {
				patientinfo_shxg_sm_jch_x.setSelected(true);
				patientinfo_shxg_sm_jch.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			if ("3".equals(sleep_score)) {
				patientinfo_shxg_sm_yb_x.setSelected(true);
				patientinfo_shxg_sm_yb.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			if ("4".equals(sleep_score)) {
				patientinfo_shxg_sm_jh_x.setSelected(true);
				patientinfo_shxg_sm_jh.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			if ("5".equals(sleep_score)) {
				patientinfo_shxg_sm_hh_x.setSelected(true);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			String sleep_symptom = MyApplication.getPatientshxg().getSleep_symptom();
			// TextUtils.isEmpty covers both null and "", the value save stores when nothing was
			// chosen, so parsing is skipped in those cases.
			if(!TextUtils.isEmpty(sleep_symptom)){
				try {
					// Expects the object that save writes, such as
					// {"RSKN":true,"YX":false,"DH":false,"DM":true}, which selects the nrs and dm
					// rows.
					JSONObject jsonObject = new JSONObject(sleep_symptom);
					// getBoolean throws if a key is missing or not a boolean; control then jumps
					// to the catch, so rows already highlighted stay highlighted and later keys
					// are never read.
					boolean rskn = jsonObject.getBoolean("RSKN");
					if(rskn){
						patientinfo_shxg_sm_nrs_x.setSelected(rskn);
						patientinfo_shxg_sm_nrs.setBackgroundColor(Color.parseColor("#d1e2f1"));
					}
					boolean yx = jsonObject.getBoolean("YX");
					if(yx){
						patientinfo_shxg_sm_yx_x.setSelected(yx);
						patientinfo_shxg_sm_yx.setBackgroundColor(Color.parseColor("#d1e2f1"));
					}
					boolean dh = jsonObject.getBoolean("DH");
					if(dh){
						patientinfo_shxg_sm_dh_x.setSelected(dh);
						patientinfo_shxg_sm_dh.setBackgroundColor(Color.parseColor("#d1e2f1"));
					}
					boolean dm = jsonObject.getBoolean("DM");
					if(dm){
						patientinfo_shxg_sm_dm_x.setSelected(dm);
						patientinfo_shxg_sm_dm.setBackgroundColor(Color.parseColor("#d1e2f1"));
					}
				} catch (JSONException e) {
					// A parse failure is only logged; the screen keeps whatever part of the stored
					// state had been applied.
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every branch toggles the tapped row: tapping a selected row clears it, tapping an
		// unselected row selects it and clears the rows it excludes.
		switch (v.getId()) {
		case R.id.fanhui:
			// Leaves without touching the stored record, so taps made since the screen opened are
			// dropped.
			finish();
			break;

		// The five score rows form a single-choice group that may also be empty: selecting one
		// clears the other four, so at most one score is selected when save runs.
		case R.id.patientinfo_shxg_sm_hch:
			if (patientinfo_shxg_sm_hch_x.isSelected() == true) {
				patientinfo_shxg_sm_hch_x.setSelected(false);
				patientinfo_shxg_sm_hch.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_hch_x.setSelected(true);
				patientinfo_shxg_sm_hch.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_jch_x.setSelected(false);
				patientinfo_shxg_sm_jch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_yb_x.setSelected(false);
				patientinfo_shxg_sm_yb.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_jh_x.setSelected(false);
				patientinfo_shxg_sm_jh.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		case R.id.patientinfo_shxg_sm_jch:
			if (patientinfo_shxg_sm_jch_x.isSelected() == true) {
				patientinfo_shxg_sm_jch_x.setSelected(false);
				patientinfo_shxg_sm_jch.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_jch_x.setSelected(true);
				patientinfo_shxg_sm_jch.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_hch_x.setSelected(false);
				patientinfo_shxg_sm_hch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_yb_x.setSelected(false);
				patientinfo_shxg_sm_yb.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_jh_x.setSelected(false);
				patientinfo_shxg_sm_jh.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		case R.id.patientinfo_shxg_sm_yb:
			if (patientinfo_shxg_sm_yb_x.isSelected() == true) {
				patientinfo_shxg_sm_yb_x.setSelected(false);
				patientinfo_shxg_sm_yb.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_yb_x.setSelected(true);
				patientinfo_shxg_sm_yb.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_jch_x.setSelected(false);
				patientinfo_shxg_sm_jch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_hch_x.setSelected(false);
				patientinfo_shxg_sm_hch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_jh_x.setSelected(false);
				patientinfo_shxg_sm_jh.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		case R.id.patientinfo_shxg_sm_jh:
			if (patientinfo_shxg_sm_jh_x.isSelected() == true) {
				patientinfo_shxg_sm_jh_x.setSelected(false);
				patientinfo_shxg_sm_jh.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_jh_x.setSelected(true);
				patientinfo_shxg_sm_jh.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_jch_x.setSelected(false);
				patientinfo_shxg_sm_jch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_yb_x.setSelected(false);
				patientinfo_shxg_sm_yb.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_hch_x.setSelected(false);
				patientinfo_shxg_sm_hch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		// Besides clearing the other four scores, selecting hh clears all four symptom rows, so hh
		// and any symptom are never selected together through taps.
		case R.id.patientinfo_shxg_sm_hh:
			if (patientinfo_shxg_sm_hh_x.isSelected() == true) {
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_hh_x.setSelected(true);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_hch_x.setSelected(false);
				patientinfo_shxg_sm_hch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_jch_x.setSelected(false);
				patientinfo_shxg_sm_jch.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_yb_x.setSelected(false);
				patientinfo_shxg_sm_yb.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_jh_x.setSelected(false);
				patientinfo_shxg_sm_jh.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_nrs_x.setSelected(false);
				patientinfo_shxg_sm_nrs.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_yx_x.setSelected(false);
				patientinfo_shxg_sm_yx.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_dh_x.setSelected(false);
				patientinfo_shxg_sm_dh.setBackgroundColor(Color.parseColor("#ffffff"));
				patientinfo_shxg_sm_dm_x.setSelected(false);
				patientinfo_shxg_sm_dm.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		// The symptom rows toggle independently of each other, but selecting any of them clears
		// hh. For example, with hh selected, tapping nrs leaves nrs selected and no score chosen.
		case R.id.patientinfo_shxg_sm_nrs:
			if (patientinfo_shxg_sm_nrs_x.isSelected() == true) {
				patientinfo_shxg_sm_nrs_x.setSelected(false);
				patientinfo_shxg_sm_nrs.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_nrs_x.setSelected(true);
				patientinfo_shxg_sm_nrs.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		case R.id.patientinfo_shxg_sm_yx:
			if (patientinfo_shxg_sm_yx_x.isSelected() == true) {
				patientinfo_shxg_sm_yx_x.setSelected(false);
				patientinfo_shxg_sm_yx.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_yx_x.setSelected(true);
				patientinfo_shxg_sm_yx.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		case R.id.patientinfo_shxg_sm_dh:
			if (patientinfo_shxg_sm_dh_x.isSelected() == true) {
				patientinfo_shxg_sm_dh_x.setSelected(false);
				patientinfo_shxg_sm_dh.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_dh_x.setSelected(true);
				patientinfo_shxg_sm_dh.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		case R.id.patientinfo_shxg_sm_dm:
			if (patientinfo_shxg_sm_dm_x.isSelected() == true) {
				patientinfo_shxg_sm_dm_x.setSelected(false);
				patientinfo_shxg_sm_dm.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_shxg_sm_dm_x.setSelected(true);
				patientinfo_shxg_sm_dm.setBackgroundColor(Color.parseColor("#d1e2f1"));
				patientinfo_shxg_sm_hh_x.setSelected(false);
				patientinfo_shxg_sm_hh.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			break;
		case R.id.patientinfo_shxg_sm_save:
				// All nine indicators unselected means the user chose nothing, so the record is
				// marked as having no sleep data and the symptom string is emptied.
				if(!patientinfo_shxg_sm_hch_x.isSelected() && !patientinfo_shxg_sm_jch_x.isSelected() &&
						!patientinfo_shxg_sm_yb_x.isSelected() && !patientinfo_shxg_sm_jh_x.isSelected() &&
						!patientinfo_shxg_sm_hh_x.isSelected() && !patientinfo_shxg_sm_dh_x.isSelected() &&
						!patientinfo_shxg_sm_nrs_x.isSelected() && !patientinfo_shxg_sm_yx_x.isSelected()&&
						!patientinfo_shxg_sm_dm_x.isSelected()){
					MyApplication.getPatientshxg().setSleep(false);
					MyApplication.getPatientshxg().setSleep_symptom("");
				}else{
					// Because the click handlers allow at most one score row to be selected, at
					// most one of the following setters runs.
					MyApplication.getPatientshxg().setSleep(true);
					if(patientinfo_shxg_sm_hch_x.isSelected()){
						MyApplication.getPatientshxg().setSleep_score("1");
					}
					if(patientinfo_shxg_sm_jch_x.isSelected()){
						MyApplication.getPatientshxg().setSleep_score("2");
					}
					if(patientinfo_shxg_sm_yb_x.isSelected()){
						MyApplication.getPatientshxg().setSleep_score("3");
					}
					if(patientinfo_shxg_sm_jh_x.isSelected()){
						MyApplication.getPatientshxg().setSleep_score("4");
					}
					if(patientinfo_shxg_sm_hh_x.isSelected()){
						MyApplication.getPatientshxg().setSleep_score("5");
					}
					// Reached when only symptoms are chosen; the score is stored as "" so show()
					// selects no score row.
					if(!patientinfo_shxg_sm_hch_x.isSelected() && !patientinfo_shxg_sm_jch_x.isSelected() &&
									!patientinfo_shxg_sm_yb_x.isSelected() && !patientinfo_shxg_sm_jh_x.isSelected() && 
									!patientinfo_shxg_sm_hh_x.isSelected()){
											MyApplication.getPatientshxg().setSleep_score("");
										}
					// All four keys are written, false values included, so show() can read each
					// one with getBoolean without hitting a missing key.
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("RSKN", patientinfo_shxg_sm_nrs_x.isSelected());
						jsonObject.put("YX", patientinfo_shxg_sm_yx_x.isSelected());
						jsonObject.put("DH", patientinfo_shxg_sm_dh_x.isSelected());
						jsonObject.put("DM", patientinfo_shxg_sm_dm_x.isSelected());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The symptoms are kept as the JSON text, and show() parses that same text
					// back when the screen reopens.
					MyApplication.getPatientshxg().setSleep_symptom(jsonObject.toString());
				}
			// Both save branches close the screen once the record has been updated.
			finish();
			break;

		default:
			break;
		}
	}

}

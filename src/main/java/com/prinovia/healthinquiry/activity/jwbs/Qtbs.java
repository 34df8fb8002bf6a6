/*
 * Edits one free-text entry of the patient's past medical history, chosen by the "sign" extra
 * passed in by the starting activity. onCreate reads the extras, binds the views in initview and
 * sets the headings for the sign. lodeinfo then fills the editor and marks the no/yes selector
 * from the shared MyApplication.patientjwbs record. onClick writes back into that same record, or
 * for sign "ywgm" appends to the shared MyApplication.gmlist, so the calling screen sees the
 * change when it resumes.
 */
package com.prinovia.healthinquiry.activity.jwbs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.util.YP;

/*
 * 页面功能：基本信息-既往病史中其它病史详细补充
 */
public class Qtbs extends Activity implements View.OnClickListener{

	private TextView fanhui;
	private TextView patientinfo_name;
	private TextView guanxb_title_te;//标题
	private TextView guanxb_ed_tit;//标题
	private TextView patientinfo_jwbs_qt_save;
	private EditText guanxb_ed;
	private String patientid = "";
	private TextView shxg_qtbs_f_x;
	private RelativeLayout shxg_qtbs;
	private RelativeLayout shxg_qtbs_f;
	private LinearLayout shxg_qtbs_x;
	private RelativeLayout shxg_qtbs_s;
	private String name = "";
	/**
	 * Compared against fixed values in onCreate, lodeinfo and onClick to pick the headings and
	 * which record field is read or written; a value matching none of them keeps the layout's
	 * default headings and makes save write nothing.
	 */
	private String sign = "";//传递标示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_jwbs_qtbs);
		Intent intent = getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		sign = intent.getStringExtra("sign");
		// initview must run before the setText calls below, because it is what assigns the view
		// fields they use.
		initview();
		patientinfo_name.setText(name);
		// These are separate ifs rather than else-ifs, but because the values all differ, at most
		// one heading pair is applied.
		if (sign.equals("qtxxgb")) {
			guanxb_title_te.setText("既往病史-其他心血管疾病");
			guanxb_ed_tit.setText("病史信息");
		}
		if (sign.equals("sjxtjb")) {
			guanxb_title_te.setText("既往病史-神经系统疾病");
			guanxb_ed_tit.setText("病史信息");
		}
		if (sign.equals("tf")) {
			guanxb_title_te.setText("既往病史-痛风/高尿酸");
			guanxb_ed_tit.setText("病史信息");
		}
		if (sign.equals("fbbj")) {
			guanxb_title_te.setText("既往病史-肺部疾病");
			guanxb_ed_tit.setText("病史信息");
		}
		if (sign.equals("szjb")) {
			guanxb_title_te.setText("既往病史-肾脏疾病");
			guanxb_ed_tit.setText("病史信息");
		}
		if (sign.equals("ywgm")) {
			guanxb_title_te.setText("既往病史-其他药物/食物过敏");
			guanxb_ed_tit.setText("过敏物");
		}
		if (sign.equals("qt")) {
			guanxb_title_te.setText("既往病史-其他");
			guanxb_ed_tit.setText("其他信息");
		}
		// Runs after the headings are set so that the editor and selector show the stored record
		// when the screen opens.
		lodeinfo();
	}
	
	private void initview(){
		fanhui = (TextView) findViewById(R.id.fanhui);
		shxg_qtbs_f_x = (TextView) findViewById(R.id.shxg_qtbs_f_x);
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		guanxb_title_te = (TextView) findViewById(R.id.guanxb_title_te);
		guanxb_ed_tit = (TextView) findViewById(R.id.guanxb_ed_tit);
		patientinfo_jwbs_qt_save = (TextView) findViewById(R.id.patientinfo_jwbs_qt_save);
		guanxb_ed = (EditText) findViewById(R.id.guanxb_ed);
		shxg_qtbs = (RelativeLayout) findViewById(R.id.shxg_qtbs);
		shxg_qtbs_f = (RelativeLayout) findViewById(R.id.shxg_qtbs_f);
		shxg_qtbs_x = (LinearLayout) findViewById(R.id.shxg_qtbs_x);
		shxg_qtbs_s = (RelativeLayout) findViewById(R.id.shxg_qtbs_s);
		
		// The yes row, no row, back control and save control all route to onClick below.
		shxg_qtbs_s.setOnClickListener(this);
		shxg_qtbs_f.setOnClickListener(this);
		fanhui.setOnClickListener(this);
		patientinfo_jwbs_qt_save.setOnClickListener(this);
	}
	
	/**
	 * Only three signs have a backing flag and text here. When the flag is set, the stored text
	 * goes into the editor and the yes row is highlighted with #d1e2f1; otherwise the no marker is
	 * selected and the no row is highlighted. For any other sign, including "ywgm", the editor
	 * starts empty and neither row is highlighted.
	 */
	private void lodeinfo(){
		if (sign.equals("qtxxgb")) {
			if (MyApplication.patientjwbs.isCVD_bool()) {
				guanxb_ed.setText(MyApplication.patientjwbs.getCVD().toString());
				shxg_qtbs_f_x.setSelected(false);
				shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}else {
				shxg_qtbs_f_x.setSelected(true);
				shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
		}
		if (sign.equals("sjxtjb")) {
			if (MyApplication.patientjwbs.isCNS_bool()) {
				guanxb_ed.setText(MyApplication.patientjwbs.getCNS().toString());
				shxg_qtbs_f_x.setSelected(false);
				shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}else {
				shxg_qtbs_f_x.setSelected(true);
				shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
		}
		if (sign.equals("qt")) {
			if (MyApplication.patientjwbs.isOther()) {
				guanxb_ed.setText(MyApplication.patientjwbs.getOther_remark().toString());
				shxg_qtbs_f_x.setSelected(false);
				shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}else {
				shxg_qtbs_f_x.setSelected(true);
				shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
			
		case R.id.patientinfo_jwbs_qt_save:
			// Input is trimmed first, so whitespace-only text counts as blank. Blank input clears
			// both the flag and the text, which makes saving an empty editor the same as answering
			// no; for "ywgm" nothing is added.
			if (TextUtils.isEmpty(guanxb_ed.getText().toString().trim())) {
				if (sign.equals("qtxxgb")) {
					MyApplication.getPatientjwbs().setCVD_bool(false);
					MyApplication.getPatientjwbs().setCVD("");
				}
				if (sign.equals("sjxtjb")) {
					MyApplication.getPatientjwbs().setCNS_bool(false);
					MyApplication.getPatientjwbs().setCNS("");
				}
				if (sign.equals("qt")) {
					MyApplication.getPatientjwbs().setOther(false);
					MyApplication.getPatientjwbs().setOther_remark("");
				}
			}else {
				if (sign.equals("qtxxgb")) {
					MyApplication.getPatientjwbs().setCVD_bool(true);
					MyApplication.getPatientjwbs().setCVD(guanxb_ed.getText().toString().trim());
				}
				if (sign.equals("sjxtjb")) {
					MyApplication.getPatientjwbs().setCNS_bool(true);
					MyApplication.getPatientjwbs().setCNS(guanxb_ed.getText().toString().trim());
				}
				// Each non-empty save under "ywgm" appends a new YP holding just the trimmed text
				// to the list that Qtgm's adapter displays. Saving the same text twice gives two
				// entries.
				if (sign.equals("ywgm")) {
					YP yp = new YP();
					yp.setMedicineName(guanxb_ed.getText().toString().trim());
					MyApplication.gmlist.add(yp);
				}
				if (sign.equals("qt")) {
					MyApplication.getPatientjwbs().setOther(true);
					MyApplication.getPatientjwbs().setOther_remark(guanxb_ed.getText().toString().trim());
				}
			}
			finish();
			break;
		// Choosing no clears the flag and text for the current sign and closes the screen without
		// needing save.
		case R.id.shxg_qtbs_f:
			if (sign.equals("qtxxgb")) {
				MyApplication.getPatientjwbs().setCVD_bool(false);
				MyApplication.getPatientjwbs().setCVD("");
			}
			if (sign.equals("sjxtjb")) {
				MyApplication.getPatientjwbs().setCNS_bool(false);
				MyApplication.getPatientjwbs().setCNS("");
			}
			if (sign.equals("qt")) {
				MyApplication.getPatientjwbs().setOther(false);
				MyApplication.getPatientjwbs().setOther_remark("");
			}
			shxg_qtbs_f_x.setSelected(true);
			shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
			finish();
			break;
		// Choosing yes only sets the flag and keeps any stored text. It reveals shxg_qtbs, hides
		// shxg_qtbs_x and leaves the screen open so text can be typed and then saved.
		case R.id.shxg_qtbs_s:
			if (sign.equals("qtxxgb")) {
				MyApplication.getPatientjwbs().setCVD_bool(true);
			}
			if (sign.equals("sjxtjb")) {
				MyApplication.getPatientjwbs().setCNS_bool(true);
			}
			if (sign.equals("qt")) {
				MyApplication.getPatientjwbs().setOther(true);
			}
			shxg_qtbs_f_x.setSelected(false);
			shxg_qtbs_f.setBackgroundColor(Color.parseColor("#ffffff"));
			shxg_qtbs.setVisibility(View.VISIBLE);
			shxg_qtbs_x.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
}

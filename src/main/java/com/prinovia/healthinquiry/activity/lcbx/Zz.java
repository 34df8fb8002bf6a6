/*
 * Lets the user tick a set of symptom flags for one patient, kept in the shared record returned by
 * MyApplication.getPatientlcbx(). onCreate reads the patient id and name from the launching
 * intent, binds the views in initview, then show copies the record's flags onto the rows. Tapping
 * a row only flips its indicator's selected state and background; the record changes only when the
 * save button writes the nine indicator states back and closes the screen. The qt row instead
 * opens Qtlcbx for a result, and onActivityResult recolours that row from the returned isSelected
 * extra. initview has to run before show and before any click, because both use the fields it
 * fills.
 */
package com.prinovia.healthinquiry.activity.lcbx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

public class Zz extends Activity implements View.OnClickListener{
     /**
      * patientid and name come from the launching intent; both are passed on to Qtlcbx, and name
      * is also shown in the header.
      */
     private String patientid="";
     private String name="";
     private TextView fanhui,patientinfo_name;
     /**
      * Ten tappable rows. Nine of them pair with an _x indicator TextView below, while the qt row
      * has no indicator and its state is set from the Qtlcbx result.
      */
     private RelativeLayout patientinfo_lcbx_zz_xm,patientinfo_lcbx_zz_xt,patientinfo_lcbx_zz_xj,
     patientinfo_lcbx_zz_ty,patientinfo_lcbx_zz_yx,patientinfo_lcbx_zz_jb,patientinfo_lcbx_zz_fl,
     patientinfo_lcbx_zz_qt,patientinfo_lcbx_zz_normal,patientinfo_lcbx_zz_xiongbu;
     /**
      * Each indicator's selected flag holds that symptom's pending state between show and save;
      * the row background colour only mirrors it.
      */
     private TextView patientinfo_lcbx_zz_xm_x,patientinfo_lcbx_zz_xt_x,patientinfo_lcbx_zz_xj_x,
     patientinfo_lcbx_zz_ty_x,patientinfo_lcbx_zz_yx_x,patientinfo_lcbx_zz_jb_x,patientinfo_lcbx_zz_fl_x,
     patientinfo_lcbx_zz_normal_x,patientinfo_lcbx_zz_xiongbu_x;
     private TextView patientinfo_lcbx_zz_save;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_lcbx_zz);
		Intent intent=getIntent();
		// getStringExtra yields null when the extra is absent, and that null is what gets
		// forwarded and displayed.
		patientid=intent.getStringExtra("patientid");
		name=intent.getStringExtra("name");
		// This must come before setText and show, since both dereference fields that initview
		// assigns.
		initview();
		patientinfo_name.setText(name);
		show();
	}
	/**
	 * Binds every view and registers this activity as the one click listener for all twelve
	 * clickable views; onClick tells them apart by view id.
	 */
	private void initview(){
		fanhui=(TextView)findViewById(R.id.fanhui);
		patientinfo_name=(TextView)findViewById(R.id.patientinfo_name);
		patientinfo_lcbx_zz_xm_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_xm_x);
		patientinfo_lcbx_zz_xt_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_xt_x);
		patientinfo_lcbx_zz_xj_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_xj_x);
		patientinfo_lcbx_zz_ty_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_ty_x);
		patientinfo_lcbx_zz_yx_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_yx_x);
		patientinfo_lcbx_zz_jb_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_jb_x);
		patientinfo_lcbx_zz_fl_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_fl_x);
		patientinfo_lcbx_zz_normal_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_normal_x);
		patientinfo_lcbx_zz_xiongbu_x=(TextView)findViewById(R.id.patientinfo_lcbx_zz_xiongbu_x);
		patientinfo_lcbx_zz_save=(TextView)findViewById(R.id.patientinfo_lcbx_zz_save);
		patientinfo_lcbx_zz_xm=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_xm);
		patientinfo_lcbx_zz_xt=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_xt);
		patientinfo_lcbx_zz_xj=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_xj);
		patientinfo_lcbx_zz_ty=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_ty);
		patientinfo_lcbx_zz_yx=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_yx);
		patientinfo_lcbx_zz_jb=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_jb);
		patientinfo_lcbx_zz_fl=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_fl);
		patientinfo_lcbx_zz_qt=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_qt);
		patientinfo_lcbx_zz_normal=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_normal);
		patientinfo_lcbx_zz_xiongbu=(RelativeLayout)findViewById(R.id.patientinfo_lcbx_zz_xiongbu);
		fanhui.setOnClickListener(this);
		patientinfo_lcbx_zz_save.setOnClickListener(this);
		patientinfo_lcbx_zz_xm.setOnClickListener(this);
		patientinfo_lcbx_zz_xt.setOnClickListener(this);
		patientinfo_lcbx_zz_xj.setOnClickListener(this);
		patientinfo_lcbx_zz_ty.setOnClickListener(this);
		patientinfo_lcbx_zz_yx.setOnClickListener(this);
		patientinfo_lcbx_zz_jb.setOnClickListener(this);
		patientinfo_lcbx_zz_fl.setOnClickListener(this);
		patientinfo_lcbx_zz_qt.setOnClickListener(this);
		patientinfo_lcbx_zz_normal.setOnClickListener(this);
		patientinfo_lcbx_zz_xiongbu.setOnClickListener(this);
	}
	//把已选的症状都展现出来
	private void show() {
		// Only true flags are applied, and false ones keep the layout's default look, so this
		// relies on running once on freshly inflated views. For example, if only isXinji is true,
		// just the xj indicator is selected and only its row turns #d1e2f1.
		if (MyApplication.getPatientlcbx().isXiongmen()) {
			patientinfo_lcbx_zz_xm_x.setSelected(true);
			patientinfo_lcbx_zz_xm.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if (MyApplication.getPatientlcbx().isXiongtong()) {
			patientinfo_lcbx_zz_xt_x.setSelected(true);
			patientinfo_lcbx_zz_xt.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if (MyApplication.getPatientlcbx().isXinji()) {
			patientinfo_lcbx_zz_xj_x.setSelected(true);
			patientinfo_lcbx_zz_xj.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if (MyApplication.getPatientlcbx().isTouhun()) {
			patientinfo_lcbx_zz_ty_x.setSelected(true);
			patientinfo_lcbx_zz_ty.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if (MyApplication.getPatientlcbx().isXunyun()) {
			patientinfo_lcbx_zz_yx_x.setSelected(true);
			patientinfo_lcbx_zz_yx.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if (MyApplication.getPatientlcbx().isJinbu()) {
			patientinfo_lcbx_zz_jb_x.setSelected(true);
			patientinfo_lcbx_zz_jb.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if (MyApplication.getPatientlcbx().isFali()) {
			patientinfo_lcbx_zz_fl_x.setSelected(true);
			patientinfo_lcbx_zz_fl.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if(MyApplication.getPatientlcbx().isNromal()){
			//正常的情况
			patientinfo_lcbx_zz_normal_x.setSelected(true);
			patientinfo_lcbx_zz_normal.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		if(MyApplication.getPatientlcbx().isXiongbu()){
			//胸部
			patientinfo_lcbx_zz_xiongbu_x.setSelected(true);
			patientinfo_lcbx_zz_xiongbu.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		// The qt row gets a background only, as it has no indicator, and save never writes this
		// flag from this screen.
		if (MyApplication.getPatientlcbx().isQita()) {
           //其它症状
			patientinfo_lcbx_zz_qt.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
	}
	@Override
	public void onClick(View v) {
		// Row clicks change view state only; nothing reaches the shared record until the save case
		// runs.
		switch (v.getId()) {
		// Back finishes without writing, so any toggles made since show are discarded and the
		// record keeps its earlier values.
		case R.id.fanhui:
			//返回
			finish();
			break;
		case R.id.patientinfo_lcbx_zz_save:
			// Each flag is written in both directions from its indicator. A row that was set
			// before and was deselected here therefore clears its flag, rather than leaving it
			// untouched.
			if (patientinfo_lcbx_zz_xm_x.isSelected()) {
				MyApplication.getPatientlcbx().setXiongmen(true);
			}else{
				MyApplication.getPatientlcbx().setXiongmen(false);
			}
			if (patientinfo_lcbx_zz_xt_x.isSelected()) {
				MyApplication.getPatientlcbx().setXiongtong(true);
			}else{
				MyApplication.getPatientlcbx().setXiongtong(false);
			}
			if (patientinfo_lcbx_zz_xj_x.isSelected()) {
				MyApplication.getPatientlcbx().setXinji(true);
			}else{
				MyApplication.getPatientlcbx().setXinji(false);
			}
			if (patientinfo_lcbx_zz_ty_x.isSelected()) {
				MyApplication.getPatientlcbx().setTouhun(true);
			}else{
				MyApplication.getPatientlcbx().setTouhun(false);
			}
			if (patientinfo_lcbx_zz_yx_x.isSelected()) {
				MyApplication.getPatientlcbx().setXunyun(true);
			}else{
				MyApplication.getPatientlcbx().setXunyun(false);
			}
			if (patientinfo_lcbx_zz_jb_x.isSelected()) {
				MyApplication.getPatientlcbx().setJinbu(true);
			}else{
				MyApplication.getPatientlcbx().setJinbu(false);
			}
			if (patientinfo_lcbx_zz_fl_x.isSelected()) {
				MyApplication.getPatientlcbx().setFali(true);
			}else{
				MyApplication.getPatientlcbx().setFali(false);
			}
			if (patientinfo_lcbx_zz_xiongbu_x.isSelected()) {
				MyApplication.getPatientlcbx().setXiongbu(true);
			}else{
				MyApplication.getPatientlcbx().setXiongbu(false);
			}
			//正常情况
			if (patientinfo_lcbx_zz_normal_x.isSelected()) {
				MyApplication.getPatientlcbx().setNromal(true);
			}else{
				MyApplication.getPatientlcbx().setNromal(false);
			}
			// Finishes only after all nine writes. The caller sees the changes through the shared
			// MyApplication record, not through a result intent.
			finish();
			break;
		case R.id.patientinfo_lcbx_zz_xm:
			// The same toggle is used for each of the nine indicator rows. When the indicator is
			// selected it is cleared and the row turns #ffffff; otherwise it is selected and the
			// row turns #d1e2f1. The two states stay in step because both are always set together.
			if (patientinfo_lcbx_zz_xm_x.isSelected()) {
				patientinfo_lcbx_zz_xm_x.setSelected(false);
				patientinfo_lcbx_zz_xm.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_xm_x.setSelected(true);
				patientinfo_lcbx_zz_xm.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_lcbx_zz_xt:
			if (patientinfo_lcbx_zz_xt_x.isSelected()) {
				patientinfo_lcbx_zz_xt_x.setSelected(false);
				patientinfo_lcbx_zz_xt.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_xt_x.setSelected(true);
				patientinfo_lcbx_zz_xt.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_lcbx_zz_xj:
			if (patientinfo_lcbx_zz_xj_x.isSelected()) {
				patientinfo_lcbx_zz_xj_x.setSelected(false);
				patientinfo_lcbx_zz_xj.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_xj_x.setSelected(true);
				patientinfo_lcbx_zz_xj.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_lcbx_zz_ty:
			if (patientinfo_lcbx_zz_ty_x.isSelected()) {
				patientinfo_lcbx_zz_ty_x.setSelected(false);
				patientinfo_lcbx_zz_ty.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_ty_x.setSelected(true);
				patientinfo_lcbx_zz_ty.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_lcbx_zz_yx:
			if (patientinfo_lcbx_zz_yx_x.isSelected()) {
				patientinfo_lcbx_zz_yx_x.setSelected(false);
				patientinfo_lcbx_zz_yx.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_yx_x.setSelected(true);
				patientinfo_lcbx_zz_yx.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_lcbx_zz_jb:
			if (patientinfo_lcbx_zz_jb_x.isSelected()) {
				patientinfo_lcbx_zz_jb_x.setSelected(false);
				patientinfo_lcbx_zz_jb.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_jb_x.setSelected(true);
				patientinfo_lcbx_zz_jb.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_lcbx_zz_fl:
			if (patientinfo_lcbx_zz_fl_x.isSelected()) {
				patientinfo_lcbx_zz_fl_x.setSelected(false);
				patientinfo_lcbx_zz_fl.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_fl_x.setSelected(true);
				patientinfo_lcbx_zz_fl.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		//正常情况的点击响应
		case R.id.patientinfo_lcbx_zz_normal:
			if (patientinfo_lcbx_zz_normal_x.isSelected()) {
				patientinfo_lcbx_zz_normal_x.setSelected(false);
				patientinfo_lcbx_zz_normal.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_normal_x.setSelected(true);
				patientinfo_lcbx_zz_normal.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break; 
		//胸部
		case R.id.patientinfo_lcbx_zz_xiongbu:
			if (patientinfo_lcbx_zz_xiongbu_x.isSelected()) {
				patientinfo_lcbx_zz_xiongbu_x.setSelected(false);
				patientinfo_lcbx_zz_xiongbu.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_lcbx_zz_xiongbu_x.setSelected(true);
				patientinfo_lcbx_zz_xiongbu.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		//其它症状
		case R.id.patientinfo_lcbx_zz_qt:
			// Opens Qtlcbx with the patient id, name and sign 1; how sign is used is decided
			// inside Qtlcbx.
			Intent intent=new Intent(this,Qtlcbx.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			intent.putExtra("sign", 1);
			// Request code 1002 is the value onActivityResult checks for.
			startActivityForResult(intent, 1002);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match before anything changes. Any other result code, such as
		// RESULT_CANCELED when Qtlcbx finishes without setting a result, leaves the qt background
		// unchanged.
		if (requestCode==1002&&resultCode==1003) {
			// A missing isSelected extra counts as false and turns the row #ffffff. The record's
			// qita flag is not written here, so this only changes the row colour.
			if (data.getBooleanExtra("isSelected", false)) {
				patientinfo_lcbx_zz_qt.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}else{
				patientinfo_lcbx_zz_qt.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
	}
}

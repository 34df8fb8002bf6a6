/*
 * Edits the exercise-habit part of a patient record that lives in the shared object returned by
 * MyApplication.getPatientshxg(). onCreate reads the patient id and name from the intent, binds
 * the views, marks the yes or no row from isSport(), and then showdata copies the stored
 * frequency, duration and activity names back into the views. Until save is tapped, choices live
 * only in the views: each activity's selected flag on its _x TextView, and the frequency and
 * duration text in the _te views. Save writes them back to the shared object. An extra row opens
 * Qtxg for a result, and onResume and onActivityResult recolour that row.
 */
package com.prinovia.healthinquiry.activity.shxg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.xunze.ChangeDialog;

import java.util.ArrayList;

public class Ydxg extends Activity implements View.OnClickListener {
	/**
	 * Tappable rows for yes, no, each named activity, the other-activity screen, frequency and
	 * duration; tapping an activity row flips the selected flag of the matching _x TextView.
	 */
	private RelativeLayout shxg_ydxg_s,shxg_ydxg_f,
	patientinfo_shxg_ydxg_mp,patientinfo_shxg_ydxg_sb,patientinfo_shxg_ydxg_kz,patientinfo_shxg_ydxg_gcw,
	patientinfo_shxg_ydxg_qzxc,patientinfo_shxg_ydxg_dq,patientinfo_shxg_ydxg_ps,
	patientinfo_shxg_ydxg_yy,patientinfo_shxg_ydxg_qt,
	patientinfo_shxg_ydxg_pl,patientinfo_shxg_ydxg_sj;
	private ScrollView shxg_ydxg;
	private LinearLayout shxg_ydxg_x;
	/**
	 * Each _jt and _te pair works as a switch: _jt is shown while no value is set, then hidden
	 * while _te shows the value, and save reads _te only when it is visible.
	 */
	private TextView shxg_ydxg_f_x,fanhui,patientinfo_name,
	
	patientinfo_shxg_ydxg_mp_x,patientinfo_shxg_ydxg_sb_x,patientinfo_shxg_ydxg_kz_x,patientinfo_shxg_ydxg_gcw_x,
	patientinfo_shxg_ydxg_qzxc_x,patientinfo_shxg_ydxg_dq_x,patientinfo_shxg_ydxg_ps_x,
	patientinfo_shxg_ydxg_yy_x,
	
	patientinfo_shxg_ydxg_pl_jt,patientinfo_shxg_ydxg_pl_te,
	patientinfo_shxg_ydxg_sj_jt,patientinfo_shxg_ydxg_sj_te,
	patientinfo_shxg_ydxg_save;
	/**
	 * Filled from the intent extras and passed on unchanged to Qtxg; either can be null if the
	 * caller did not supply it.
	 */
	private String patientid = "",name = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_shxg_ydxg);
		Intent intent = getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		initview();
		patientinfo_name.setText(name);
		// Only highlights the matching row; the scroll area for details is shown only after the
		// yes row is tapped.
		if(MyApplication.getPatientshxg().isSport()){
			shxg_ydxg_f_x.setSelected(false);
			shxg_ydxg_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}else{
			shxg_ydxg_f_x.setSelected(true);
			shxg_ydxg_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		// Must run after initview, because it writes into the views that initview binds.
		showdata();
	}
	/**
	 * Loads the stored values into the views and splits the stored activity string into known
	 * names and leftover free text.
	 */
	private void showdata() {
		if(!TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_frequency())){
			patientinfo_shxg_ydxg_pl_jt.setVisibility(View.GONE);
			patientinfo_shxg_ydxg_pl_te.setVisibility(View.VISIBLE);
			// The stored frequency is the bare number and "次/周" is added only for display; save
			// removes it again, e.g. "3" becomes "3次/周" and split("次") gives "3" back.
			patientinfo_shxg_ydxg_pl_te.setText(MyApplication.getPatientshxg().getSport_frequency()+"次/周");
		}
		if(!TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_time())){
			patientinfo_shxg_ydxg_sj_jt.setVisibility(View.GONE);
			patientinfo_shxg_ydxg_sj_te.setVisibility(View.VISIBLE);
			patientinfo_shxg_ydxg_sj_te.setText(MyApplication.getPatientshxg().getSport_time());
		}
		// Each known name that is found selects its row and is removed from the string, so what is
		// left is only free text that matches no row.
		String sport_type = MyApplication.getPatientshxg().getSport_type();
		
		if(!TextUtils.isEmpty(sport_type)){
			if(sport_type.indexOf("慢跑")>=0){
				patientinfo_shxg_ydxg_mp_x.setSelected(true);
				patientinfo_shxg_ydxg_mp.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("慢跑", "");
			}
			if(sport_type.indexOf("散步")>=0){
				patientinfo_shxg_ydxg_sb_x.setSelected(true);
				patientinfo_shxg_ydxg_sb.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("散步", "");
			}
			if(sport_type.indexOf("快走")>=0){
				patientinfo_shxg_ydxg_kz_x.setSelected(true);
				patientinfo_shxg_ydxg_kz.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("快走", "");
			}
			if(sport_type.indexOf("广场舞")>=0){
				patientinfo_shxg_ydxg_gcw_x.setSelected(true);
				patientinfo_shxg_ydxg_gcw.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("广场舞", "");
			}
			if(sport_type.indexOf("骑自行车")>=0){
				patientinfo_shxg_ydxg_qzxc_x.setSelected(true);
				patientinfo_shxg_ydxg_qzxc.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("骑自行车", "");
			}
			if(sport_type.indexOf("打球")>=0){
				patientinfo_shxg_ydxg_dq_x.setSelected(true);
				patientinfo_shxg_ydxg_dq.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("打球", "");
			}
			if(sport_type.indexOf("爬山")>=0){
				patientinfo_shxg_ydxg_ps_x.setSelected(true);
				patientinfo_shxg_ydxg_ps.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("爬山", "");
			}
			if(sport_type.indexOf("游泳")>=0){
				patientinfo_shxg_ydxg_yy_x.setSelected(true);
				patientinfo_shxg_ydxg_yy.setBackgroundColor(Color.parseColor("#d1e2f1"));
				sport_type = sport_type.replace("游泳", "");
			}
			// Separator characters become spaces before the trim, so punctuation left between
			// removed names does not end up as free text.
			if(sport_type.indexOf("、")>=0){
				sport_type = sport_type.replace("、", " ");
			}
			if(sport_type.indexOf("，")>=0){
				sport_type = sport_type.replace("，", " ");
			}
			if(sport_type.indexOf("。")>=0){
				sport_type = sport_type.replace("。", " ");
			}
			// Example: "慢跑 游泳 太极" loses 慢跑 and 游泳, leaving "  太极", which trims to "太极".
			sport_type=sport_type.trim();
			// Overwrites any earlier other-activity text with whatever is left, even an empty
			// string, which is how text appended by save is read back on the next visit.
			MyApplication.getPatientshxg().setSport_type_other(sport_type);
		}
	}

	/**
	 * Binds every view and makes this activity the click handler; it depends on setContentView
	 * having already run in onCreate.
	 */
	private void initview() {
		shxg_ydxg_x = (LinearLayout) findViewById(R.id.shxg_ydxg_x);
		shxg_ydxg = (ScrollView) findViewById(R.id.shxg_ydxg);
		shxg_ydxg_s = (RelativeLayout) findViewById(R.id.shxg_ydxg_s);
		shxg_ydxg_f_x = (TextView) findViewById(R.id.shxg_ydxg_f_x);
		shxg_ydxg_f = (RelativeLayout) findViewById(R.id.shxg_ydxg_f);
		fanhui = (TextView) findViewById(R.id.fanhui);
		patientinfo_name=(TextView) findViewById(R.id.patientinfo_name);
		
		patientinfo_shxg_ydxg_mp_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_mp_x);
		patientinfo_shxg_ydxg_sb_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_sb_x);
		patientinfo_shxg_ydxg_kz_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_kz_x);
		patientinfo_shxg_ydxg_gcw_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_gcw_x);
		patientinfo_shxg_ydxg_qzxc_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_qzxc_x);
		patientinfo_shxg_ydxg_dq_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_dq_x);
		patientinfo_shxg_ydxg_ps_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_ps_x);
		patientinfo_shxg_ydxg_yy_x = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_yy_x);
		patientinfo_shxg_ydxg_pl_jt = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_pl_jt);
		patientinfo_shxg_ydxg_pl_te = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_pl_te);
		patientinfo_shxg_ydxg_sj_jt = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_sj_jt);
		patientinfo_shxg_ydxg_sj_te = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_sj_te);
		patientinfo_shxg_ydxg_save = (TextView) findViewById(R.id.patientinfo_shxg_ydxg_save);
		patientinfo_shxg_ydxg_mp = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_mp);
		patientinfo_shxg_ydxg_sb = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_sb);
		patientinfo_shxg_ydxg_kz = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_kz);
		patientinfo_shxg_ydxg_gcw = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_gcw);
		patientinfo_shxg_ydxg_qzxc = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_qzxc);
		patientinfo_shxg_ydxg_dq = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_dq);
		patientinfo_shxg_ydxg_ps = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_ps);
		patientinfo_shxg_ydxg_yy = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_yy);
		patientinfo_shxg_ydxg_qt = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_qt);
		patientinfo_shxg_ydxg_pl = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_pl);
		patientinfo_shxg_ydxg_sj = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg_sj);
		
		// Only the views registered here reach onClick; the _x and _te TextViews get no listener
		// and change only through their rows.
		fanhui.setOnClickListener(this);
		shxg_ydxg_s.setOnClickListener(this);
		shxg_ydxg_f.setOnClickListener(this);
		patientinfo_shxg_ydxg_save.setOnClickListener(this);
		patientinfo_shxg_ydxg_mp.setOnClickListener(this);
		patientinfo_shxg_ydxg_sb.setOnClickListener(this);
		patientinfo_shxg_ydxg_kz.setOnClickListener(this);
		patientinfo_shxg_ydxg_gcw.setOnClickListener(this);
		patientinfo_shxg_ydxg_qzxc.setOnClickListener(this);
		patientinfo_shxg_ydxg_dq.setOnClickListener(this);
		patientinfo_shxg_ydxg_ps.setOnClickListener(this);
		patientinfo_shxg_ydxg_yy.setOnClickListener(this);
		patientinfo_shxg_ydxg_qt.setOnClickListener(this);
		patientinfo_shxg_ydxg_pl.setOnClickListener(this);
		patientinfo_shxg_ydxg_sj.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			// Back discards any toggles made since the last save and writes nothing but the flag,
			// which is cleared when all four stored fields are empty, so a "yes" with no details
			// is not kept.
			if(TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_type())&&
					TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_frequency())&&
					TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_time())
					&&TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_type_other())){
					MyApplication.getPatientshxg().setSport(false);
				}
			finish();
			break;
		// Keeps the stored details and swaps the other container for the scrollable detail form.
		case R.id.shxg_ydxg_s:
			MyApplication.getPatientshxg().setSport(true);
			shxg_ydxg.setVisibility(View.VISIBLE);
			shxg_ydxg_x.setVisibility(View.GONE);
			break;
		// Clears all five detail fields, including intensity, which this screen never shows, so a
		// "no" leaves no leftover values, and closes at once without a save.
		case R.id.shxg_ydxg_f:
			MyApplication.getPatientshxg().setSport(false);
			MyApplication.getPatientshxg().setSport_frequency("");
			MyApplication.getPatientshxg().setSport_intensity("");
			MyApplication.getPatientshxg().setSport_time("");
			MyApplication.getPatientshxg().setSport_type("");
			MyApplication.getPatientshxg().setSport_type_other("");
			shxg_ydxg_f_x.setSelected(true);
			shxg_ydxg_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
			finish();
			break;
		// Every activity case below follows the same pattern: flip the selected flag and swap the
		// row between highlight and white. Nothing is stored until save.
		case R.id.patientinfo_shxg_ydxg_mp:
			if(patientinfo_shxg_ydxg_mp_x.isSelected()){
				patientinfo_shxg_ydxg_mp_x.setSelected(false);
				patientinfo_shxg_ydxg_mp.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_mp_x.setSelected(true);
				patientinfo_shxg_ydxg_mp.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_sb:
			if(patientinfo_shxg_ydxg_sb_x.isSelected()){
				patientinfo_shxg_ydxg_sb_x.setSelected(false);
				patientinfo_shxg_ydxg_sb.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_sb_x.setSelected(true);
				patientinfo_shxg_ydxg_sb.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_kz:
			if(patientinfo_shxg_ydxg_kz_x.isSelected()){
				patientinfo_shxg_ydxg_kz_x.setSelected(false);
				patientinfo_shxg_ydxg_kz.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_kz_x.setSelected(true);
				patientinfo_shxg_ydxg_kz.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_gcw:
			if(patientinfo_shxg_ydxg_gcw_x.isSelected()){
				patientinfo_shxg_ydxg_gcw_x.setSelected(false);
				patientinfo_shxg_ydxg_gcw.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_gcw_x.setSelected(true);
				patientinfo_shxg_ydxg_gcw.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_qzxc:
			if(patientinfo_shxg_ydxg_qzxc_x.isSelected()){
				patientinfo_shxg_ydxg_qzxc_x.setSelected(false);
				patientinfo_shxg_ydxg_qzxc.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_qzxc_x.setSelected(true);
				patientinfo_shxg_ydxg_qzxc.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_dq:
			if(patientinfo_shxg_ydxg_dq_x.isSelected()){
				patientinfo_shxg_ydxg_dq_x.setSelected(false);
				patientinfo_shxg_ydxg_dq.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_dq_x.setSelected(true);
				patientinfo_shxg_ydxg_dq.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_ps:
			if(patientinfo_shxg_ydxg_ps_x.isSelected()){
				patientinfo_shxg_ydxg_ps_x.setSelected(false);
				patientinfo_shxg_ydxg_ps.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_ps_x.setSelected(true);
				patientinfo_shxg_ydxg_ps.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_yy:
			if(patientinfo_shxg_ydxg_yy_x.isSelected()){
				patientinfo_shxg_ydxg_yy_x.setSelected(false);
				patientinfo_shxg_ydxg_yy.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_ydxg_yy_x.setSelected(true);
				patientinfo_shxg_ydxg_yy.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
			break;
		case R.id.patientinfo_shxg_ydxg_pl:
			// The loop runs for i = 1 to 7 (i < 8), giving the choices "1" to "7".
			ArrayList<String> xcpl = new ArrayList<String>();
			for (int i = 1; i <8; i++) {
				xcpl.add(""+i);
			}
			ChangeDialog xcdialog = new ChangeDialog(Ydxg.this,"运动频率(次/周)",xcpl);
			xcdialog.show();
			// The chosen value is only displayed here; it reaches the shared object when save
			// reads the visible _te text.
			xcdialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {
				@Override
				public void onClick(String frequency){
					patientinfo_shxg_ydxg_pl_jt.setVisibility(View.GONE);
					patientinfo_shxg_ydxg_pl_te.setVisibility(View.VISIBLE);
					patientinfo_shxg_ydxg_pl_te.setText(frequency+"次/周");
				}
				
			});
			break;
		case R.id.patientinfo_shxg_ydxg_sj:
			ArrayList<String> xcpl1 = new ArrayList<String>();
			// These labels are stored word for word as the duration, and showdata shows the stored
			// string as it is.
			xcpl1.add("小于30min");
			xcpl1.add("30-60min");
			xcpl1.add("60-120min");
			xcpl1.add("大于120min");
			ChangeDialog xcdialog2 = new ChangeDialog(Ydxg.this,"运动时间(分钟/次)",xcpl1);
			xcdialog2.show();
			xcdialog2.setAddresskListener(new ChangeDialog.OnAddressCListener() {
				@Override
				public void onClick(String time){
					patientinfo_shxg_ydxg_sj_jt.setVisibility(View.GONE);
					patientinfo_shxg_ydxg_sj_te.setVisibility(View.VISIBLE);
					patientinfo_shxg_ydxg_sj_te.setText(time);
				}
			});
			break;
		case R.id.patientinfo_shxg_ydxg_save:
			// Visibility stands for "a value was chosen", so a frequency that was never picked
			// leaves the stored value unchanged.
			if(patientinfo_shxg_ydxg_pl_te.getVisibility()==View.VISIBLE){
				String pl = patientinfo_shxg_ydxg_pl_te.getText().toString();
				String[] pll = pl.split("次");
				MyApplication.getPatientshxg().setSport_frequency(pll[0]);
			}
			if(patientinfo_shxg_ydxg_sj_te.getVisibility()==View.VISIBLE){
				
				MyApplication.getPatientshxg().setSport_time(patientinfo_shxg_ydxg_sj_te.getText().toString());
				
			}
			// Builds the names in a fixed order, each followed by a space; selecting 慢跑 and 游泳
			// gives "慢跑 游泳 ".
			String sport_type = "";
			if(patientinfo_shxg_ydxg_mp_x.isSelected()){
				sport_type+="慢跑 ";
			}
			if(patientinfo_shxg_ydxg_sb_x.isSelected()){
				sport_type+="散步 ";
			}
			if(patientinfo_shxg_ydxg_kz_x.isSelected()){
				sport_type+="快走 ";
			}
			if(patientinfo_shxg_ydxg_gcw_x.isSelected()){
				sport_type+="广场舞 ";
			}
			if(patientinfo_shxg_ydxg_qzxc_x.isSelected()){
				sport_type+="骑自行车 ";
			}
			if(patientinfo_shxg_ydxg_dq_x.isSelected()){
				sport_type+="打球 ";
			}
			if(patientinfo_shxg_ydxg_ps_x.isSelected()){
				sport_type+="爬山 ";
			}
			if(patientinfo_shxg_ydxg_yy_x.isSelected()){
				sport_type+="游泳 ";
			}
			// Other-activity text is appended only when at least one named activity is selected;
			// with none selected, sport_type stays empty and the free text is kept only in
			// sport_type_other.
			if(!TextUtils.isEmpty(sport_type)){
				sport_type+=MyApplication.getPatientshxg().getSport_type_other();
			}
			// Appending a null with += adds the literal "null", so it is removed here; the same
			// removal would also strike that word from typed free text.
			sport_type=sport_type.replace("null", "");
			MyApplication.getPatientshxg().setSport_type(sport_type);

			// Same empty check as back, run after the new values are stored, so a save with
			// nothing filled in sets the flag to false.
			if(TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_type())&&
					TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_frequency())&&
					TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_time())
					&&TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_type_other())){
					MyApplication.getPatientshxg().setSport(false);
				}
			finish();
			break;
		// Request code 1008 is the one onActivityResult checks for.
		case R.id.patientinfo_shxg_ydxg_qt:
			Intent intent = new Intent(Ydxg.this,Qtxg.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivityForResult(intent,1008);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		bg();
	}
	/**
	 * Colours the other row from the stored free text; it runs in onResume, so changes made in
	 * Qtxg show when this screen comes back.
	 */
	private void bg() {
		if(!TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_type_other())){
			patientinfo_shxg_ydxg_qt.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}else{
			patientinfo_shxg_ydxg_qt.setBackgroundColor(Color.parseColor("#ffffff"));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and result code 1009 must match; a missing sportSelect extra means
		// false (white). Because onResume and its bg() run after this callback, the stored
		// other-activity text decides the final colour.
		if(requestCode==1008&&resultCode==1009){
			boolean sportSelect = data.getBooleanExtra("sportSelect", false);
			if(sportSelect){
				patientinfo_shxg_ydxg_qt.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}else{
				patientinfo_shxg_ydxg_qt.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
	}
}

/*
 * Shows one patient's lifestyle habits as six tappable rows, loads them from the server and saves
 * them back. onCreate reads the patient id and name from the Intent, puts a fresh Patientshxg into
 * MyApplication and starts a background GET. The reply replaces that shared record, savedata turns
 * it into display strings in MyApplication.patientallinfo, and the handler repaints the rows with
 * bg. Each row opens a sub-screen with the same id and name, and onResume repaints when the user
 * comes back. The save button serializes the shared record with Gson and posts it, and the handler
 * reports the outcome in a dialog.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.shxg.Eb;
import com.prinovia.healthinquiry.activity.shxg.Qx;
import com.prinovia.healthinquiry.activity.shxg.Sm;
import com.prinovia.healthinquiry.activity.shxg.Utils;
import com.prinovia.healthinquiry.activity.shxg.Ydxg;
import com.prinovia.healthinquiry.activity.shxg.Yj;
import com.prinovia.healthinquiry.activity.shxg.Ysxg;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.Patientshxg;
import com.prinovia.healthinquiry.util.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 患者生活习惯信息页
 */
public class PatientInfo_shxgActivity extends Activity implements View.OnClickListener {
	//返回
	private TextView fanhui;
	//名字显示
	private TextView patientinfo_name;
	//保存生活习惯
	private TextView patientinfo_shxg_save;
	
	//运动习惯填写
	private RelativeLayout patientinfo_shxg_ydxg;
	
	//情绪信息填写
	private RelativeLayout patientinfo_shxg_qx;
	
	//睡眠习惯填写
	private RelativeLayout patientinfo_shxg_sm;
	
	//饮食习惯填写
	private RelativeLayout patientinfo_shxg_ysxg;
	
	//排便习惯填写
	private RelativeLayout patientinfo_shxg_eb;
	
	//吸烟饮酒填写
	private RelativeLayout patientinfo_shxg_yg;
	
	//显示用的dialog
	private CustomDialog.Builder iBuilder;

	//患者id 姓名
	private String patientid = "";
	/**
	 * Both come from the starting Intent and are passed unchanged to every sub-screen; patientid
	 * also keys the load request.
	 */
	private String name = "";
	
	//所有数据的类
	private Patientshxg patientshxg;
	/**
	 * Written by updateshxg on the main thread just before its worker thread reads it as the POST
	 * body.
	 */
	private JSONObject jso = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_shxg);
		Intent intent = getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		// initview must run first, because bg, reached from the 256 message and from onResume,
		// dereferences the row fields it assigns.
		initview();
		patientinfo_name.setText(name);
		lodeshxg();
		
		MyApplication.patientmk.setShxg(1);
	}

	private void initview() {
		 fanhui = (TextView) findViewById(R.id.fanhui);
		 patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		 patientinfo_shxg_save = (TextView) findViewById(R.id.patientinfo_shxg_save);
		 patientinfo_shxg_ydxg = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ydxg);
		 patientinfo_shxg_qx = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx);
		 patientinfo_shxg_sm = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sm);
		 patientinfo_shxg_ysxg = (RelativeLayout) findViewById(R.id.patientinfo_shxg_ysxg);
		 patientinfo_shxg_eb = (RelativeLayout) findViewById(R.id.patientinfo_shxg_eb);
		 patientinfo_shxg_yg = (RelativeLayout) findViewById(R.id.patientinfo_shxg_yg);
		 
		 // One listener serves all eight views; onClick dispatches on the view id.
		 fanhui.setOnClickListener(this);
		 patientinfo_shxg_save.setOnClickListener(this);
		 patientinfo_shxg_ydxg.setOnClickListener(this);
		 patientinfo_shxg_qx.setOnClickListener(this);
		 patientinfo_shxg_sm.setOnClickListener(this);
		 patientinfo_shxg_ysxg.setOnClickListener(this);
		 patientinfo_shxg_eb.setOnClickListener(this);
		 patientinfo_shxg_yg.setOnClickListener(this);
	}
	/**
	 * 加载数据方法
	 */
	private void lodeshxg()  {
		// The record is replaced synchronously, before the request starts. As a result, the first
		// bg call from onResume reads this patient's blank record, not whatever an earlier screen
		// left in MyApplication.
		patientshxg = new Patientshxg();
		MyApplication.setPatientshxg(patientshxg);
		MyApplication.getPatientshxg().setUserid(patientid);
		final ProgressDialog mypdialog = new ProgressDialog(
				PatientInfo_shxgActivity.this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条风格，风格为圆形，旋转的
		mypdialog.setMessage("正在拼命为你加载");// 设置ProgressDialog 提示信息
		mypdialog.setIndeterminate(true);// 设置ProgressDialog 的进度条是否不明确
		// Back can cancel the spinner, but the worker thread keeps running and its reply still
		// reaches the handler.
		mypdialog.setCancelable(true);// 设置ProgressDialog 是否可以按退回键取消
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();

		new Thread() {

			@Override
			public void run() {
				// Runs off the UI thread. Results return through handler message 256, which
				// repaints the rows, or 258, which tells of a failed load.
				String value = new Httpdownload().get(URL.PATIENTSHXG(
						MyApplication.access_token, patientid));
				// Every reply dismisses the dialog. Only status 100 replaces the data; an empty or
				// unparsable reply or any other status shows 加载失败 and closes the screen.
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(value)) {
					try {
						JSONObject json = new JSONObject(value);
						if (Integer.parseInt(json.get("status").toString()) == 100) {
							JSONObject results = json
									.getJSONObject("results");

							Gson gson = new Gson();
							// Gson builds a whole new Patientshxg from results, so the userid set
							// above survives only if the server sends it back.
							patientshxg = gson.fromJson(
									results.toString(), Patientshxg.class);
							Log.e("patientshxg", "patientshxg: "+results.toString());
							MyApplication.setPatientshxg(patientshxg);
							// savedata runs here on the worker thread, before 256 is posted, so
							// the summary strings already match the new record when the rows
							// repaint.
							savedata();

							handler.sendEmptyMessage(256);
						} else {
							handler.sendEmptyMessage(258);
						}
					} catch (JSONException e) {

						e.printStackTrace();
						handler.sendEmptyMessage(258);
					}
				} else {
					handler.sendEmptyMessage(258);
				}
			}

		}.start();

	}
	/**
	 * 修改数据方法
	 */
	private void updateshxg() {
		Gson gsones = new Gson();
		// Gson writes the shared record's fields under their own names. JSONObject reparses that
		// text so jsonpost receives an object.
		String result = gsones.toJson(MyApplication.getPatientshxg());
		Log.e("asd", result);
		try {
			jso = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final ProgressDialog mypdialog = new ProgressDialog(
				PatientInfo_shxgActivity.this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条风格，风格为圆形，旋转的
		mypdialog.setMessage("正在拼命为你保存");// 设置ProgressDialog 提示信息
		mypdialog.setIndeterminate(true);// 设置ProgressDialog 的进度条是否不明确
		mypdialog.setCancelable(true);// 设置ProgressDialog 是否可以按退回键取消
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();

		new Thread() {

			@Override
			public void run() {
				// Unlike the load URL, which is built by a method, the save URL is a fixed base
				// string with the token appended.
				String value = new Httpdownload().jsonpost(URL.SAVEPATIENTSHXG
						+ MyApplication.access_token, jso);
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(value)) {
					try {
						JSONObject json = new JSONObject(value);
						
						// Status 100 shows the success dialog. Any other status, like an empty or
						// unparsable reply, shows the failure dialog.
						if (Integer.parseInt(json.get("status").toString()) == 100) {
							handler.sendEmptyMessage(512);
						} else {
							handler.sendEmptyMessage(514);
						}
					} catch (JSONException e) {

						e.printStackTrace();
						handler.sendEmptyMessage(514);
					}
				} else {
					handler.sendEmptyMessage(514);
				}
			}

		}.start();
	}
	
	/**
	 * Handles 256 after a load, 258 after a load fails, 512 after a save succeeds, and 514 after a
	 * save fails. Each runs on the main thread because the Handler is created there. A reply that
	 * comes after the screen was left shows no dialog.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 256:
				bg();
				break;
			case 258:
				// Confirming closes the screen rather than leaving the blank record from lodeshxg
				// open for editing.
				iBuilder = new CustomDialog.Builder(
						PatientInfo_shxgActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("加载失败");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PatientInfo_shxgActivity.this
										.finish();
							}
						});
				if (!isFinishing()) iBuilder.create().show();
				break;
			case 512:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_shxgActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存成功");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								PatientInfo_shxgActivity.this
										.finish();
							}
						});
				if (!isFinishing()) iBuilder.create().show();
				
				// Rebuilds the summary text from the record just saved; it runs whether or not the
				// dialog could be shown.
				savedata();
				break;
			case 514:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_shxgActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存失败");
				// No action is attached, so the screen stays open with the edits still in
				// MyApplication, ready for another save.
				iBuilder.setPositiveButton(R.string.confirm, null);
				if (!isFinishing()) iBuilder.create().show();
				break;
			}
		}

	};
	/**
	 * Turns the coded fields of the shared record into display text in
	 * MyApplication.patientallinfo, one habit at a time. A code with no matching branch leaves
	 * that habit's earlier text in place. So does a JSON flag string that fails to parse or lacks
	 * a key. The exceptions are inc, which is reset to 无 first, and drink, which keeps its partial
	 * text.
	 */
	private void savedata() {
		// For example, sport_type 跑步, frequency "3" and an empty time give
		// "跑步&nbsp运动频率：3次/周&nbsp运动时间：无".
		if (MyApplication.patientshxg.isSport()) {
			MyApplication.patientallinfo.setSport(
					MyApplication.patientshxg.getSport_type() + "&nbsp"
							+ "运动频率：" + (TextUtils.isEmpty(MyApplication.patientshxg.getSport_frequency()) ? "无" : MyApplication.patientshxg.getSport_frequency())
							+ "次/周&nbsp运动时间："
							+ (TextUtils.isEmpty(MyApplication.patientshxg.getSport_time()) ? "无" : MyApplication.patientshxg.getSport_time()));
		} else {
			MyApplication.patientallinfo.setSport("无");
		}
		
		if(!TextUtils.isEmpty(MyApplication.getPatientshxg().getMood_score())){
			// Codes 1 to 8 map to labels. Any other number, such as 9, matches no case and leaves
			// the previous mood text unchanged.
			switch(Integer.parseInt(MyApplication.getPatientshxg().getMood_score())){
			case 1:
				MyApplication.patientallinfo.setMood("平和");
				break;
			case 2:
				MyApplication.patientallinfo.setMood("乐观");
				break;
			case 3:
				MyApplication.patientallinfo.setMood("忧郁");
				break;
			case 4:
				MyApplication.patientallinfo.setMood("紧张");
				break;
			case 5:
				MyApplication.patientallinfo.setMood("烦躁");
				break;
			case 6:
				MyApplication.patientallinfo.setMood("易怒");
				break;
			case 7:
				MyApplication.patientallinfo.setMood("焦虑");
				break;
			case 8:
				MyApplication.patientallinfo.setMood("沮丧");
				break;
			}
		}else{
			MyApplication.patientallinfo.setMood("无");
		}
		
		// Not sleeping clears the text. A sleeping record with an empty symptom string skips the
		// block and keeps the earlier text.
		if (!MyApplication.getPatientshxg().isSleep()) {
			MyApplication.patientallinfo.setSleep("");
		} else {
			String sleep_symptom = MyApplication.getPatientshxg().getSleep_symptom();
	
			if (!TextUtils.isEmpty(sleep_symptom)) {
				try {
					String sleep = "质量：";
					String sleep_score = MyApplication.getPatientshxg().getSleep_score();
					// An empty score adds nothing, so the text runs straight on, for example
					// "质量：症状：打鼾&nbsp".
					if (("").equals(sleep_score)) {
						sleep = sleep + "" + "";
					}
					if (("1").equals(sleep_score)) {
						sleep = sleep + "很差" + "&nbsp" + "&nbsp";
					}
					if (("2").equals(sleep_score)) {
						sleep = sleep + "较差" + "&nbsp" + "&nbsp";
					}
					if (("3").equals(sleep_score)) {
						sleep = sleep + "一般" + "&nbsp" + "&nbsp";
					}
					if (("4").equals(sleep_score)) {
						sleep = sleep + "较好" + "&nbsp" + "&nbsp";
					}
					if (("5").equals(sleep_score)) {
						sleep = sleep + "很好" + "&nbsp" + "&nbsp";
					}
					
					sleep = sleep + "症状：";
					// Trace: score "3" with {"RSKN":false,"YX":true,"DH":true,"DM":false} gives
					// "质量：一般&nbsp&nbsp症状：易醒&nbsp打鼾&nbsp".
					JSONObject sleepJSo = new JSONObject(sleep_symptom);
					Log.e("sleepJSo",sleepJSo.toString());
					// getBoolean throws for a missing key, so all four keys must be present or the
					// sleep text stays as it was.
					if (sleepJSo.getBoolean("RSKN")) {
						sleep = sleep + "难入睡" + "&nbsp";
					}
					if (sleepJSo.getBoolean("YX")) {
						sleep = sleep + "易醒" + "&nbsp";
					}
					if (sleepJSo.getBoolean("DH")) {
						sleep = sleep + "打鼾" + "&nbsp";
					}
					if (sleepJSo.getBoolean("DM")) {
						sleep = sleep + "多梦" + "&nbsp";
					}
					MyApplication.patientallinfo.setSleep(sleep);
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		// A non-diet record reads 健康. A diet record whose five flags are all false stores an empty
		// string.
		if (!MyApplication.getPatientshxg().isDiet()) {
			MyApplication.patientallinfo.setDiet_habbits("健康");
		}else {
			String diet_habbits = MyApplication.getPatientshxg().getDiet_habbits();
			if (!TextUtils.isEmpty(diet_habbits)) {
				try {
					String diet = "";
					JSONObject dietJSo = new JSONObject(diet_habbits);
					if (dietJSo.getBoolean("GYan")) {
						diet = diet + "油腻" + "&nbsp";
					}
					if (dietJSo.getBoolean("PS")) {
						diet = diet + "偏食" + "&nbsp";
					}
					if (dietJSo.getBoolean("GT")) {
						diet = diet + "喜甜" + "&nbsp";
					}
					if (dietJSo.getBoolean("GY")) {
						diet = diet + "喜咸" + "&nbsp";
					}
					if (dietJSo.getBoolean("KG")) {
						diet = diet + "饮水多，口干" + "&nbsp";
					}
					MyApplication.patientallinfo.setDiet_habbits(diet);
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
		}
		
		// Set before parsing so that an empty or unreadable inc string, or one missing any of the
		// eight keys, still shows 无 rather than stale text.
		MyApplication.patientallinfo.setInc("无");
		String findinc = MyApplication.getPatientshxg().getInc();
		if(!TextUtils.isEmpty(findinc)){
			try {
				String inc = "";
				JSONObject incJSO = new JSONObject(findinc);
				if(incJSO.getBoolean("ND")){
					inc = inc + "尿多" + "&nbsp";
				}
				if(incJSO.getBoolean("NS")){
					inc = inc + "尿少" + "&nbsp";
				}
				if(incJSO.getBoolean("YND")){
					inc = inc + "夜尿多" + "&nbsp";
				}
				if(incJSO.getBoolean("BM")){
					inc = inc + "便秘" + "&nbsp";
				}
				if(incJSO.getBoolean("FX")){
					inc = inc + "腹泻" + "&nbsp";
				}
				if(incJSO.getBoolean("DZC")){
					inc = inc + "大便正常" + "&nbsp";
				}
				if(incJSO.getBoolean("XZC")){
					inc = inc + "小便正常" + "&nbsp";
				}
				if(incJSO.getBoolean("ZC")){
					inc = inc + "正常" + "&nbsp";
				}
				
				MyApplication.patientallinfo.setInc(inc);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		
		// Smoke codes are checked as independent ifs. 0, 3, 2 and 1 each set text; any other
		// value, such as 4 or empty, leaves the earlier text.
		if (("0").equals(MyApplication.getPatientshxg().getSmoke())) {
			MyApplication.patientallinfo.setSmoke("不吸烟");
		}
		if (("3").equals(MyApplication.getPatientshxg().getSmoke())) {
			MyApplication.patientallinfo.setSmoke("被动吸烟");
		}
		if (("2").equals(MyApplication.getPatientshxg().getSmoke())) {
			// Only null is checked. An empty month string gives "已戒烟 年".
			if(MyApplication.getPatientshxg().getSmoke_stoped_month()==null) {
				MyApplication.patientallinfo.setSmoke("已戒烟 ");
			}else {
				MyApplication.patientallinfo.setSmoke("已戒烟 "+MyApplication.getPatientshxg().getSmoke_stoped_month()+"年");
			}
		}
		if (("1").equals(MyApplication.getPatientshxg().getSmoke())) {
			// Code 1 shows smoke_num exactly as stored.
			MyApplication.patientallinfo.setSmoke(MyApplication.getPatientshxg().getSmoke_num());
		}
		// Drink codes 0 and 2 set fixed text, and 1 builds a description. Other values, such as 3,
		// leave the earlier text.
		if (("0").equals(MyApplication.getPatientshxg().getDrink())) {
			MyApplication.patientallinfo.setDrink("不喝酒");
		}
		if (("2").equals(MyApplication.getPatientshxg().getDrink())) {
			MyApplication.patientallinfo.setDrink("已戒");
		}
		if (("1").equals(MyApplication.getPatientshxg().getDrink())) {
			// Trace:
			// {"beer":true,"red":false,"white":true,"others":false,"yellow":false,"drink_perWeek":"1"}
			// gives "饮酒类型： 啤酒 白酒 饮酒频率：3次/周以下".
			String drink = "饮酒类型： ";
			String drink_type = MyApplication.getPatientshxg().getDrink_type();
			if (!TextUtils.isEmpty(drink_type)) {
				try {
					JSONObject drinkJSo = new JSONObject(drink_type);
					if (drinkJSo.getBoolean("beer")) {
						drink = drink + "啤酒 ";
					}
					if (drinkJSo.getBoolean("red")) {
						drink = drink + "红酒 ";
					}
					if (drinkJSo.getBoolean("white")) {
						drink = drink + "白酒 ";
					}
					if (drinkJSo.getBoolean("others")) {
						drink = drink + "米酒 ";
					}
					if (drinkJSo.getBoolean("yellow")) {
						drink = drink + "黄酒 ";
					}
					if(!TextUtils.isEmpty(drinkJSo.getString("drink_perWeek"))){
						drink = drink + "饮酒频率：";
						if(("0").equals(drinkJSo.getString("drink_perWeek"))){
							drink = drink + "3次/周以上";
						}
						if(("1").equals(drinkJSo.getString("drink_perWeek"))){
							drink = drink + "3次/周以下";
						}
						if(("2").equals(drinkJSo.getString("drink_perWeek"))){
							drink = drink + "从不";
						}
					}
				} catch (JSONException e) {

					e.printStackTrace();
				}
			}

			if (!TextUtils.isEmpty(MyApplication.getPatientshxg().getDrink_num())) {
				// Only the part before the first "/" goes to Utils.unitTransfer; for "2/1" that
				// part is "2".
				drink = drink + "\n"+" 酒量： " + Utils.unitTransfer(MyApplication.getPatientshxg().getDrink_num().toString().trim().split("/")[0]) + "/天";
			}
			MyApplication.patientallinfo.setDrink(drink);
			Log.e("yinjiuPinlv", MyApplication.patientallinfo.getDrink());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.patientinfo_shxg_save:
			updateshxg();
			break;

		case R.id.patientinfo_shxg_ydxg:
			Intent intent_y = new Intent(PatientInfo_shxgActivity.this, Ydxg.class);
		    intent_y.putExtra("patientid", patientid);
		    intent_y.putExtra("name", name);
			startActivity(intent_y);
			break;
		case R.id.patientinfo_shxg_qx:
			Intent intent_q = new Intent(PatientInfo_shxgActivity.this, Qx.class);
			intent_q.putExtra("patientid", patientid);
			intent_q.putExtra("name", name);
			startActivity(intent_q);
			break;
		case R.id.patientinfo_shxg_yg:
			Intent intent_yg = new Intent(PatientInfo_shxgActivity.this, Yj.class);
			intent_yg.putExtra("patientid", patientid);
			intent_yg.putExtra("name", name);
			startActivity(intent_yg);
			break;
		case R.id.patientinfo_shxg_sm:
			Intent intent_s = new Intent(PatientInfo_shxgActivity.this, Sm.class);
			intent_s.putExtra("patientid", patientid);
			intent_s.putExtra("name", name);
			startActivity(intent_s);
			break;
		case R.id.patientinfo_shxg_ysxg:
			Intent intent_ys = new Intent(PatientInfo_shxgActivity.this, Ysxg.class);
			intent_ys.putExtra("patientid", patientid);
			intent_ys.putExtra("name", name);
			// With NO_HISTORY, the diet screen is not kept in the back stack once the user leaves
			// it.
			intent_ys.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent_ys);
			break;
		case R.id.patientinfo_shxg_eb:
			Intent intent_e = new Intent(PatientInfo_shxgActivity.this, Eb.class);
			intent_e.putExtra("patientid", patientid);
			intent_e.putExtra("name", name);
			startActivity(intent_e);
			break;

		}
	}

	@Override
	protected void onResume() {
			super.onResume();
			// Repaints on every return from a sub-screen, and also on the first resume, when the
			// blank record set by lodeshxg is shown until the load finishes.
			bg();
	}

	/**
	 * Paints each row #d1e2f1 when the shared record marks that habit as filled and white
	 * otherwise, reading only MyApplication's record.
	 */
	private void bg() {
		if (MyApplication.getPatientshxg().isSport()) {
			patientinfo_shxg_ydxg.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_shxg_ydxg.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientshxg().getMood_score())) {
			// Mood code 9 counts as unfilled, the same as an empty score.
			if (("9").equals(MyApplication.getPatientshxg().getMood_score())) {
				patientinfo_shxg_qx.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				patientinfo_shxg_qx.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
		}else{
			patientinfo_shxg_qx.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (MyApplication.getPatientshxg().isSleep()) {
			patientinfo_shxg_sm.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_shxg_sm.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		if (MyApplication.getPatientshxg().isDiet()) {
			patientinfo_shxg_ysxg.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_shxg_ysxg.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		String bowel = MyApplication.getPatientshxg().getInc();
		// Any one of the eight flags set highlights the row. An empty or unreadable inc string
		// leaves the row's colour unchanged.
		if (!TextUtils.isEmpty(bowel)) {
			try {
				JSONObject incJSO = new JSONObject(bowel);
				if (incJSO.getBoolean("ZC") || incJSO.getBoolean("ND") || incJSO.getBoolean("NS")
						|| incJSO.getBoolean("YND") || incJSO.getBoolean("BM") || incJSO.getBoolean("FX")
						|| incJSO.getBoolean("DZC") || incJSO.getBoolean("XZC")) {
					patientinfo_shxg_eb.setBackgroundColor(Color.parseColor("#d1e2f1"));
				}else {
					patientinfo_shxg_eb.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}
		

		// Smoke 4 and drink 3 are treated like empty values. The row is white only when each of
		// the two fields is empty or carries its marker; for example, smoke "0" with an empty
		// drink is highlighted.
		if (TextUtils.isEmpty(MyApplication.getPatientshxg().getDrink()) && TextUtils.isEmpty(MyApplication.getPatientshxg().getSmoke())) {
			patientinfo_shxg_yg.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (("4").equals(MyApplication.getPatientshxg().getSmoke())
				&& TextUtils.isEmpty(MyApplication.getPatientshxg().getDrink())) {
			patientinfo_shxg_yg.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (("3").equals(MyApplication.getPatientshxg().getDrink())
				&& TextUtils.isEmpty(MyApplication.getPatientshxg().getSmoke())) {
			patientinfo_shxg_yg.setBackgroundColor(Color.parseColor("#ffffff"));
		} else if (("4").equals(MyApplication.getPatientshxg().getSmoke())
				&& ("3").equals(MyApplication.getPatientshxg().getDrink())) {
			patientinfo_shxg_yg.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			patientinfo_shxg_yg.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
	}

}

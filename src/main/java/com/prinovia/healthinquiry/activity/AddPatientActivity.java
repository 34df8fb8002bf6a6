/*
 * Drives a twelve-step form for registering a patient, with one panel per step and a shared step
 * counter that back and next controls move up and down. addinfo() redraws the panels for the
 * current step and re-arms the next control. The first step checks the typed ID on a worker
 * thread, and the phone step checks the number the same way. Both checks report to the handler by
 * message code, so every view change happens on the main thread. At step twelve the single button
 * becomes save, and addpatient() gathers every field, posts it as JSON and, on success, opens the
 * patient's detail screen with the returned id.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.jsk.xunze.ChangeBirthDialog;
import com.prinovia.healthinquiry.jsk.xunze.ChangeDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.PatientInfo;
import com.prinovia.healthinquiry.util.Patientmk;
import com.prinovia.healthinquiry.util.URL;
import com.prinovia.healthinquiry.util.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every view registered in initview() is handled by the single
 * onClick switch, keyed by view id.
 */
public class AddPatientActivity extends Activity implements View.OnClickListener{
	private TextView fanhui;
	private TextView addpatient_xx4_nan, addpatient_xx4_nv,addpatient_xx8_weihun, addpatient_xx8_yihun,
			 addpatient_xx9_weiyu, addpatient_xx9_yiyu,addpatient_next1,addpatient_next2_s,addpatient_next2_x 
			 ,addpatient_xx2_phonetip,nation_addinfo,education_addinfo,addpatient_xx6_sfz_tip;
	/**
	 * Written on the save thread just before message 256 is sent, then read by the handler when it
	 * starts the detail screen.
	 */
	private String patientid = "";
	/**
	 * Set in initview() and used to read the nation and education string arrays each time their
	 * pickers open.
	 */
	private Resources res = null;
	private LinearLayout addpatient_xx11_nation, addpatient_xx12_education,addpatient_next2;
	/**
	 * Set by addpatient() before its post thread starts, and read by that thread as the request
	 * body.
	 */
	private JSONObject jso = null;
	/**
	 * addpatient_xx5 is shown at step 4 and addpatient_xx4 at step 5, so panel numbers and step
	 * numbers differ there. From step 6 onward they match again.
	 */
	private RelativeLayout addpatient_xx1,addpatient_xx2,addpatient_xx3,addpatient_xx4,
						   addpatient_xx5,addpatient_xx6,addpatient_xx7,addpatient_xx8,
						   addpatient_xx9,addpatient_xx10,addpatient_xx11,addpatient_xx12;
	private TextView addpatient_xx5_birthday;
	private EditText addpatient_xx1_id, addpatient_xx2_phone, addpatient_xx3_name, addpatient_xx6_sfz;
	private EditText addpatient_xx7_zhiye, addpatient_xx10_dizhi;
	/**
	 * Rebuilt for each failed save in the handler before its dialog is shown.
	 */
	private CustomDialog.Builder iBuilder;
	// current step of the add-patient wizard (1..12)
	private int step = 1;

	
	/**
	 * initview() must run after setContentView, because it looks up every view in that layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addpatient);
		initview();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.addpatient_xx11_nation:
		{
			// Copies the nation array into a list for ChangeDialog. A picked entry fills
			// nation_addinfo and arms the next control.
			ArrayList<String> al = new ArrayList<String>();
			String[] nations = res.getStringArray(R.array.nation);
			for(int i = 0; i < nations.length; i ++){
				al.add(nations[i]);
				}
			ChangeDialog changeAddressDialog = new ChangeDialog(AddPatientActivity.this,"民族",al);
		changeAddressDialog.show();
		changeAddressDialog
				.setAddresskListener(new ChangeDialog.OnAddressCListener() {

					@Override
					public void onClick(String nation) {
						nation_addinfo.setText(nation);
						addpatient_next2_x.setSelected(true);
						addpatient_next2_x.setTextColor(0xFFFFFFFF);
					}
				});
		}
			break;
		case R.id.addpatient_xx12_education:
		{
			// Same pattern as the nation picker, using the education array and filling
			// education_addinfo.
			ArrayList<String> aleducation = new ArrayList<String>();
			String[] educationlist = res.getStringArray(R.array.education);
			for(int i = 0; i < educationlist.length; i ++){
				aleducation.add(educationlist[i]);
				}
			ChangeDialog changeAddressDialog = new ChangeDialog(AddPatientActivity.this,"文化程度",aleducation);
		changeAddressDialog.show();
		changeAddressDialog
				.setAddresskListener(new ChangeDialog.OnAddressCListener() {

					@Override
					public void onClick(String education) {
						education_addinfo.setText(education);
						addpatient_next2_x.setSelected(true);
						addpatient_next2_x.setTextColor(0xFFFFFFFF);
					}
				});
		}
			break;
		case R.id.addpatient_xx5_birthday:
		{
			ChangeBirthDialog  dialog = new ChangeBirthDialog(AddPatientActivity.this, "出生日期"); 
			dialog.setDate(1900, 1, 1);
			dialog.show();
			dialog
					.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {

						@Override
						public void onClick(String year, String month, String day) {
							String z10month ;
							String z10day ;
							// Pads month and day to two digits so the field reads year-month-day.
							// For example, year 1985, month 3, day 14 becomes 1985-03-14, while
							// month 11 and day 20 are kept as they are.
							if(Integer.parseInt(month) < 10){
								z10month = "0" + month;
							}else{
								z10month = month;
							}
							if(Integer.parseInt(day) < 10){
								z10day = "0" + day;
							}else{
								z10day = day;
							}
							addpatient_xx5_birthday.setText(year+"-"+z10month+"-"+z10day);
							addpatient_next2_x.setSelected(true);
							addpatient_next2_x.setTextColor(0xFFFFFFFF);
							
						}

						
					});
		}
			break;
		// Gender, marriage and child-bearing are each a pair of TextViews used like radio buttons:
		// selecting one clears the other. addpatient() reads only nan, yihun and yiyu from these
		// pairs.
		case R.id.addpatient_xx4_nan:
			addpatient_xx4_nan.setSelected(true);
			addpatient_xx4_nv.setSelected(false);
			break;
		case R.id.addpatient_xx4_nv:
			addpatient_xx4_nan.setSelected(false);
			addpatient_xx4_nv.setSelected(true);
			break;
		case R.id.addpatient_xx8_weihun:
			addpatient_xx8_weihun.setSelected(true);
			addpatient_xx8_yihun.setSelected(false);
			break;
		case R.id.addpatient_xx8_yihun:
			addpatient_xx8_weihun.setSelected(false);
			addpatient_xx8_yihun.setSelected(true);
			break;
		case R.id.addpatient_xx9_weiyu:
			addpatient_xx9_weiyu.setSelected(true);
			addpatient_xx9_yiyu.setSelected(false);
			break;
		case R.id.addpatient_xx9_yiyu:
			addpatient_xx9_weiyu.setSelected(false);
			addpatient_xx9_yiyu.setSelected(true);
			break;
		// addpatient_next1 serves step 1, where it starts the ID check, and step 12, where it
		// saves. The watcher in initview() selects it only while the ID field is not blank.
		case R.id.addpatient_next1:
			if (step == 1) {
				if(addpatient_next1.isSelected()){
				// The step counter advances before the ID check returns, so a second tap cannot
				// start another check while step is 2; it is stepped back to 1 when the server reports
				// the ID as taken or the check fails.
				step++;
				new Thread() {
					public void run() {
						Httpdownload http = new Httpdownload();
						// The trimmed ID goes straight into the query, and the access token
						// follows as its own parameter. An empty result is handled like a
						// connection failure (293).
						String result = http.get(URL.CHECKSINGLEID
								+ addpatient_xx1_id.getText().toString().trim()
								+ "&access_token="
								+ MyApplication.access_token);
						if (!TextUtils.isEmpty(result)) {
							JSONObject jObject;
							try {
								jObject = new JSONObject(result);
								// Status 100 with results "true" lets the form go on (291). Status
								// 100 with any other results value gives 292. Any other status,
								// bad JSON or an empty reply gives 293, which steps back to 1 in
								// the handler.
								if (Integer.parseInt(jObject.get("status").toString()) == 100) {
									if ("true".equals(jObject.get("results").toString())) {
										handler.sendEmptyMessage(291);
									} else {
										handler.sendEmptyMessage(292);
										// This runs on the worker thread, so step can return to 1
										// after the taken-ID toast has already been queued.
										step--;
									}
								} else {
									handler.sendEmptyMessage(293);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(293);
							}
						} else {
							handler.sendEmptyMessage(293);
						}
					}
				}.start();
				}
			}
			// Checked after the step-1 branch. A tap at step 1 moves step only to 2, so the save
			// runs only on a tap made while step is already 12. That tap does not check the
			// button's selected state.
			if (step == 12) {
				addpatient();
			}
			break;
		case R.id.addpatient_next2_s:
			// Going back never checks input. It just redraws the current step, and each case of
			// addinfo() sets the "next" button state for that step again.
			step--;
			addinfo();
			break;
		// Moves forward only when the current step has armed the control. addinfo() then shows the
		// new panel and, for steps that validate input, works out the control's state again.
		case R.id.addpatient_next2_x:
			if(addpatient_next2_x.isSelected()){
				step++;
				addinfo();
				}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows only the current step's panel and hides its neighbours on both sides, so moving one step
	 * in either direction leaves a single panel visible. Panels more than one step away are
	 * assumed to be hidden already.
	 */
	private void addinfo() {
		// Each case hides only the previous and next panels. That is enough because step moves by
		// one at a time.
		switch (step) {
		case 1:
			addpatient_next1.setText("下一步");
			addpatient_xx1.setVisibility(View.VISIBLE);
			addpatient_xx2.setVisibility(View.GONE);
			addpatient_next1.setVisibility(View.VISIBLE);
			addpatient_next2.setVisibility(View.GONE);
			break;
		// Reached only by going back from step 3; the first arrival at step 2 is drawn by handler
		// message 291. A phone number already in the field re-arms next without running the server
		// check again.
		case 2:
			addpatient_xx1.setVisibility(View.GONE);
			addpatient_xx2.setVisibility(View.VISIBLE);
			addpatient_xx3.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(addpatient_xx2_phone.getText().toString().trim())) {
				addpatient_next2_x.setSelected(true);
				addpatient_next2_x.setTextColor(0xFFFFFFFF);
			}
			break;
		case 3:
			if (!TextUtils.isEmpty(addpatient_xx2_phone.getText().toString().trim())) {
				addpatient_xx2.setVisibility(View.GONE);
				addpatient_xx3.setVisibility(View.VISIBLE);
				addpatient_xx5.setVisibility(View.GONE);
			}
			// Arms next from the name field by the same rule as the name watcher, so coming back
			// to this step keeps that rule.
			if (!TextUtils.isEmpty(addpatient_xx3_name.getText().toString().trim())) {
				addpatient_next2_x.setSelected(true);
				addpatient_next2_x.setTextColor(0xFFFFFFFF);
			}else{
				addpatient_next2_x.setSelected(false);
				addpatient_next2_x.setTextColor(0xFF376A99);
			}
			break;
		case 4:
			if (!TextUtils.isEmpty(addpatient_xx3_name.getText().toString().trim())) {
				addpatient_xx3.setVisibility(View.GONE);
				addpatient_xx5.setVisibility(View.VISIBLE);
				addpatient_xx4.setVisibility(View.GONE);
			}
			// The birthday field has no watcher. Its arming is set here and by the date picker's
			// listener.
			if (!TextUtils.isEmpty(addpatient_xx5_birthday.getText().toString().trim())) {
				addpatient_next2_x.setSelected(true);
				addpatient_next2_x.setTextColor(0xFFFFFFFF);
			}else{
				addpatient_next2_x.setSelected(false);
				addpatient_next2_x.setTextColor(0xFF376A99);
			}
			break;
		case 5:
			if (!TextUtils.isEmpty(addpatient_xx5_birthday.getText().toString().trim())) {
				addpatient_xx5.setVisibility(View.GONE);
				addpatient_xx4.setVisibility(View.VISIBLE);
				// Selects nv unless nan is already selected, so one option of the pair is always
				// chosen and next can be armed without condition.
				if(!addpatient_xx4_nan.isSelected()){
					addpatient_xx4_nv.setSelected(true);
				}
				addpatient_xx6.setVisibility(View.GONE);
				addpatient_next2_x.setSelected(true);
				addpatient_next2_x.setTextColor(0xFFFFFFFF);
			}
			break;
		case 6:
			addpatient_xx4.setVisibility(View.GONE);
			addpatient_xx6.setVisibility(View.VISIBLE);
			// An empty ID card number is accepted. A non-empty one must pass Utils.isRealIDCard,
			// the same rule the field's watcher applies while typing.
			if(!TextUtils.isEmpty(addpatient_xx6_sfz.getText().toString().trim())){
				if(Utils.isRealIDCard(addpatient_xx6_sfz.getText().toString().trim())){
					addpatient_xx6_sfz_tip.setText("");
					addpatient_next2_x.setSelected(true);
					addpatient_next2_x.setTextColor(0xFFFFFFFF);
				}else{
					addpatient_xx6_sfz_tip.setText("身份证格式有误");
					addpatient_next2_x.setSelected(false);
					addpatient_next2_x.setTextColor(0xFF376A99);
				}
			}else{
				addpatient_xx6_sfz_tip.setText("");
				addpatient_next2_x.setSelected(true);
				addpatient_next2_x.setTextColor(0xFFFFFFFF);
			}
			addpatient_xx7.setVisibility(View.GONE);
			break;
		// Steps 7 and 10 to 11 leave the next control as it was on arrival, so their fields never
		// block moving on.
		case 7:
			addpatient_xx6.setVisibility(View.GONE);
			addpatient_xx7.setVisibility(View.VISIBLE);
			addpatient_xx8.setVisibility(View.GONE);
			break;
		case 8:
			addpatient_xx7.setVisibility(View.GONE);
			addpatient_xx8.setVisibility(View.VISIBLE);
			// Defaults to weihun unless yihun is already chosen, so the pair always carries one
			// selection.
			if(!addpatient_xx8_yihun.isSelected()){
				addpatient_xx8_weihun.setSelected(true);
			}
			addpatient_xx9.setVisibility(View.GONE);
			break;
		case 9:
			addpatient_xx8.setVisibility(View.GONE);
			addpatient_xx9.setVisibility(View.VISIBLE);
			// Defaults to weiyu unless yiyu is already chosen.
			if(!addpatient_xx9_yiyu.isSelected()){
				addpatient_xx9_weiyu.setSelected(true);
			}
			addpatient_xx10.setVisibility(View.GONE);
			break;
		case 10:
			addpatient_xx9.setVisibility(View.GONE);
			addpatient_xx10.setVisibility(View.VISIBLE);
			addpatient_xx11.setVisibility(View.GONE);
			break;
		case 11:
			addpatient_xx10.setVisibility(View.GONE);
			addpatient_xx11.setVisibility(View.VISIBLE);
			addpatient_xx12.setVisibility(View.GONE);
			break;
		// Switches back to the single button, now labelled as save, and hides the back/next pair.
		// Its selected state is left from step 1.
		case 12:
			addpatient_next1.setText("保存");
			addpatient_xx11.setVisibility(View.GONE);
			addpatient_xx12.setVisibility(View.VISIBLE);
			addpatient_next1.setVisibility(View.VISIBLE);
			addpatient_next2.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds the patient record from every step, serialises it with Gson and posts it with the
	 * access token added to the URL. Status 100 gives the new user id; any other reply reports
	 * failure.
	 */
	private void addpatient() {
		PatientInfo patientInfo = new PatientInfo();
		patientInfo.setSingleid(addpatient_xx1_id.getText().toString().trim());
		patientInfo.setTelephone(addpatient_xx2_phone.getText().toString().trim());
		patientInfo.setRealname(addpatient_xx3_name.getText().toString().trim());
		// Each pair is stored as one boolean: gender is true when nan is selected, marriage when
		// yihun, and bearing when yiyu.
		patientInfo.setGender(addpatient_xx4_nan.isSelected());
		patientInfo.setBirthday(addpatient_xx5_birthday.getText().toString().trim());
		patientInfo.setIdcard(addpatient_xx6_sfz.getText().toString().trim());
		patientInfo.setProfession(addpatient_xx7_zhiye.getText().toString().trim());
		patientInfo.setMarriage(addpatient_xx8_yihun.isSelected());
		patientInfo.setBearing(addpatient_xx9_yiyu.isSelected());
		patientInfo.setAddress(addpatient_xx10_dizhi.getText().toString().trim());
		patientInfo.setNation(nation_addinfo.getText().toString().trim());
		patientInfo.setEducation(education_addinfo.getText().toString().trim());
		// Gson output is parsed again into a JSONObject because jsonpost takes one. The field
		// names sent are the ones Gson takes from PatientInfo.
		Gson gson = new Gson();
		String jsonpatientinfo = gson.toJson(patientInfo);
		try {
			jso = new JSONObject(jsonpatientinfo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final ProgressDialog mypdialog = new ProgressDialog(this);// 创建ProgressDialog
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypdialog.setMessage("正在拼命为你添加");// 设置ProgressDialog提示信息
		mypdialog.setIndeterminate(true);// 设置ProgressDialog 的进度条是否不明确
		mypdialog.setCancelable(true);// 设置ProgressDialog 是否可以按退回按键取消
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();
		// Cancelling the dialog with back only hides it. The post still finishes and its message
		// still reaches the handler.
		new Thread() {
			public void run() {
				Httpdownload http = new Httpdownload();
				// The token is appended directly to URL.ADDPATIENT with nothing between, so that
				// constant must end where the token belongs.
				String result = http.jsonpost(URL.ADDPATIENT
						+ MyApplication.access_token, jso);

				// The progress dialog is dismissed for every reply, empty ones included.
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(result);
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							JSONObject json = jsonObject
									.getJSONObject("results");
							// Cleared first, so the id cannot stay set from an earlier save. A
							// missing userid makes getString throw, which lands in the catch and
							// reports failure (257).
							patientid = "";
							patientid = json.getString("userid");
							handler.sendEmptyMessage(256);
						} else {
							handler.sendEmptyMessage(257);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(257);
					}
				} else {
					handler.sendEmptyMessage(257);
				}
			}
		}.start();
	}
	/**
	 * Built on the main thread with the default constructor, so it binds to the main looper. That
	 * is why the worker threads only send codes and leave view changes to this class.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 256: // patient saved
				Intent it = new Intent(AddPatientActivity.this, PatientInfo_jbxxActivity.class);
				it.putExtra("patientid", patientid);
				// Replaces the shared Patientmk on MyApplication before opening the detail screen.
				// finish() then removes this form from the back stack.
				MyApplication.patientmk = new Patientmk();
				startActivity(it);
				finish();
				break;
			case 257: // save failed
				iBuilder = new CustomDialog.Builder(
						AddPatientActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存失败");
				iBuilder.setPositiveButton(R.string.confirm,
						null);
				// A reply can arrive after the user has left, so the dialog is shown only while
				// the activity is not finishing.
				if (!isFinishing()) iBuilder.create().show();
				break;
			case 292: // ID already taken
				Toast.makeText(getApplicationContext(), "ID已存在",
						Toast.LENGTH_SHORT).show();
				break;
			case 291: // ID available
				// Finishes the move from step 1 to 2 that onClick began; step is already 2 here.
				// The back/next pair takes over from the single button.
				addpatient_xx1.setVisibility(View.GONE);
				addpatient_xx2.setVisibility(View.VISIBLE);
				addpatient_next1.setVisibility(View.GONE);
				addpatient_next2.setVisibility(View.VISIBLE);
				break;
			case 293: // request failed
				// Undoes the early increment from onClick so the ID check can be run again. Only
				// the ID check sends this code.
				step--;
				Toast.makeText(getApplicationContext(), "连接失败请重试",
						Toast.LENGTH_SHORT).show();
				break;

			case 260: // phone number available
				addpatient_next2_x.setSelected(true);
				addpatient_xx2_phonetip.setText("");
				addpatient_next2_x.setTextColor(0xFFFFFFFF);
				break;
			case 259: // phone number already registered
				addpatient_next2_x.setSelected(false);
				addpatient_xx2_phonetip.setText("该手机号已注册");
				addpatient_next2_x.setTextColor(0xFF376A99);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Looks up every view, registers this activity for clicks and attaches the text watchers. The
	 * watchers keep each step's next control in step with the field's text.
	 */
	private void initview() {
		fanhui = (TextView) findViewById(R.id.fanhui);
		res = getResources();
		addpatient_xx4_nan = (TextView) findViewById(R.id.addpatient_xx4_nan);
		addpatient_xx4_nv = (TextView) findViewById(R.id.addpatient_xx4_nv);
		addpatient_xx8_weihun = (TextView) findViewById(R.id.addpatient_xx8_weihun);
		addpatient_xx8_yihun = (TextView) findViewById(R.id.addpatient_xx8_yihun);
		addpatient_xx9_weiyu = (TextView) findViewById(R.id.addpatient_xx9_weiyu);
		addpatient_xx9_yiyu = (TextView) findViewById(R.id.addpatient_xx9_yiyu);
		addpatient_next1 = (TextView) findViewById(R.id.addpatient_next1);
		addpatient_next2_s = (TextView) findViewById(R.id.addpatient_next2_s);
		addpatient_next2_x = (TextView) findViewById(R.id.addpatient_next2_x);
		addpatient_xx2_phonetip = (TextView) findViewById(R.id.addpatient_xx2_phonetip);
		addpatient_xx6_sfz_tip = (TextView) findViewById(R.id.addpatient_xx6_sfz_tip);
		nation_addinfo = (TextView) findViewById(R.id.nation_addinfo);
		education_addinfo = (TextView) findViewById(R.id.education_addinfo);
		addpatient_xx1_id = (EditText) findViewById(R.id.addpatient_xx1_id);
		addpatient_xx2_phone = (EditText) findViewById(R.id.addpatient_xx2_phone);
		addpatient_xx3_name = (EditText) findViewById(R.id.addpatient_xx3_name);
		addpatient_xx5_birthday = (TextView) findViewById(R.id.addpatient_xx5_birthday);
		addpatient_xx6_sfz = (EditText) findViewById(R.id.addpatient_xx6_sfz);
		addpatient_xx7_zhiye = (EditText) findViewById(R.id.addpatient_xx7_zhiye);
		addpatient_xx10_dizhi = (EditText) findViewById(R.id.addpatient_xx10_dizhi);
		addpatient_xx11_nation = (LinearLayout) findViewById(R.id.addpatient_xx11_nation);
		addpatient_xx12_education = (LinearLayout) findViewById(R.id.addpatient_xx12_education);
		addpatient_next2 = (LinearLayout) findViewById(R.id.addpatient_next2);
		addpatient_xx1 = (RelativeLayout) findViewById(R.id.addpatient_xx1);
		addpatient_xx2 = (RelativeLayout) findViewById(R.id.addpatient_xx2);
		addpatient_xx3 = (RelativeLayout) findViewById(R.id.addpatient_xx3);
		addpatient_xx4 = (RelativeLayout) findViewById(R.id.addpatient_xx4);
		addpatient_xx5 = (RelativeLayout) findViewById(R.id.addpatient_xx5);
		addpatient_xx6 = (RelativeLayout) findViewById(R.id.addpatient_xx6);
		addpatient_xx7 = (RelativeLayout) findViewById(R.id.addpatient_xx7);
		addpatient_xx8 = (RelativeLayout) findViewById(R.id.addpatient_xx8);
		addpatient_xx9 = (RelativeLayout) findViewById(R.id.addpatient_xx9);
		addpatient_xx10 = (RelativeLayout) findViewById(R.id.addpatient_xx10);
		addpatient_xx11 = (RelativeLayout) findViewById(R.id.addpatient_xx11);
		addpatient_xx12 = (RelativeLayout) findViewById(R.id.addpatient_xx12);
		
		fanhui.setOnClickListener(this);
		addpatient_xx11_nation.setOnClickListener(this);
		addpatient_xx12_education.setOnClickListener(this);
		addpatient_xx5_birthday.setOnClickListener(this);
		addpatient_xx4_nan.setOnClickListener(this);
		addpatient_xx4_nv.setOnClickListener(this);
		addpatient_xx8_weihun.setOnClickListener(this);
		addpatient_xx8_yihun.setOnClickListener(this);
		addpatient_xx9_weiyu.setOnClickListener(this);
		addpatient_xx9_yiyu.setOnClickListener(this);
		addpatient_next1.setOnClickListener(this);
		addpatient_next2_s.setOnClickListener(this);
		addpatient_next2_x.setOnClickListener(this);
		
		
		addpatient_xx1_id.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Arms next1 while the trimmed ID is not blank, and disarms it and sets the other
				// colour otherwise.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					addpatient_next1.setSelected(true);
					addpatient_next1.setTextColor(0xFFFFFFFF);
				} else if (s.toString().trim().length() == 0) {
					addpatient_next1.setSelected(false);
					addpatient_next1.setTextColor(0xFF376A99);
				}else{
					addpatient_next1.setSelected(false);
					addpatient_next1.setTextColor(0xFF376A99);
				}
			}
		});
		addpatient_xx2_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit that produces a valid number starts its own server check through
				// yzphone(), and the reply arrives as message 259 or 260. A number that fails the
				// format check disarms next and shows the format tip at once.
				if(Utils.isMobileNO(s.toString().trim())){
					yzphone();
				}else{
					addpatient_next2_x.setSelected(false);
					addpatient_next2_x.setTextColor(0xFF376A99);
					addpatient_xx2_phonetip.setText("该手机号格式有误");
				}
			}
		});
		addpatient_xx3_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Arms next only while the trimmed name is not blank. addinfo() applies the same
				// rule when step 3 is shown again.
				if (!TextUtils.isEmpty(s.toString().trim())) {
					addpatient_next2_x.setSelected(true);
					addpatient_next2_x.setTextColor(0xFFFFFFFF);
				}else{
					addpatient_next2_x.setSelected(false);
					addpatient_next2_x.setTextColor(0xFF376A99);
				}
			}
		});
		addpatient_xx6_sfz.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty input clears the tip and arms next, because the ID card number is
				// optional. Input that is not empty must pass Utils.isRealIDCard.
				if(!TextUtils.isEmpty(s.toString().trim())){
					if(Utils.isRealIDCard(s.toString().trim())){
						addpatient_xx6_sfz_tip.setText("");
						addpatient_next2_x.setSelected(true);
						addpatient_next2_x.setTextColor(0xFFFFFFFF);
					}else{
						addpatient_xx6_sfz_tip.setText("身份证格式有误");
						addpatient_next2_x.setSelected(false);
						addpatient_next2_x.setTextColor(0xFF376A99);
					}
				}else{
					addpatient_xx6_sfz_tip.setText("");
					addpatient_next2_x.setSelected(true);
					addpatient_next2_x.setTextColor(0xFFFFFFFF);
				}
			}
		});
		// Only the ID field gets the special-character filter. setFilters replaces any filters the
		// field already had.
		EditTextInputFilter.setEditTextInhibitInputSpeChat(addpatient_xx1_id);
	}

	private void yzphone() {
		new Thread() {
			public void run() {
				Httpdownload http = new Httpdownload();
				// Reads the phone field at request time from the worker thread. Status 103 sends
				// 259 and 104 sends 260. Any other status, bad JSON or an empty reply sends
				// nothing, so the next control stays as it was.
				String result = http.get(URL.YZPHONE + addpatient_xx2_phone.getText().toString().trim());
				if (!TextUtils.isEmpty(result)) {
					JSONObject jObject;
					try {
						jObject = new JSONObject(result);
						if(Integer.parseInt(jObject.get("status").toString()) == 103){
							handler.sendEmptyMessage(259);
						}
						if(Integer.parseInt(jObject.get("status").toString()) == 104){
							handler.sendEmptyMessage(260);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	/**
	 * Static helpers that each install one InputFilter on an EditText. A filter that returns an
	 * empty string drops the inserted text, and one that returns null keeps it as typed.
	 */
	public static class EditTextInputFilter {
        /**
         * 设置edittext禁止输入空格
         * editText--控件对象
         */
        public static void setEditTextInhibitInputSpace(EditText editText) {
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Compares the whole inserted chunk, so only an insert that is exactly one
                    // space is dropped. A pasted "a b" still passes.
                    if (source.equals(" "))
                        return "";
                    return null;
                }
            };
            editText.setFilters(new InputFilter[]{filter});
        }
        /**
         * 设置edittext禁止输入特殊字符
         * editText--控件对象
         */
        public static void setEditTextInhibitInputSpeChat(EditText editText) {
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Any inserted chunk that contains one of these ASCII or full-width
                    // punctuation characters is rejected whole, not just the matching character.
                    // For example, pasting "ab#c" inserts nothing.
                    String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                    Pattern pattern = Pattern.compile(speChat);
                    Matcher matcher = pattern.matcher(source.toString());
                    if (matcher.find())
                        return "";
                    else
                        return null;
                }
            };
            editText.setFilters(new InputFilter[]{filter});
        }
    }
}

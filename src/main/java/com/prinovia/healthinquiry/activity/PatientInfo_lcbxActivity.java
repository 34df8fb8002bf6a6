/*
 * Edits the clinical-presentation section of one patient's inquiry. onCreate installs an empty
 * Patientlcbx model in MyApplication and starts a background load. The load replaces that model
 * with the stored one, keeps its inquiryid and posts a message code to the main-thread handler.
 * Five rows open sub-screens, and refreshSectionColors tints each row whose answer in the shared
 * model is filled. Saving posts the model back with inquiryid and userid. After a successful load
 * and after a successful save, savelcbs rebuilds the HTML snippets in MyApplication.patientallinfo
 * that OutActivity hands to its preview page.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.lcbx.Q2;
import com.prinovia.healthinquiry.activity.lcbx.Q3;
import com.prinovia.healthinquiry.activity.lcbx.Q5;
import com.prinovia.healthinquiry.activity.lcbx.Zz;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.Patientlcbx;
import com.prinovia.healthinquiry.util.URL;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientInfo_lcbxActivity extends Activity implements
		View.OnClickListener {
	private TextView fanhui;// 返回按钮

	private TextView patientinfo_name;// 病人姓名
	private RelativeLayout patientinfo_lcbx_1;
	private RelativeLayout patientinfo_lcbx_2;
	private RelativeLayout patientinfo_lcbx_3;
	private RelativeLayout patientinfo_lcbx_4;
	private RelativeLayout patientinfo_lcbx_5;
	private TextView patientinfo_lcbx_save;// 保存

	private CustomDialog.Builder iBuilder;
	/**
	 * Rebuilt by savedata on each save and held in a field so that the worker thread can read it.
	 */
	private JSONObject jso = null;

	private String patientid = "";
	private String name = "";
	/**
	 * Stays empty until a load succeeds; savedata sends whatever it holds at that moment.
	 */
	private String inquiryid = "";

	/**
	 * Number and unit parts of the frequency answer, filled by savelcbs from splitNumbersAndUnits.
	 */
	private String valueArr1[] = null;
	private String dateArr1[] = null;

	/**
	 * The same number and unit parts for the duration answer.
	 */
	private String valueArr2[] = null;
	private String dateArr2[] = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_lcbx);
		Intent intent = this.getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		initview();
		patientinfo_name.setText(name);
		lodedata();
		MyApplication.patientmk.setLcbx(1);
	}

	private void initview() {
		fanhui = (TextView) findViewById(R.id.fanhui);
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		patientinfo_lcbx_save = (TextView) findViewById(R.id.patientinfo_lcbx_save);
		patientinfo_lcbx_1 = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_1);
		patientinfo_lcbx_2 = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_2);
		patientinfo_lcbx_3 = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_3);
		patientinfo_lcbx_4 = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_4);
		patientinfo_lcbx_5 = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_5);

		fanhui.setOnClickListener(this);
		patientinfo_lcbx_save.setOnClickListener(this);
		patientinfo_lcbx_1.setOnClickListener(this);
		patientinfo_lcbx_2.setOnClickListener(this);
		patientinfo_lcbx_3.setOnClickListener(this);
		patientinfo_lcbx_4.setOnClickListener(this);
		patientinfo_lcbx_5.setOnClickListener(this);
	}

	// 编辑页面加载数据
	private Patientlcbx patientlcbx;

	private void lodedata() {
		// 初始化页面model
		patientlcbx = new Patientlcbx();
		// The fresh model is installed before the request because onResume runs right after
		// onCreate and reads the model through refreshSectionColors. Without this, the rows would
		// be coloured from a missing model or from the previous patient's model.
		MyApplication.setPatientlcbx(patientlcbx);
		final ProgressDialog mypdialog = new ProgressDialog(
				PatientInfo_lcbxActivity.this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		mypdialog.setMessage("正在拼命为你加载");
		mypdialog.setIndeterminate(true);
		// The back key can cancel the spinner, but that does not stop the worker thread, whose
		// result is still delivered.
		mypdialog.setCancelable(true);
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();

		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				// A blocking GET, so it must stay off the main thread; the access token and
				// patient id travel in the URL.
				String result = httpdownload.get(URL.PATIENTLCBX(
						MyApplication.access_token, patientid));
				// The spinner is dismissed on every response. An empty, unparsable or non-100
				// one sends 258, so the empty model is never saved over the stored inquiry.
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Status 100 means success.
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							JSONObject js = jsonObject.getJSONObject("results");
							inquiryid = js.getString("inquiryid");
							Gson gson = new Gson();
							// The stored answers arrive as JSON text inside the "json" field and
							// are parsed a second time into the model.
							patientlcbx = gson.fromJson(js.get("json")
									.toString(), Patientlcbx.class);
							Log.e("myReceive", js.toString());
							MyApplication.setPatientlcbx(patientlcbx);
							// Runs on the worker thread and fills patientallinfo before 256
							// triggers the recolouring.
							savelcbs();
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

	// 编辑页面保存数据
	private void savedata() {
		jso = new JSONObject();
		Gson gson = new Gson();
		String saveinfo = gson.toJson(MyApplication.getPatientlcbx());
		try {
			jso.put("inquiryid", inquiryid);
			// The model goes in as a string, giving the same nested-JSON-text shape that lodedata
			// parses on load.
			jso.put("json", saveinfo);
			jso.put("userid", patientid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("asd", jso.toString());
		final ProgressDialog mypdialog = new ProgressDialog(
				PatientInfo_lcbxActivity.this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		mypdialog.setMessage("正在拼命为你保存");
		mypdialog.setIndeterminate(true);
		mypdialog.setCancelable(true);
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String result = httpdownload.jsonpost(URL.SAVEPATIENTLCBX
						+ MyApplication.access_token, jso);
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// Status 100 means the save succeeded. Any other status, and an empty or
						// unparsable response, means it failed.
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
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
	 * Created on the main thread, so its messages run there. 256 recolours the rows after a load,
	 * 258 reports a failed load, 512 reports a successful save, and 514 reports a failed save. No
	 * dialog is shown once the user has left the screen.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 256:// 更新UI
				refreshSectionColors();
				break;
			case 258:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_lcbxActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("加载失败");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// The empty model must not be saved, so confirming closes this
								// screen; reopening it loads again.
								finish();
							}
						});
				if (!isFinishing()) iBuilder.create().show();
				break;
			case 512:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_lcbxActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存成功");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				CustomDialog myDialog = iBuilder.create();
				if (!isFinishing()) myDialog.show();

				// Rebuilds the preview snippets from the model just saved; this runs whether or
				// not the dialog was shown.
				savelcbs();
				break;
			case 514:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_lcbxActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存失败");
				iBuilder.setPositiveButton(R.string.confirm, null);
				CustomDialog myDialog2 = iBuilder.create();
				if (!isFinishing()) myDialog2.show();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Rebuilds the five HTML snippets from the current model. Each snippet ends in "<hr/>", and
	 * any row with no usable answer keeps the placeholder "无<hr/>". Free text is passed through
	 * htmlEncode before it reaches the WebView page.
	 */
	private void savelcbs() {
		MyApplication.patientallinfo.setLcbx_1("无<hr/>");
		MyApplication.patientallinfo.setLcbx_2("无<hr/>");
		MyApplication.patientallinfo.setLcbx_3("无<hr/>");
		MyApplication.patientallinfo.setLcbx_4("无<hr/>");
		MyApplication.patientallinfo.setLcbx_5("无<hr/>");
		// 主诉
		String lcbx_1_result = "";
		// Every selected complaint is appended followed by &nbsp. Their order here is the order
		// they are displayed in.
		if (MyApplication.getPatientlcbx().isXiongmen()) {
			lcbx_1_result += "胸闷&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXiongtong()) {
			lcbx_1_result += "胸痛&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXinji()) {
			lcbx_1_result += "心悸（或心冲、心慌）&nbsp";
		}
		if (MyApplication.getPatientlcbx().isTouhun()) {
			lcbx_1_result += "头昏&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXunyun()) {
			lcbx_1_result += "眩晕&nbsp";
		}
		if (MyApplication.getPatientlcbx().isJinbu()) {
			lcbx_1_result += "颈部不适&nbsp";
		}
		if (MyApplication.getPatientlcbx().isFali()) {
			lcbx_1_result += "乏力&nbsp";
		}
		if (MyApplication.getPatientlcbx().isNromal()) {
			lcbx_1_result += "无不适/常规复查&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXiongbu()) {
			lcbx_1_result += "胸部不适(胸部/胸前区不适)&nbsp";
		}
		if (MyApplication.getPatientlcbx().isQita()) {
			// A null text is replaced by an empty string in the model so that htmlEncode gets a
			// string. The free text is appended without a trailing &nbsp, and only when Qita is
			// selected.
			if (MyApplication.getPatientlcbx().getElseContent() == null) {
				MyApplication.getPatientlcbx().setElseContent("");
			}
			lcbx_1_result += TextUtils.htmlEncode(MyApplication
					.getPatientlcbx().getElseContent());
		}
		// If nothing is selected, or only Qita is selected with empty text, the result is empty
		// and the placeholder stays.
		if (!TextUtils.isEmpty(lcbx_1_result)) {
			MyApplication.patientallinfo.setLcbx_1(lcbx_1_result + "<hr/>");
		}

		// 初诊因
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getReason())) {
			MyApplication.patientallinfo.setLcbx_3(TextUtils
					.htmlEncode(MyApplication.getPatientlcbx().getReason())
					+ "<hr/>");
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getRemission())) {
			MyApplication.patientallinfo.setLcbx_5(TextUtils
					.htmlEncode(MyApplication.getPatientlcbx().getRemission())
					+ "<hr/>");
		}
		// 发作频率
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTime())) {
			String time = MyApplication.getPatientlcbx().getTime();
			// splitNumbersAndUnits splits a value like "1年2月0周3天" into number and unit parts.
			Map<String, String[]> map = splitNumbersAndUnits(time);
			valueArr1 = map.get("valueArr");
			dateArr1 = map.get("dateArr");
			String lcbx_2_result = "";

			if (valueArr1 == null) {
				if (dateArr1 != null) {
					lcbx_2_result = dateArr1[0];
				}
			}

			if (dateArr1 == null) {
				if (valueArr1 != null) {
					lcbx_2_result = valueArr1[0];
				}
			}

			if (valueArr1 != null || dateArr1 != null) {
				// That leading empty entry is why value i pairs with unit i+1. Zero and empty
				// values are skipped, so the example above becomes "1年2月3天".
				for (int i = 0; i < valueArr1.length; i++) {
					if (!TextUtils.isEmpty(valueArr1[i])
							&& !"0".equals(valueArr1[i])) {
						lcbx_2_result += valueArr1[i] + dateArr1[i + 1];
					}
				}
			}
			MyApplication.patientallinfo.setLcbx_2(lcbx_2_result + "<hr/>");
		}
		// 持续时长
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTimelast())) {
			String timelast = MyApplication.getPatientlcbx().getTimelast();
			Map<String, String[]> map2 = splitNumbersAndUnits(timelast);
			valueArr2 = map2.get("valueArr");
			dateArr2 = map2.get("dateArr");
			String lcbx_4_result = "";

			if (valueArr2 == null) {
				if (dateArr2 != null) {
					lcbx_4_result = dateArr2[0];
				}
			}

			if (dateArr2 == null) {
				if (valueArr2 != null) {
					lcbx_4_result = valueArr2[0];
				}
			}

			if (valueArr2 != null || dateArr2 != null) {
				// An empty first unit means the text starts with a number and is handled like the
				// frequency. For "0年0月0周0天1小时30分钟" the values are [0,0,0,0,1,30] and the units
				// ["",年,月,周,天,小时,分钟], giving "1小时30分钟".
				if (TextUtils.isEmpty(dateArr2[0])) {
					for (int i = 0; i < valueArr2.length; i++) {
						if (!TextUtils.isEmpty(valueArr2[i])
								&& !"0".equals(valueArr2[i])) {
							lcbx_4_result += valueArr2[i] + dateArr2[i + 1];
						}
					}
				} else {
					// The text starts with Han characters, so the values begin with an empty
					// entry. For "约2天" the units are ["约","天"] and the values ["","2"], giving
					// "约2天". In this branch zero values are not skipped.
					for (int i = 0; i < dateArr2.length - 1; i++) {
						lcbx_4_result += dateArr2[i] + valueArr2[i + 1]
								+ dateArr2[i + 1];
					}
				}

			}
			MyApplication.patientallinfo.setLcbx_4(lcbx_4_result + "<hr/>");
		}
	}

	@Override
	public void onClick(View v) {
		// Q2 serves both the frequency row and the duration row, told apart by sign 2 or 4. Zz is
		// the only sub-screen started without a sign.
		Intent intent;
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.patientinfo_lcbx_save:// 保存数据
			savedata();
			break;
		case R.id.patientinfo_lcbx_1:// 主诉
			intent = new Intent(PatientInfo_lcbxActivity.this, Zz.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.patientinfo_lcbx_2:// 间歇期
			intent = new Intent(PatientInfo_lcbxActivity.this, Q2.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			intent.putExtra("sign", 2);
			startActivity(intent);
			break;
		case R.id.patientinfo_lcbx_3:// 初诊因
			intent = new Intent(PatientInfo_lcbxActivity.this, Q3.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			intent.putExtra("sign", 3);
			startActivity(intent);
			break;
		case R.id.patientinfo_lcbx_4:// 发作持续时长
			intent = new Intent(PatientInfo_lcbxActivity.this, Q2.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			intent.putExtra("sign", 4);
			startActivity(intent);
			break;
		case R.id.patientinfo_lcbx_5:// 缓解因素
			intent = new Intent(PatientInfo_lcbxActivity.this, Q5.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			intent.putExtra("sign", 5);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first display with the model as it stands, and again on each return from a
		// sub-screen, so the row colours follow the current model without reloading.
		refreshSectionColors();
	}

	/**
	 * Splits on runs of Han characters (U+4E00–U+9FA5) to get the numbers, and on runs of digits
	 * and dashes to get the units, so that a range such as "2-5" stays one number.
	 */
	private Map<String, String[]> splitNumbersAndUnits(String time) {
		// For "0年3天" the Han split yields ["0","3"] and the digit split yields ["","年","天"].
		Pattern p = Pattern.compile("[\\d-]+");
		Pattern p2 = Pattern.compile("[\u4e00-\u9fa5]+");
		// split never returns null, so both arrays are always set
		String[] valueArr = null;
		if (p2.split(time) != null) {
			valueArr = p2.split(time);
		}
		String[] dateArr = null;
		if (p.split(time) != null) {
			dateArr = p.split(time);
		}
		// A raw map whose two keys, "valueArr" and "dateArr", are read back by savelcbs.
		Map map = new HashMap();
		map.put("valueArr", valueArr);
		map.put("dateArr", dateArr);

		return map;
	}

	/**
	 * An answered row gets the highlight colour and any other row gets white. The all-zero strings
	 * for frequency and duration count as unanswered. The complaint row also counts as answered
	 * when the free text is non-empty, even if Qita is off.
	 */
	private void refreshSectionColors() {
		if (MyApplication.getPatientlcbx().isFali()
				|| MyApplication.getPatientlcbx().isJinbu()
				|| MyApplication.getPatientlcbx().isTouhun()
				|| MyApplication.getPatientlcbx().isXinji()
				|| MyApplication.getPatientlcbx().isXiongmen()
				|| MyApplication.getPatientlcbx().isXiongtong()
				|| MyApplication.getPatientlcbx().isXunyun()
				|| MyApplication.getPatientlcbx().isXiongbu()
				|| MyApplication.getPatientlcbx().isNromal()
				|| MyApplication.getPatientlcbx().isQita()
				|| !TextUtils.isEmpty(MyApplication.getPatientlcbx()
						.getElseContent())) {
			patientinfo_lcbx_1.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_lcbx_1.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTime())
				&& !"0年0月0周0天".equals(MyApplication.getPatientlcbx().getTime())) {
			patientinfo_lcbx_2.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_lcbx_2.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getReason())) {
			patientinfo_lcbx_3.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_lcbx_3.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTimelast())
				&& !"0年0月0周0天0小时0分钟".equals(MyApplication.getPatientlcbx()
						.getTimelast())) {
			patientinfo_lcbx_4.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_lcbx_4.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getRemission())) {
			patientinfo_lcbx_5.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_lcbx_5.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
	}
}

/*
 * Shows one patient's summary screen: the name, six section tiles that open per-section screens,
 * and a QR code built from the patient's phone, name and gender. On creation and on every restart
 * it downloads the patient's records in a fixed chain of background threads. Each step stores its
 * parsed result in MyApplication's static holders and starts the next step only after a reply with
 * status 100. The last step posts message 292 to the main-thread handler, which turns the stored
 * records into display strings in MyApplication.patientallinfo; the basic fields are the exception
 * and are written on the first step's own thread. Leaving the screen by the back key or the back
 * button needs the password again, which a login request checks and which also replaces the shared
 * access token.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.shxg.Utils;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.PatientInfo;
import com.prinovia.healthinquiry.util.Patientjwbs;
import com.prinovia.healthinquiry.util.Patientjzs;
import com.prinovia.healthinquiry.util.Patientlcbx;
import com.prinovia.healthinquiry.util.Patientshxg;
import com.prinovia.healthinquiry.util.URL;
import com.prinovia.healthinquiry.util.YP;
import com.prinovia.healthinquiry.util.ZXingUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, the export button and all six tiles; onClick
 * dispatches on the view id.
 */
public class PatientInfoActivity extends Activity implements View.OnClickListener {
	private TextView patientinfo_name;
	private LinearLayout patientinfo_jbxx, patientinfo_jzs, patientinfo_lcbx,
			patientinfo_jwbs, patientinfo_shxg, patientinfo_yws;
	private TextView fanhui, info_dc;

	/**
	 * Parsed records from the download chain, assigned on worker threads. patientinfo is read
	 * directly by addjbxx and by the QR case of the handler, while the other four are also stored
	 * in MyApplication, which is where the add methods read them.
	 */
	private PatientInfo patientinfo;
	private Patientjzs patientjzs;
	private Patientlcbx patientlcbx;
	private Patientjwbs patientjwbs;
	private Patientshxg patientshxg;
	/**
	 * patientid and name come from the launching intent and are forwarded to the section screens;
	 * patientid is part of every download URL.
	 */
	private String patientid = "", name = "", inquiryid = "";

	private CustomDialog.Builder iBuilder;
	private ImageView qr_imageview;
	public static boolean isedit = true;
	private int previewed = 0;
	/**
	 * Prefix and suffix of an OAuth authorize address. The handler puts the URL-encoded binding
	 * address between them as the redirect target and encodes the whole string into the QR image.
	 */
	String start_str = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=";
	String end_str = "&response_type=code&scope=snsapi_base&state=123#wechat_redirect";
	/**
	 * Runs on the main thread. The download threads post here so that dialogs, finish() and the QR
	 * image are handled on the UI thread. 256 means the password was accepted, 257 means it was
	 * rejected, 291 means the basic patient info has been parsed, and 292 means the whole chain has
	 * loaded.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 257:
				// A fresh builder is made for each message, so the password-error dialog carries
				// no earlier content; its confirm button only closes it.
				iBuilder = new CustomDialog.Builder(PatientInfoActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("密码错误");
				iBuilder.setPositiveButton(R.string.confirm, null);
				iBuilder.create().show();
				break;
			case 256:
				// Reached only after the login reply had status 100 and the new access token was
				// stored.
				finish();
				break;
			case 291:
				// The binding address and its phone, name and gender query are encoded as one
				// value, so its ? and & become part of the redirect parameter rather than of the
				// outer address. Gender true gives 男 and false gives 女. patientinfo has already
				// been filled on the worker thread by the time this message is handled.
				Bitmap qrbitmap = ZXingUtils
						.createQRImage(
								start_str
										+ URLEncoder
												.encode("http://app-host.example/binding"
														+ "?phone="
														+ patientinfo
																.getTelephone()
														+ "&name="
														+ patientinfo
																.getRealname()
														+ "&gender="
														+ (patientinfo
																.getGender() ? "男"
																: "女"))
								+ end_str, qr_imageview.getWidth(),
								qr_imageview.getHeight());
				qr_imageview.setImageBitmap(qrbitmap);
				break;
			case 292:
				// Every step of the chain has stored its record, so the display strings are built
				// from loaded data only.
				addjwbs();
				addjzs();
				addshxg();
				addlcbx();
				addyws();
				Toast.makeText(PatientInfoActivity.this, "数据更新完成",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo);
		// A missing extra leaves patientid or name null; name is shown as it is and patientid goes
		// into every URL.
		Intent intent = getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		// Starting the load before initview works because results reach the views only through the
		// handler, whose messages are processed on the main thread after onCreate has returned.
		new LoadAsy().execute("开始加载数据...");
		initview();
		patientinfo_name.setText(name);
		// A tile is marked selected when its flag in MyApplication.patientmk is 1. Only selection
		// is ever set here, so a tile that is already selected stays selected even if its flag is
		// no longer 1.
		if (MyApplication.patientmk.getJbxx() == 1) {
			patientinfo_jbxx.setSelected(true);
		}
		if (MyApplication.patientmk.getJwbs() == 1) {
			patientinfo_jwbs.setSelected(true);
		}
		if (MyApplication.patientmk.getJzs() == 1) {
			patientinfo_jzs.setSelected(true);
		}
		if (MyApplication.patientmk.getShxg() == 1) {
			patientinfo_shxg.setSelected(true);
		}
		if (MyApplication.patientmk.getLcbx() == 1) {
			patientinfo_lcbx.setSelected(true);
		}
		if (MyApplication.patientmk.getYws() == 1) {
			patientinfo_yws.setSelected(true);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning from any section screen restarts the whole chain, so edits made there are
		// reloaded and the display strings are rebuilt once message 292 arrives.
		new LoadAsy().execute("再次开始加载数据...");
		if (MyApplication.patientmk.getJbxx() == 1) {
			patientinfo_jbxx.setSelected(true);
		}
		if (MyApplication.patientmk.getJwbs() == 1) {
			patientinfo_jwbs.setSelected(true);
		}
		if (MyApplication.patientmk.getJzs() == 1) {
			patientinfo_jzs.setSelected(true);
		}
		if (MyApplication.patientmk.getShxg() == 1) {
			patientinfo_shxg.setSelected(true);
		}
		if (MyApplication.patientmk.getLcbx() == 1) {
			patientinfo_lcbx.setSelected(true);
		}
		if (MyApplication.patientmk.getYws() == 1) {
			patientinfo_yws.setSelected(true);
		}

		// The "all confirmed" prompt appears only while previewed is 0. Once the user picks "预览",
		// previewed becomes 1, and the prompt stops for the rest of this activity instance's life.
		if (MyApplication.patientmk.getJbxx() == 1
				&& MyApplication.patientmk.getJwbs() == 1
				&& MyApplication.patientmk.getJzs() == 1
				&& MyApplication.patientmk.getShxg() == 1
				&& MyApplication.patientmk.getLcbx() == 1
				&& MyApplication.patientmk.getYws() == 1 && previewed == 0) {
			iBuilder = new CustomDialog.Builder(PatientInfoActivity.this);
			iBuilder.setTitle(R.string.prompt);
			iBuilder.setMessage("信息已全部确认，请让医护人员帮忙导出");
			iBuilder.setPositiveButton("预览",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							previewed = 1;
							// Only the name extra is passed to the preview screen here, whereas
							// the export button also passes patientid.
							Intent intent = new Intent(PatientInfoActivity.this,
									OutActivity.class);
							intent.putExtra("name", name);
							startActivity(intent);
						}
					});
			iBuilder.setNegativeButton("取消", null);
			iBuilder.create().show();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The back button does not finish the screen directly; it goes through the password
		// dialog, as the back key does.
		case R.id.fanhui:
			exitout();
			break;
		case R.id.info_dc:
			intent = new Intent(PatientInfoActivity.this, OutActivity.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.patientinfo_jbxx:
			// Unlike the other tiles, this one finishes the summary screen. Coming back therefore
			// builds a new instance through onCreate, which resets previewed to 0 and redraws the
			// QR code.
			intent = new Intent(PatientInfoActivity.this,
					PatientInfo_jbxxActivity.class);
			intent.putExtra("patientid", patientid);
			startActivity(intent);
			finish();
			break;
		case R.id.patientinfo_jwbs:
			intent = new Intent(PatientInfoActivity.this,
					PatientInfo_jwbsActivity.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.patientinfo_jzs:
			intent = new Intent(PatientInfoActivity.this,
					PatientInfo_jzsActivity.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.patientinfo_lcbx:
			intent = new Intent(PatientInfoActivity.this,
					PatientInfo_lcbxActivity.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.patientinfo_shxg:
			intent = new Intent(PatientInfoActivity.this,
					PatientInfo_shxgActivity.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		case R.id.patientinfo_yws:
			intent = new Intent(PatientInfoActivity.this,
					PatientInfo_ywsActivity.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * doInBackground only starts the download chain. The display strings are built when the last
	 * step posts message 292, so a step that has not finished yet, or has failed, leaves them as
	 * they were.
	 */
	private class LoadAsy extends AsyncTask<String, Void, Long> {
		@Override
		protected Long doInBackground(String... params) {
			// params[0] is only a label for the log.
			Log.e("when", params[0]);
			long start = System.currentTimeMillis();
			// loding only starts the first worker thread and returns, so the measured time covers
			// starting that thread, not the downloads.
			loding();
			long end = System.currentTimeMillis();
			return end - start;
		}

		@Override
		protected void onPostExecute(Long result) {
			// The network check happens after the downloads have already been started. It only
			// decides whether the network toast is shown.
			if (!isOpenNetwork()) {
				Toast.makeText(PatientInfoActivity.this, "网络不可用，前先确认网络可用",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Entry point of the chain; each later step is started from inside the previous step's thread.
	 */
	public void loding() {
		jbxx();
	}

	/**
	 * Every chain step has the same shape. A new thread makes a GET with the shared access token
	 * and patientid, and the reply is handled only if it is non-empty and its status is 100. With
	 * status 100 the next step starts even if results is absent. An empty reply, another status or
	 * a JSONException ends the chain at that step, so message 292 is never sent.
	 */
	public void jbxx() {
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String s = httpdownload.get(URL.PATIENTINFO(
						MyApplication.access_token, patientid));
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							if (jsonObject.has("results")) {
								jsonObject = jsonObject.getJSONObject("results");
								Gson gson = new Gson();
								patientinfo = new PatientInfo();
								patientinfo = gson.fromJson(
										jsonObject.toString(), PatientInfo.class);
								// addjbxx runs before message 291 is sent, so the handler finds
								// patientinfo and patientallinfo already filled when it builds the
								// QR code.
								addjbxx();
								handler.sendEmptyMessage(291);
							}
							// Called on this worker thread; jwbs prepares its blank record here
							// and then starts its own thread.
							jwbs();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void jwbs() {
		// A blank record carrying patientid is stored in MyApplication before the download, so the
		// add method still has a record to read when the reply lacks results.
		patientjwbs = new Patientjwbs();
		MyApplication.setPatientjwbs(patientjwbs);
		MyApplication.getPatientjwbs().setUserid(patientid);
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String s = httpdownload.get(URL.PATIENTJWBS(
						MyApplication.access_token, patientid));
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							if (jsonObject.has("results")) {
								jsonObject = jsonObject.getJSONObject("results");
								Gson gson = new Gson();
								patientjwbs = gson.fromJson(jsonObject
										.toString(), Patientjwbs.class);
								MyApplication.setPatientjwbs(patientjwbs);
							}
							jzs();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void jzs() {
		// Same pattern as jwbs: the blank record with patientid stays in place until a parsed
		// record replaces it.
		patientjzs = new Patientjzs();
		MyApplication.setPatientjzs(patientjzs);
		MyApplication.getPatientjzs().setUserid(patientid);
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String s = httpdownload.get(URL.PATIENTJZS(
						MyApplication.access_token, patientid));
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							if (jsonObject.has("results")) {
								jsonObject = jsonObject.getJSONObject("results");
								Gson gson = new Gson();
								patientjzs = gson.fromJson(
										jsonObject.toString(), Patientjzs.class);
								MyApplication.setPatientjzs(patientjzs);
							}
							shxg();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void shxg() {
		// Same pattern again: a blank record with patientid is stored first and replaced only by a
		// parsed one.
		patientshxg = new Patientshxg();
		MyApplication.setPatientshxg(patientshxg);
		MyApplication.getPatientshxg().setUserid(patientid);
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String s = httpdownload.get(URL.PATIENTSHXG(
						MyApplication.access_token, patientid));
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							if (jsonObject.has("results")) {
								jsonObject = jsonObject.getJSONObject("results");
								Gson gson = new Gson();
								patientshxg = gson.fromJson(
										jsonObject.toString(),
										Patientshxg.class);
								MyApplication.setPatientshxg(patientshxg);
							}
							lcbx();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void lcbx() {
		// The blank record here is stored without a userid.
		patientlcbx = new Patientlcbx();
		MyApplication.setPatientlcbx(patientlcbx);
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String s = httpdownload.get(URL.PATIENTLCBX(
						MyApplication.access_token, patientid));
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							if (jsonObject.has("results")) {
								jsonObject = jsonObject.getJSONObject("results");
								// inquiryid is read before the "json" field is parsed. If "json"
								// is missing, a blank record is stored and the chain goes on.
								inquiryid = jsonObject.getString("inquiryid");
								Gson gson = new Gson();
								// The json field holds the record as nested JSON text, which Gson
								// parses in a second step.
								patientlcbx = gson.fromJson(jsonObject.optString(
										"json", "{}"), Patientlcbx.class);
								MyApplication.setPatientlcbx(patientlcbx);
							}
							yws();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	public void yws() {
		// The list is replaced before the thread starts, so a failed download leaves an empty
		// medicine list rather than the previous one. Entries are appended in the order of the
		// results array.
		MyApplication.yplist = new ArrayList<YP>();
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String s = httpdownload.get(URL.PATIENTYWS(
						MyApplication.access_token, patientid));
				if (!TextUtils.isEmpty(s)) {
					try {
						YP yp;
						JSONObject jsonObject = new JSONObject(s);
						if (Integer.parseInt(jsonObject.get("status")
								.toString()) == 100) {
							if (jsonObject.has("results")) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("results");
								for (int i = 0; i < jsonArray.length(); i++) {
									jsonObject = jsonArray.getJSONObject(i);
									Gson gson = new Gson();
									yp = gson.fromJson(jsonObject.toString(),
											YP.class);
									MyApplication.yplist.add(yp);
								}
							}
							// Sent after status 100 whether or not results was present, so the
							// display strings can be built with an empty medicine list.
							handler.sendEmptyMessage(292);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * Copies the basic fields into patientallinfo and turns the gender, bearing and marriage
	 * booleans into their labels. It runs on the jbxx worker thread, not on the main thread.
	 */
	public void addjbxx() {// 基本信息
		MyApplication.patientallinfo.setGender(
				patientinfo.getGender() ? "男" : "女");
		MyApplication.patientallinfo.setTreatTime(
				patientinfo.getTreattime());
		MyApplication.patientallinfo.setBearing(
				patientinfo.getBearing() ? "已育" : "未育");
		MyApplication.patientallinfo.setMarriage(
				patientinfo.getMarriage() ? "已婚" : "未婚");
		MyApplication.patientallinfo
				.setSingleId(patientinfo.getSingleid());
		MyApplication.patientallinfo
				.setTelephone(patientinfo.getTelephone());
		MyApplication.patientallinfo
				.setRealName(patientinfo.getRealname());
		MyApplication.patientallinfo.setIdcard(patientinfo.getIdcard());
		MyApplication.patientallinfo.setProfession(
				patientinfo.getProfession());
		MyApplication.patientallinfo.setAddress(patientinfo.getAddress());
		MyApplication.patientallinfo.setNation(patientinfo.getNation());
		MyApplication.patientallinfo.setEducation(
				patientinfo.getEducation());
		// An empty or missing birthday gives an empty age. Any other value must start with a
		// numeric year before the first "-", or parseInt throws.
		if (TextUtils.isEmpty(patientinfo.getBirthday())) {
			MyApplication.patientallinfo.setAge("");
		} else {
			// Age is the difference of calendar years only. Month and day are ignored, so before
			// this year's birthday the value is one above the exact age.
			int birthyear = Integer.parseInt((patientinfo.getBirthday())
					.split("-")[0]);
			int nowyear = Integer.parseInt(new SimpleDateFormat("yyyy")
					.format(new Date()));
			MyApplication.patientallinfo.setAge(
					(nowyear - birthyear) + "");
		}

	}

	public void addjwbs() {// 既往病史
		// Allergy medicines are stored as a JSON array of objects, and their name fields are
		// joined with each one followed by <br/><hr/>. Two entries A and B give
		// A<br/><hr/>B<br/><hr/>. If the array fails to parse, the allergy field keeps its earlier
		// value.
		if (MyApplication.getPatientjwbs().isAllergy()) {
			String tmp = "";
			try {
				JSONArray tjsonArray = new JSONArray(MyApplication
						.getPatientjwbs().getAllergy_medicine());
				JSONObject tjsonObject;
				for (int j = 0; j < tjsonArray.length(); j++) {
					tjsonObject = (JSONObject) tjsonArray.get(j);
					tmp += tjsonObject.getString("name") + "<br/><hr/>";
				}
				MyApplication.patientallinfo.setAllergy_medicine(tmp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			MyApplication.patientallinfo.setAllergy_medicine("无");
		}
		MyApplication.patientallinfo.setBP(
				MyApplication.getPatientjwbs().isBP() ? "有" : "无");
		// Builds the CAD text from two arrays in separate try blocks, so a parse failure in one
		// keeps the text built from the other. The stent heading is always present, while the
		// bypass heading is added only after its own array parses. A stent entry reads type, 植入数量,
		// the number with 枚, type2, type3, then the implant time.
		if (MyApplication.getPatientjwbs().isCAD()) {
			String tmp = "支架手术<br/><hr/>";
			try {
				JSONArray tjsonArray = new JSONArray(MyApplication
						.getPatientjwbs().getCAD_treat_GMNZJZR());
				JSONObject tjsonObject;
				for (int j = 0; j < tjsonArray.length(); j++) {
					tjsonObject = (JSONObject) tjsonArray.get(j);
					tmp += tjsonObject.getString("type") + "植入数量"
							+ tjsonObject.getString("number") + "枚"
							+ tjsonObject.getString("type2")
							+ tjsonObject.getString("type3") + "<br/>"
							+ "植入时间：" + tjsonObject.getString("addtime")
							+ "<br/><hr/>";
				}
				tmp += "<br/>";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				JSONArray tjsonArray = new JSONArray(MyApplication.getPatientjwbs()
						.getCAD_treat_CABG());
				JSONObject tjsonObject;
				tmp += "心脏搭桥手术<br/><hr/>";
				for (int j = 0; j < tjsonArray.length(); j++) {
					tjsonObject = (JSONObject) tjsonArray.get(j);
					tmp += " 桥血管数量："
							+ tjsonObject.getString("qxg_number") + "根<br/>"
							+ "手术时间：" + tjsonObject.getString("checktime")
							+ "<br/><hr/>";
				}
				tmp += "<br/>";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			MyApplication.patientallinfo.setCAD(tmp);
		} else {
			MyApplication.patientallinfo.setCAD("无");
		}
		MyApplication.patientallinfo.setChf(
				MyApplication.getPatientjwbs().isChf() ? "有" : "无");
		// CNS, CVD and the other remark are free text passed through unchanged, and an empty or
		// null value is shown as 无.
		MyApplication.patientallinfo.setCNS(
				TextUtils.isEmpty(MyApplication.getPatientjwbs().getCNS()) ? "无"
						: MyApplication.getPatientjwbs().getCNS());
		MyApplication.patientallinfo.setCVD(
				TextUtils.isEmpty(MyApplication.getPatientjwbs().getCVD()) ? "无"
						: MyApplication.getPatientjwbs().getCVD());
		MyApplication.patientallinfo.setDigestive(
				MyApplication.getPatientjwbs().isDigestive() ? "有" : "无");
		MyApplication.patientallinfo.setDM(
				MyApplication.getPatientjwbs().isDM() ? "有" : "无");
		MyApplication.patientallinfo.setGout(
				MyApplication.getPatientjwbs().isGout() ? "有" : "无");
		MyApplication.patientallinfo.setHL(
				MyApplication.getPatientjwbs().isHL() ? "有" : "无");
		MyApplication.patientallinfo.setKidney(
				MyApplication.getPatientjwbs().isKidney() ? "有" : "无");
		MyApplication.patientallinfo.setLung(
				MyApplication.getPatientjwbs().isLung() ? "有" : "无");
		MyApplication.patientallinfo.setOther_remark(
				TextUtils
						.isEmpty(MyApplication.getPatientjwbs()
								.getOther_remark()) ? "无" : MyApplication
						.getPatientjwbs().getOther_remark());
	}

	/**
	 * The father, mother and other-relative lines each list the checked conditions, separated by
	 * &nbsp. A line with nothing checked is stored as an empty string, not as "无".
	 */
	public void addjzs() {// 家族史
		String tmp = "";
		if (MyApplication.getPatientjzs().isFather_BP()) {
			tmp += "高血压&nbsp";
		}
		if (MyApplication.getPatientjzs().isFather_CAD()) {
			tmp += "冠心病&nbsp";
		}
		if (MyApplication.getPatientjzs().isFather_DM()) {
			tmp += "糖尿病&nbsp";
		}
		if (MyApplication.getPatientjzs().isFather_HL()) {
			tmp += "高血脂&nbsp";
		}
		if (MyApplication.getPatientjzs().isFather_SCD()) {
			tmp += "脑出血&nbsp";
		}
		if (MyApplication.getPatientjzs().isFather_CT()) {
			tmp += "脑血栓&nbsp";
		}
		if (MyApplication.getPatientjzs().isFather_CH()) {
			tmp += "猝死&nbsp";
		}
		// The free-text condition comes last, after the fixed checkboxes, with the same &nbsp
		// separator.
		if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getFather_other())) {
			tmp += MyApplication.getPatientjzs().getFather_other() + "&nbsp";
		}
		MyApplication.patientallinfo.setJzs_fq(tmp);

		tmp = "";
		if (MyApplication.getPatientjzs().isMother_BP()) {
			tmp += "高血压&nbsp";
		}
		if (MyApplication.getPatientjzs().isMother_CAD()) {
			tmp += "冠心病&nbsp";
		}
		if (MyApplication.getPatientjzs().isMother_DM()) {
			tmp += "糖尿病&nbsp";
		}
		if (MyApplication.getPatientjzs().isMother_HL()) {
			tmp += "高血脂&nbsp";
		}
		if (MyApplication.getPatientjzs().isMother_SCD()) {
			tmp += "脑出血&nbsp";
		}
		if (MyApplication.getPatientjzs().isMother_CT()) {
			tmp += "脑血栓&nbsp";
		}
		if (MyApplication.getPatientjzs().isMother_CH()) {
			tmp += "猝死&nbsp";
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getMother_other())) {
			tmp += MyApplication.getPatientjzs().getMother_other() + "&nbsp";
		}
		MyApplication.patientallinfo.setJzs_mq(tmp);

		tmp = "";
		if (MyApplication.getPatientjzs().isOther_BP()) {
			tmp += "高血压&nbsp";
		}
		if (MyApplication.getPatientjzs().isOther_CAD()) {
			tmp += "冠心病&nbsp";
		}
		if (MyApplication.getPatientjzs().isOther_DM()) {
			tmp += "糖尿病&nbsp";
		}
		if (MyApplication.getPatientjzs().isOther_HL()) {
			tmp += "高血脂&nbsp";
		}
		if (MyApplication.getPatientjzs().isOther_SCD()) {
			tmp += "脑出血&nbsp";
		}
		if (MyApplication.getPatientjzs().isOther_CT()) {
			tmp += "脑血栓&nbsp";
		}
		if (MyApplication.getPatientjzs().isOther_CH()) {
			tmp += "猝死&nbsp";
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getOther_other())) {
			tmp += MyApplication.getPatientjzs().getOther_other() + "&nbsp";
		}
		MyApplication.patientallinfo.setJzs_other(tmp);

	}

	/**
	 * Builds the lifestyle strings. Each part reads either a flag or a small JSON text of boolean
	 * keys kept in the record. A code not listed for mood, smoke or drink leaves the earlier
	 * patientallinfo value as it was.
	 */
	public void addshxg() {// 生活习惯

		// 运动
		if (MyApplication.patientshxg.isSport()) {
			// A null sport type is replaced with 无 in the stored record itself, not only in the
			// output. For type 跑步, frequency 3 and an empty time, the text is
			// 运动类型：跑步&nbsp运动频率：3次/周&nbsp运动时间：无.
			if (MyApplication.patientshxg.getSport_type() == null) {
				MyApplication.patientshxg.setSport_type("无");
			}
			MyApplication.patientallinfo.setSport(
					"运动类型："
							+ MyApplication.patientshxg.getSport_type()
							+ "&nbsp运动频率："
							+ (TextUtils.isEmpty(MyApplication.patientshxg
									.getSport_frequency()) ? "无" : MyApplication
									.patientshxg.getSport_frequency())
							+ "次/周&nbsp运动时间："
							+ (TextUtils.isEmpty(MyApplication.patientshxg
									.getSport_time()) ? "无" : MyApplication
									.patientshxg.getSport_time()));
		} else {
			MyApplication.patientallinfo.setSport("无");
		}

		// 情绪
		if (!TextUtils.isEmpty(MyApplication.getPatientshxg().getMood_score())) {
			// Mood scores 1 to 8 map to fixed labels; any other number leaves the mood field as it
			// was.
			switch (Integer.parseInt(MyApplication.getPatientshxg()
					.getMood_score())) {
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
		} else {
			MyApplication.patientallinfo.setMood("无");
		}

		// 睡眠
		if (!MyApplication.getPatientshxg().isSleep()) {
			MyApplication.patientallinfo.setSleep("无");
		} else {
			// With sleep set but no symptom text, the sleep field is left unchanged. Scores 1 to 5
			// add a quality word, and any other score leaves only the 质量： prefix. For score 3 with
			// only YX true, the text is 质量：一般&nbsp&nbsp症状： 易醒&nbsp. All four keys must exist, or
			// getBoolean throws and the field is not set.
			String str = MyApplication.getPatientshxg().getSleep_symptom();
			if (!TextUtils.isEmpty(str)) {
				try {
					String pinzhi = "质量：";
					String score = MyApplication.getPatientshxg()
							.getSleep_score();
					if ("".equals(score)) {
						pinzhi = "质量：" + "";
					}
					if ("1".equals(score)) {
						pinzhi += "很差&nbsp&nbsp";
					}
					if ("2".equals(score)) {
						pinzhi += "较差&nbsp&nbsp";
					}
					if ("3".equals(score)) {
						pinzhi += "一般&nbsp&nbsp";
					}
					if ("4".equals(score)) {
						pinzhi += "较好&nbsp&nbsp";
					}
					if ("5".equals(score)) {
						pinzhi += "很好&nbsp&nbsp";
					}
					pinzhi += "症状： ";
					String symptom = "";
					JSONObject josn = new JSONObject(str);
					if (josn.getBoolean("RSKN")) {
						symptom += "难入睡&nbsp";
					}
					if (josn.getBoolean("YX")) {
						symptom += "易醒&nbsp";
					}
					if (josn.getBoolean("DH")) {
						symptom += "打鼾&nbsp";
					}
					if (josn.getBoolean("DM")) {
						symptom += "多梦&nbsp";
					}
					pinzhi += symptom;
					MyApplication.patientallinfo.setSleep(pinzhi);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// 饮食
		if (!MyApplication.getPatientshxg().isDiet()) {
			MyApplication.patientallinfo.setDiet_habbits("健康");
		} else {
			String str = MyApplication.getPatientshxg().getDiet_habbits();
			if (!TextUtils.isEmpty(str)) {
				try {
					JSONObject josn = new JSONObject(str);
					String symptom = "";
					if (josn.getBoolean("GYan")) {
						symptom += "油腻&nbsp";
					}
					if (josn.getBoolean("PS")) {
						symptom += "偏食&nbsp";
					}
					if (josn.getBoolean("GT")) {
						symptom += "喜甜&nbsp";
					}
					if (josn.getBoolean("GY")) {
						symptom += "喜咸&nbsp";
					}
					if (josn.getBoolean("KG")) {
						symptom += "饮水多，口干&nbsp";
					}
					MyApplication.patientallinfo.setDiet_habbits(symptom);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// inc
		MyApplication.patientallinfo.setInc("无");
		String str = MyApplication.getPatientshxg().getInc();
		if (!TextUtils.isEmpty(str)) {
			try {
				JSONObject josn = new JSONObject(str);
				String symptom = "";
				if (josn.getBoolean("ND")) {
					symptom += "尿多&nbsp";
				}
				if (josn.getBoolean("NS")) {
					symptom += "尿少&nbsp";
				}
				if (josn.getBoolean("YND")) {
					symptom += "夜尿多&nbsp";
				}
				if (josn.getBoolean("BM")) {
					symptom += "便秘&nbsp";
				}
				if (josn.getBoolean("FX")) {
					symptom += "腹泻&nbsp";
				}
				if (josn.getBoolean("DZC")) {
					symptom += "大便正常&nbsp";
				}
				if (josn.getBoolean("XZC")) {
					symptom += "小便正常&nbsp";
				}
				if (josn.getBoolean("ZC")) {
					symptom += "正常&nbsp";
				}
				MyApplication.patientallinfo.setInc(symptom);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Smoke codes are 0 for non-smoker, 3 for passive, 2 for quit and 1 for current; the
		// current-smoker text is the stored amount as it is.
		if ("0".equals(MyApplication.getPatientshxg().getSmoke())) {
			MyApplication.patientallinfo.setSmoke("不吸烟");
		}
		if ("3".equals(MyApplication.getPatientshxg().getSmoke())) {
			MyApplication.patientallinfo.setSmoke("被动吸烟");
		}
		if ("2".equals(MyApplication.getPatientshxg().getSmoke())) {
			Log.e("Smoke_stoped",
					(MyApplication.getPatientshxg().getSmoke_stoped_month() == null)
							+ "");
			if (MyApplication.getPatientshxg().getSmoke_stoped_month() == null) {
				MyApplication.patientallinfo.setSmoke("已戒烟 ");
			} else {
				// For a quit value of 5 the text is 已戒烟 5年. Without a value the year part is
				// dropped, but the trailing space stays.
				MyApplication.patientallinfo.setSmoke(
						"已戒烟 "
								+ MyApplication.getPatientshxg()
										.getSmoke_stoped_month() + "年");
			}
		}
		if ("1".equals(MyApplication.getPatientshxg().getSmoke())) {
			MyApplication.patientallinfo.setSmoke(
					MyApplication.getPatientshxg().getSmoke_num());
		}

		// Drink codes are 0 for none, 2 for quit and 1 for current with details.
		if ("0".equals(MyApplication.getPatientshxg().getDrink())) {
			MyApplication.patientallinfo.setDrink("不喝酒");
		}
		if ("2".equals(MyApplication.getPatientshxg().getDrink())) {
			MyApplication.patientallinfo.setDrink("已戒");
		}
		if ("1".equals(MyApplication.getPatientshxg().getDrink())) {
			String type = "饮酒类型： ";
			String drinkType = MyApplication.getPatientshxg().getDrink_type();
			if (!TextUtils.isEmpty(drinkType)) {
				try {
					// Flags are appended to type as they are read, so if a later key is missing
					// the JSONException keeps the text built so far and skips only the rest.
					// drink_perWeek codes 0, 1 and 2 map to more than three a week, fewer than
					// three a week and never.
					JSONObject josn = new JSONObject(drinkType);
					if (josn.getBoolean("beer")) {
						type += "啤酒 ";
					}
					if (josn.getBoolean("red")) {
						type += "红酒 ";
					}
					if (josn.getBoolean("white")) {
						type += "白酒 ";
					}
					if (josn.getBoolean("others")) {
						type += "米酒 ";
					}
					if (josn.getBoolean("yellow")) {
						type += "黄酒 ";
					}
					if (!TextUtils.isEmpty(josn.getString("drink_perWeek"))) {
						type += "饮酒频率：";
						if ("0".equals(josn.getString("drink_perWeek"))) {
							type += "3次/周以上";
						}
						if ("1".equals(josn.getString("drink_perWeek"))) {
							type += "3次/周以下";
						}
						if ("2".equals(josn.getString("drink_perWeek"))) {
							type += "从不";
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(MyApplication.getPatientshxg().getDrink_num())) {
				// Only the part of drink_num before the first / is passed to Utils.unitTransfer,
				// and /天 is added after it. This part is separated by a newline rather than by the
				// HTML markup used elsewhere.
				type += "\n 酒量： "
						+ Utils.unitTransfer(MyApplication.getPatientshxg()
								.getDrink_num().toString().trim().split("/")[0])
						+ "/天";
			}
			MyApplication.patientallinfo.setDrink(type);
		}
	}

	public void addlcbx() {
		// Each of the five fields starts as 无<hr/> and is replaced only when its source has
		// content: 1 is the symptoms, 2 the time, 3 the reason, 4 the duration and 5 the
		// remission.
		MyApplication.patientallinfo.setLcbx_1("无<hr/>");
		MyApplication.patientallinfo.setLcbx_2("无<hr/>");
		MyApplication.patientallinfo.setLcbx_3("无<hr/>");
		MyApplication.patientallinfo.setLcbx_4("无<hr/>");
		MyApplication.patientallinfo.setLcbx_5("无<hr/>");
		String tmp = "";
		if (MyApplication.getPatientlcbx().isXiongmen()) {
			tmp += "胸闷&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXiongtong()) {
			tmp += "胸痛&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXinji()) {
			tmp += "心悸（或心冲、心慌）&nbsp";
		}
		if (MyApplication.getPatientlcbx().isTouhun()) {
			tmp += "头昏&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXunyun()) {
			tmp += "眩晕&nbsp";
		}
		if (MyApplication.getPatientlcbx().isJinbu()) {
			tmp += "颈部不适&nbsp";
		}
		if (MyApplication.getPatientlcbx().isFali()) {
			tmp += "乏力&nbsp";
		}
		if (MyApplication.getPatientlcbx().isNromal()) {
			tmp += "无不适/常规复查&nbsp";
		}
		if (MyApplication.getPatientlcbx().isXiongbu()) {
			tmp += "胸部不适(胸部/胸前区不适)&nbsp";
		}
		if (MyApplication.getPatientlcbx().isQita()) {
			// A null free-text entry is set to empty in the stored record, and the text is
			// appended without a separator.
			if (MyApplication.getPatientlcbx().getElseContent() == null) {
				MyApplication.getPatientlcbx().setElseContent("");
			}
			tmp += MyApplication.getPatientlcbx().getElseContent();
		}
		if (!TextUtils.isEmpty(tmp)) {
			MyApplication.patientallinfo.setLcbx_1(tmp + "<hr/>");
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getReason())) {
			MyApplication.patientallinfo.setLcbx_3(
					MyApplication.getPatientlcbx().getReason() + "<hr/>");
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getRemission())) {
			MyApplication.patientallinfo.setLcbx_5(
					MyApplication.getPatientlcbx().getRemission() + "<hr/>");
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTime())) {
			String str = MyApplication.getPatientlcbx().getTime();
			// The time text mixes numbers and Chinese units. Splitting on Chinese runs gives the
			// numbers, and splitting on digit runs gives the units with a leading empty entry. For
			// "3天2小时": numbers = ["3","2"], units = ["","天","小时"], and the pairs rebuild
			// "3天2小时". In "0天5小时" the zero part is skipped, giving "5小时".
			Pattern numberPattern = Pattern.compile("\\d+");
			Pattern unitPattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
			String[] numbers = unitPattern.split(str);
			String[] units = numberPattern.split(str);
			Log.e("valueArrdateArr", numbers.length + "   " + units.length);
			String time = "";
			// Pure text such as 数天 has no numbers after the split and is kept whole. Pure digits
			// such as 3 have no units and are kept as the number. A string whose only number is 0,
			// such as 0天, gives an empty time, shown as <hr/> alone.
			if (numbers.length == 0 && units.length != 0) {
				time = units[0];
			} else if (units.length == 0 && numbers.length != 0) {
				time = numbers[0];
			} else if (numbers.length == 0 && units.length == 0) {
				time = "";
			} else {
				for (int i = 0; i < numbers.length; i++) {
					if (!TextUtils.isEmpty(numbers[i])
							&& !"0".equals(numbers[i])) {
						// units[i + 1] pairs each number with the unit that follows it, because
						// of the leading empty entry in units.
						time += numbers[i] + units[i + 1];
					}
				}
			}

			MyApplication.patientallinfo.setLcbx_2(time + "<hr/>");
		}
		if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTimelast())) {
			String str = MyApplication.getPatientlcbx().getTimelast();
			// As in the time block, except that the number pattern also accepts "-" so that ranges
			// survive. For "1-2小时": numbers = ["1-2"], units = ["","小时"], which gives "1-2小时".
			Pattern numberPattern = Pattern.compile("[\\d\\-]+");
			Pattern unitPattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
			String[] numbers = unitPattern.split(str);
			String[] units = numberPattern.split(str);
			String timelast = "";
			if (numbers.length == 0 && units.length != 0) {
				timelast = units[0];
			} else if (units.length == 0 && numbers.length != 0) {
				timelast = numbers[0];
			} else if (numbers.length == 0 && units.length == 0) {
				timelast = "";
			} else {
				// When the text starts with a word rather than a digit, units[0] is that word and
				// numbers starts with an empty entry, so the loop interleaves from the start. For
				// 约1-2小时, units is [约, 小时] and numbers is [, 1-2], rebuilt as 约1-2小时; zeros are
				// not skipped in this branch.
				if (!TextUtils.isEmpty(units[0])) {
					for (int i = 0; i < units.length - 1; i++) {
						timelast = timelast + units[i] + numbers[i + 1] + units[i + 1];
					}
				} else {
					for (int i = 0; i < numbers.length; i++) {
						if (!TextUtils.isEmpty(numbers[i])
								&& !"0".equals(numbers[i])) {
							timelast += numbers[i] + units[i + 1];
						}
					}
				}
			}
			MyApplication.patientallinfo.setLcbx_4(timelast + "<hr/>");
		}
	}

	/**
	 * Medicine names are joined in list order, each followed by &nbsp; two medicines A and B give
	 * A&nbspB&nbsp.
	 */
	public void addyws() {
		String tmp = "";
		MyApplication.patientallinfo.setMedicine("无");
		for (int i = 0; i < MyApplication.yplist.size(); i++) {
			tmp += MyApplication.yplist.get(i).getMedicineName() + "&nbsp";
		}
		MyApplication.patientallinfo.setMedicine(tmp);
	}

	/**
	 * Must run before the name and selection updates in onCreate, which use the views found here.
	 * This screen is the click listener for all eight clickable views.
	 */
	private void initview() {
		fanhui = (TextView) findViewById(R.id.fanhui);
		info_dc = (TextView) findViewById(R.id.info_dc);
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		patientinfo_jbxx = (LinearLayout) findViewById(R.id.patientinfo_jbxx);
		patientinfo_jzs = (LinearLayout) findViewById(R.id.patientinfo_jzs);
		patientinfo_lcbx = (LinearLayout) findViewById(R.id.patientinfo_lcbx);
		patientinfo_jwbs = (LinearLayout) findViewById(R.id.patientinfo_jwbs);
		patientinfo_shxg = (LinearLayout) findViewById(R.id.patientinfo_shxg);
		patientinfo_yws = (LinearLayout) findViewById(R.id.patientinfo_yws);
		qr_imageview = (ImageView) findViewById(R.id.qr_imageview);
		fanhui.setOnClickListener(this);
		info_dc.setOnClickListener(this);
		patientinfo_jbxx.setOnClickListener(this);
		patientinfo_jzs.setOnClickListener(this);
		patientinfo_lcbx.setOnClickListener(this);
		patientinfo_jwbs.setOnClickListener(this);
		patientinfo_shxg.setOnClickListener(this);
		patientinfo_yws.setOnClickListener(this);
	}

	/**
	 * Asks for the current user's password before leaving. On confirm, the username from
	 * MyApplication and the typed text are posted as JSON to the login URL on a worker thread.
	 * Status 100 stores the returned access token and sends 256, which finishes the screen; any
	 * other status sends 257, which shows the error dialog.
	 */
	private void exitout() {
		iBuilder = new CustomDialog.Builder(PatientInfoActivity.this);
		View login_layout = getLayoutInflater().inflate(R.layout.exitout, null);
		final EditText mm = (EditText) login_layout
				.findViewById(R.id.exitout_ed);
		iBuilder.setTitle(R.string.prompt);
		iBuilder.setContentView(login_layout);
		iBuilder.setNegativeButton("取消", null);
		iBuilder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						final ProgressDialog mypdialog = new ProgressDialog(
								PatientInfoActivity.this);
						mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						mypdialog.setMessage("正在验证您的身份");
						mypdialog.setIndeterminate(true);
						// The spinner can be cancelled with the back key but not by touching
						// outside it; it is dismissed once the reply parses as JSON.
						mypdialog.setCancelable(true);
						mypdialog.setCanceledOnTouchOutside(false);
						mypdialog.show();
						final JSONObject jo = new JSONObject();
						try {
							jo.put("username", MyApplication.getname());
							jo.put("password", mm.getText().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						new Thread() {
							@Override
							public void run() {
								Httpdownload mdownload = new Httpdownload();
								String s = mdownload.jsonpost(URL.LOGIN, jo);
								if (!TextUtils.isEmpty(s)) {
									try {
										JSONObject jsonObject = new JSONObject(s);
										mypdialog.dismiss();
										if (Integer.parseInt(jsonObject
												.get("status").toString()) == 100) {
											JSONObject results = jsonObject
													.getJSONObject("results");
											// The new token replaces the shared one, so download
											// URLs built afterwards use it.
											MyApplication.access_token = results
													.getString("access_token");
											handler.sendEmptyMessage(256);
										} else {
											handler.sendEmptyMessage(257);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}.start();

					}
				});
		iBuilder.create().show();
	}

	/** 网络是否可用 */
	private boolean isOpenNetwork() {
		// True only when there is an active network and it reports itself available; no active
		// network gives false.
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			activeNetInfo.getType();
			if (connManager.getActiveNetworkInfo().isAvailable()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of the back key opens the password dialog and consumes the event, so the
		// screen does not close without the password. Other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitout();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

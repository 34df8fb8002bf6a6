/*
 * Edits a patient's family disease history for three relative groups: father, mother and other
 * relatives. The data lives in one Patientjzs object shared through MyApplication. onCreate
 * installs a blank object and downloads the stored one on a worker thread, and the handler then
 * recolors the main list; a row is highlighted when its group has any disease flag or free text.
 * Choosing a group sets sign and opens a second screen whose seven toggles are loaded from that
 * group's flags and written back to them by that screen's save button. Only the main save button
 * uploads, sending the whole object, and success rebuilds the text summary in
 * MyApplication.patientallinfo.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.jzs.Qtqq_info;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.Patientjzs;
import com.prinovia.healthinquiry.util.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so every view registered in initview reaches onClick, which
 * dispatches on the view id.
 */
public class PatientInfo_jzsActivity extends Activity implements
		View.OnClickListener {
	/**
	 * fanhui leaves the second screen or, from the main list, finishes the activity. Of the two
	 * save TextViews, the main one uploads and the second one only copies the toggles into the
	 * shared object.
	 */
	private TextView fanhui, patientinfo_name, patientinfo_jzs_zhu_save,
			patientinfo_jzs_fu_save;
	/**
	 * Indicator views for the seven disease rows. Their selected flag is the only place an edit
	 * lives until the second screen's save copies it out.
	 */
	private TextView patientinfo_jzs_gxy_x, patientinfo_jzs_gxb_x,
			patientinfo_jzs_tnb_x, patientinfo_jzs_gxz_x, patientinfo_jzs_ncx_x,
			patientinfo_jzs_nxs_x, patientinfo_jzs_cs_x;

	/**
	 * Main-list rows, one per relative group. A click sets sign to 1, 2 or 3 and opens the second
	 * screen for that group.
	 */
	private RelativeLayout patientinfo_jzs_fq, patientinfo_jzs_mq,
			patientinfo_jzs_other;
	/**
	 * Rows of the second screen. Each of the first seven flips its matching _x view and
	 * background; patientinfo_jzs_qt has no toggle and opens Qtqq_info instead.
	 */
	private RelativeLayout patientinfo_jzs_gxy, patientinfo_jzs_gxb,
			patientinfo_jzs_tnb, patientinfo_jzs_gxz, patientinfo_jzs_ncx,
			patientinfo_jzs_nxs, patientinfo_jzs_cs, patientinfo_jzs_qt;
	/**
	 * The two screens share one layout. Each switch in this class shows one and hides the other,
	 * and onClick and onKeyDown test fu's visibility to decide whether back leaves the activity.
	 */
	private ScrollView patientinfo_jzs_zhu, patientinfo_jzs_fu;
	/**
	 * Upload body. updatejzs builds it on the UI thread and its worker thread reads it.
	 */
	private JSONObject jso = null;
	/**
	 * Rebuilt by each handler case before its dialog is shown.
	 */
	private CustomDialog.Builder iBuilder;
	/**
	 * Each assignment in lodejzs also stores this object on MyApplication, so it is the same
	 * object there; the rest of the class reads it through MyApplication.getPatientjzs().
	 */
	private Patientjzs patientjzs;

	/**
	 * Both are overwritten in onCreate from the intent extras, so the empty defaults never
	 * survive; getStringExtra yields null when an extra is absent.
	 */
	private String patientid = "";
	private String name = "";
	/**
	 * Stays 0 until a group row is clicked. While it is 0, the group-specific parts of initfu,
	 * refreshRowColors and the second-screen save do nothing.
	 */
	private int sign = 0;// 用来区分父亲母亲其他 父亲=1 母亲=2 其他=3;

	/**
	 * Created on the main thread, so handleMessage runs there. The worker threads in lodejzs and
	 * updatejzs reach the UI only by sending 256, 258, 512 or 514.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Download succeeded. The new object is already installed, so the main rows are
			// recolored from it.
			case 256:
				refreshRowColors();
				break;
			// Download failed. The blank object must not be uploaded over the stored history, so
			// confirming closes the screen; reopening it downloads again.
			case 258:
				iBuilder = new CustomDialog.Builder(PatientInfo_jzsActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("加载失败");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
				if (!isFinishing()) iBuilder.create().show();
				break;

			// Save succeeded. The dialog closes the screen on confirm, and is not shown once the
			// user has left it. savedata rebuilds the summary text so it matches what was just
			// uploaded.
			case 512:
				iBuilder = new CustomDialog.Builder(PatientInfo_jzsActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存成功");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						});
				if (!isFinishing()) iBuilder.create().show();
				// Runs even when the dialog is skipped because the activity is finishing, so every
				// 512 rebuilds the summary.
				savedata();
				break;
			// Save failed (any reply but status 100). The dialog only informs, and the screen stays
			// open so the user can retry.
			case 514:
				iBuilder = new CustomDialog.Builder(PatientInfo_jzsActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存失败");
				iBuilder.setPositiveButton(R.string.confirm, null);
				if (!isFinishing()) iBuilder.create().show();
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_jzs);
		Intent i = getIntent();
		patientid = i.getStringExtra("patientid");
		name = i.getStringExtra("name");

		// Must run before setText so patientinfo_name is bound.
		initview();

		patientinfo_name.setText(name);
		// lodejzs installs the blank shared object synchronously before its thread starts, so
		// onResume, which follows onCreate, already reads this patient's object.
		lodejzs();
		// Runs as soon as the download has started, not when it ends.
		MyApplication.patientmk.setJzs(1);
	}

	/**
	 * Binds every view and registers this activity on each clickable one. onClick needs both these
	 * registrations and ids that match its cases.
	 */
	private void initview() {
		fanhui = (TextView) findViewById(R.id.fanhui);
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);

		patientinfo_jzs_zhu_save = (TextView) findViewById(R.id.patientinfo_jzs_zhu_save);// 主界面save
		patientinfo_jzs_fu_save = (TextView) findViewById(R.id.patientinfo_jzs_fu_save);// 副界面save

		patientinfo_jzs_gxy_x = (TextView) findViewById(R.id.patientinfo_jzs_gxy_x);
		patientinfo_jzs_gxb_x = (TextView) findViewById(R.id.patientinfo_jzs_gxb_x);
		patientinfo_jzs_tnb_x = (TextView) findViewById(R.id.patientinfo_jzs_tnb_x);
		patientinfo_jzs_gxz_x = (TextView) findViewById(R.id.patientinfo_jzs_gxz_x);
		patientinfo_jzs_ncx_x = (TextView) findViewById(R.id.patientinfo_jzs_ncx_x);
		patientinfo_jzs_nxs_x = (TextView) findViewById(R.id.patientinfo_jzs_nxs_x);
		patientinfo_jzs_cs_x = (TextView) findViewById(R.id.patientinfo_jzs_cs_x);

		patientinfo_jzs_fq = (RelativeLayout) findViewById(R.id.patientinfo_jzs_fq);
		patientinfo_jzs_mq = (RelativeLayout) findViewById(R.id.patientinfo_jzs_mq);
		patientinfo_jzs_other = (RelativeLayout) findViewById(R.id.patientinfo_jzs_other);

		patientinfo_jzs_gxy = (RelativeLayout) findViewById(R.id.patientinfo_jzs_gxy);
		patientinfo_jzs_gxb = (RelativeLayout) findViewById(R.id.patientinfo_jzs_gxb);
		patientinfo_jzs_tnb = (RelativeLayout) findViewById(R.id.patientinfo_jzs_tnb);
		patientinfo_jzs_gxz = (RelativeLayout) findViewById(R.id.patientinfo_jzs_gxz);
		patientinfo_jzs_ncx = (RelativeLayout) findViewById(R.id.patientinfo_jzs_ncx);
		patientinfo_jzs_nxs = (RelativeLayout) findViewById(R.id.patientinfo_jzs_nxs);
		patientinfo_jzs_cs = (RelativeLayout) findViewById(R.id.patientinfo_jzs_cs);
		patientinfo_jzs_qt = (RelativeLayout) findViewById(R.id.patientinfo_jzs_qt);

		patientinfo_jzs_zhu = (ScrollView) findViewById(R.id.patientinfo_jzs_zhu);
		patientinfo_jzs_fu = (ScrollView) findViewById(R.id.patientinfo_jzs_fu);

		fanhui.setOnClickListener(this);
		patientinfo_jzs_zhu_save.setOnClickListener(this);
		patientinfo_jzs_fu_save.setOnClickListener(this);

		patientinfo_jzs_fq.setOnClickListener(this);
		patientinfo_jzs_mq.setOnClickListener(this);
		patientinfo_jzs_other.setOnClickListener(this);

		patientinfo_jzs_gxy.setOnClickListener(this);
		patientinfo_jzs_gxb.setOnClickListener(this);
		patientinfo_jzs_tnb.setOnClickListener(this);
		patientinfo_jzs_gxz.setOnClickListener(this);
		patientinfo_jzs_ncx.setOnClickListener(this);
		patientinfo_jzs_nxs.setOnClickListener(this);
		patientinfo_jzs_cs.setOnClickListener(this);
		patientinfo_jzs_qt.setOnClickListener(this);

	}

	// //////////////////////////////////////////////////////////////家族史查询///////////////////////////////////////////////////////////////////////////
	private void lodejzs() {

		// A blank object carrying only the user id goes in first, so the screen is usable while
		// the download runs. A successful download then replaces it wholesale, dropping any edits
		// made to it in the meantime.
		patientjzs = new Patientjzs();
		MyApplication.setPatientjzs(patientjzs);
		MyApplication.getPatientjzs().setUserid(patientid);

		final ProgressDialog mypdialog = new ProgressDialog(this);// 创建一个进度条
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypdialog.setMessage("正在拼命为你加载");
		mypdialog.setIndeterminate(true);
		// Back cancels it but a touch outside does not. Cancelling only hides the spinner: the
		// thread keeps running and its message still arrives.
		mypdialog.setCancelable(true);// 是否可以取消
		mypdialog.setCanceledOnTouchOutside(false);// 是否可以点击旁边关闭进度条
		mypdialog.show();
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				// A blocking call on this worker thread. The URL is built from the global access
				// token and the patient id.
				String jsonResult = httpdownload.get(URL.PATIENTJZS(
						MyApplication.access_token, patientid));
				// Every response closes the spinner. An empty, unparsable or non-100 one sends
				// 258, so the blank object is never uploaded in place of the stored history.
				mypdialog.dismiss();// 关闭等待
				if (!TextUtils.isEmpty(jsonResult)) {
					try {
						JSONObject jsonObject = new JSONObject(jsonResult);
						// A reply without a status key throws JSONException here and is reported
						// as 258.
						String status = jsonObject.get("status").toString();
						// Only status 100 replaces the data.
						if (Integer.parseInt(status) == 100) {
							JSONObject temp = jsonObject
									.getJSONObject("results");
							Gson gson = new Gson();
							// Gson fills Patientjzs from the results object, matching field names.
							patientjzs = gson.fromJson(temp.toString(),
									Patientjzs.class);
							Log.e("myReceive", temp.toString());
							MyApplication.setPatientjzs(patientjzs);
							// savedata only writes strings into MyApplication.patientallinfo and
							// touches no view, so it can run here before the recolor message is
							// sent.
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

	// /////////////////////////////////家族史更新///////////////////////////////////////////////////////////////////////////

	private void updatejzs() {
		// The whole shared object is sent, all three groups at once. The flags are whatever the
		// second-screen save last copied in, and toggles never saved there are not included.
		Gson gson = new Gson();
		String json = gson.toJson(MyApplication.getPatientjzs());
		Log.e("asd", json);

		// jsonpost is given a JSONObject, so the Gson string is parsed into one.
		try {
			jso = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final ProgressDialog mypdialog = new ProgressDialog(this);// 创建一个进度条
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypdialog.setMessage("正在拼命为你保存");
		mypdialog.setIndeterminate(true);
		mypdialog.setCancelable(true);// 是否可以取消
		mypdialog.setCanceledOnTouchOutside(false);// 是否可以点击旁边关闭进度条
		mypdialog.show();
		new Thread() {
			@Override
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				// The token is appended straight onto SAVEPATIENTJZS, whereas the download URL
				// comes from a method.
				String jsonResult = httpdownload.jsonpost(URL.SAVEPATIENTJZS
						+ MyApplication.access_token, jso);
				// The spinner closes for every response.
				mypdialog.dismiss();// 关闭等待
				if (!TextUtils.isEmpty(jsonResult)) {
					try {
						JSONObject jsonObject = new JSONObject(jsonResult);
						String status = jsonObject.get("status").toString();
						// Status 100 means success. Any other status, and an empty or unparsable
						// response, means failure.
						if (Integer.parseInt(status) == 100) {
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

	// 把父亲、母亲、其他亲属选中的疾病拼成文本，保存到 patientallinfo
	private void savedata() {
		// Each group string lists its checked diseases in a fixed order (BP, CAD, DM, HL, SCD, CT,
		// CH), each label followed by &nbsp, then the free text and &nbsp. Example: a father with
		// Father_BP and Father_DM true and free text X gives 高血压&nbsp糖尿病&nbspX&nbsp; a group with
		// nothing set gives an empty string.
		String father = "";
		if (MyApplication.getPatientjzs().isFather_BP()) {
			father = father + "高血压&nbsp";

		}

		if (MyApplication.getPatientjzs().isFather_CAD()) {

			father = father + "冠心病&nbsp";

		}

		if (MyApplication.getPatientjzs().isFather_DM()) {

			father = father + "糖尿病&nbsp";

		}

		if (MyApplication.getPatientjzs().isFather_HL()) {

			father = father + "高血脂&nbsp";

		}

		if (MyApplication.getPatientjzs().isFather_SCD()) {

			father = father + "脑出血&nbsp";

		}

		if (MyApplication.getPatientjzs().isFather_CT()) {

			father = father + "脑血栓&nbsp";

		}

		if (MyApplication.getPatientjzs().isFather_CH()) {

			father = father + "猝死&nbsp";

		}

		// 其他内容后面加上&nbsp

		if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getFather_other())) {
			// TextUtils.isEmpty treats null and "" alike, so a missing free text adds nothing.
			father = father
					+ MyApplication.getPatientjzs().getFather_other() + "&nbsp";

		}

		// Replaces the previous summary on every call, so rebuilding after a save never appends to
		// stale text.
		MyApplication.patientallinfo.setJzs_fq(father);

		// The mother and other groups follow the same pattern with their own getters and setters.
		String mother = "";

		if (MyApplication.getPatientjzs().isMother_BP()) {
			mother = mother + "高血压&nbsp";

		}

		if (MyApplication.getPatientjzs().isMother_CAD()) {

			mother = mother + "冠心病&nbsp";

		}

		if (MyApplication.getPatientjzs().isMother_DM()) {

			mother = mother + "糖尿病&nbsp";

		}

		if (MyApplication.getPatientjzs().isMother_HL()) {

			mother = mother + "高血脂&nbsp";

		}

		if (MyApplication.getPatientjzs().isMother_SCD()) {

			mother = mother + "脑出血&nbsp";

		}

		if (MyApplication.getPatientjzs().isMother_CT()) {

			mother = mother + "脑血栓&nbsp";

		}

		if (MyApplication.getPatientjzs().isMother_CH()) {

			mother = mother + "猝死&nbsp";

		}

		// 其他内容后面加上&nbsp

		if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getMother_other())) {
			mother = mother
					+ MyApplication.getPatientjzs().getMother_other() + "&nbsp";

		}

		MyApplication.patientallinfo.setJzs_mq(mother);
		String other = "";

		if (MyApplication.getPatientjzs().isOther_BP()) {
			other = other + "高血压&nbsp";

		}

		if (MyApplication.getPatientjzs().isOther_CAD()) {

			other = other + "冠心病&nbsp";

		}

		if (MyApplication.getPatientjzs().isOther_DM()) {

			other = other + "糖尿病&nbsp";

		}

		if (MyApplication.getPatientjzs().isOther_HL()) {

			other = other + "高血脂&nbsp";

		}

		if (MyApplication.getPatientjzs().isOther_SCD()) {

			other = other + "脑出血&nbsp";

		}

		if (MyApplication.getPatientjzs().isOther_CT()) {

			other = other + "脑血栓&nbsp";

		}

		if (MyApplication.getPatientjzs().isOther_CH()) {

			other = other + "猝死&nbsp";

		}

		// 其他内容后面加上&nbsp

		if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getOther_other())) {
			other = other + MyApplication.getPatientjzs().getOther_other()
					+ "&nbsp";

		}

		// The other-relatives summary is stored last, once all three strings are rebuilt.
		MyApplication.patientallinfo.setJzs_other(other);
	}

	/**
	 * Called only right after sign is set, and repaints the second screen from that group's stored
	 * flags. The reset step is needed because all three groups share the seven toggle views:
	 * without it, the father's ticks would still show when the mother is opened.
	 */
	private void initfu() {

		// 1.首先全部初始化
		patientinfo_jzs_gxy_x.setSelected(false);
		patientinfo_jzs_gxy.setBackgroundColor(Color.parseColor("#ffffff"));

		patientinfo_jzs_gxb_x.setSelected(false);
		patientinfo_jzs_gxb.setBackgroundColor(Color.parseColor("#ffffff"));

		patientinfo_jzs_tnb_x.setSelected(false);
		patientinfo_jzs_tnb.setBackgroundColor(Color.parseColor("#ffffff"));

		patientinfo_jzs_gxz_x.setSelected(false);
		patientinfo_jzs_gxz.setBackgroundColor(Color.parseColor("#ffffff"));

		patientinfo_jzs_ncx_x.setSelected(false);
		patientinfo_jzs_ncx.setBackgroundColor(Color.parseColor("#ffffff"));

		patientinfo_jzs_nxs_x.setSelected(false);
		patientinfo_jzs_nxs.setBackgroundColor(Color.parseColor("#ffffff"));

		patientinfo_jzs_cs_x.setSelected(false);
		patientinfo_jzs_cs.setBackgroundColor(Color.parseColor("#ffffff"));

		// The qt row has no indicator view; only its background shows whether the group has free
		// text.
		patientinfo_jzs_qt.setBackgroundColor(Color.parseColor("#ffffff"));

		// 2.如果有保存过，则赋值,信息是根据sign来的
		// 父亲的信息
		if (sign == 1) {
			// #d1e2f1 marks a selected or filled row and #ffffff a clear one, both here and in
			// onClick and refreshRowColors.
			if (MyApplication.getPatientjzs().isFather_BP()) {
				patientinfo_jzs_gxy_x.setSelected(true);
				patientinfo_jzs_gxy.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isFather_CAD()) {
				patientinfo_jzs_gxb_x.setSelected(true);
				patientinfo_jzs_gxb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isFather_DM()) {
				patientinfo_jzs_tnb_x.setSelected(true);
				patientinfo_jzs_tnb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isFather_HL()) {
				patientinfo_jzs_gxz_x.setSelected(true);
				patientinfo_jzs_gxz.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isFather_SCD()) {
				patientinfo_jzs_ncx_x.setSelected(true);
				patientinfo_jzs_ncx.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isFather_CT()) {
				patientinfo_jzs_nxs_x.setSelected(true);
				patientinfo_jzs_nxs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isFather_CH()) {
				patientinfo_jzs_cs_x.setSelected(true);
				patientinfo_jzs_cs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}

			// No toggle stands for the free text; it only colors the qt row.
			if (!TextUtils.isEmpty(MyApplication.getPatientjzs()
					.getFather_other())) {
				patientinfo_jzs_qt.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
		}

		// 母亲的信息
		if (sign == 2) {
			if (MyApplication.getPatientjzs().isMother_BP()) {
				patientinfo_jzs_gxy_x.setSelected(true);
				patientinfo_jzs_gxy.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isMother_CAD()) {
				patientinfo_jzs_gxb_x.setSelected(true);
				patientinfo_jzs_gxb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isMother_DM()) {
				patientinfo_jzs_tnb_x.setSelected(true);
				patientinfo_jzs_tnb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isMother_HL()) {
				patientinfo_jzs_gxz_x.setSelected(true);
				patientinfo_jzs_gxz.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isMother_SCD()) {
				patientinfo_jzs_ncx_x.setSelected(true);
				patientinfo_jzs_ncx.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isMother_CT()) {
				patientinfo_jzs_nxs_x.setSelected(true);
				patientinfo_jzs_nxs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isMother_CH()) {
				patientinfo_jzs_cs_x.setSelected(true);
				patientinfo_jzs_cs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}

			if (!TextUtils.isEmpty(MyApplication.getPatientjzs()
					.getMother_other())) {
				patientinfo_jzs_qt.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
		}

		// 其他的信息
		if (sign == 3) {
			if (MyApplication.getPatientjzs().isOther_BP()) {
				patientinfo_jzs_gxy_x.setSelected(true);
				patientinfo_jzs_gxy.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isOther_CAD()) {
				patientinfo_jzs_gxb_x.setSelected(true);
				patientinfo_jzs_gxb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isOther_DM()) {
				patientinfo_jzs_tnb_x.setSelected(true);
				patientinfo_jzs_tnb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isOther_HL()) {
				patientinfo_jzs_gxz_x.setSelected(true);
				patientinfo_jzs_gxz.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isOther_SCD()) {
				patientinfo_jzs_ncx_x.setSelected(true);
				patientinfo_jzs_ncx.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isOther_CT()) {
				patientinfo_jzs_nxs_x.setSelected(true);
				patientinfo_jzs_nxs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			if (MyApplication.getPatientjzs().isOther_CH()) {
				patientinfo_jzs_cs_x.setSelected(true);
				patientinfo_jzs_cs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}

			if (!TextUtils.isEmpty(MyApplication.getPatientjzs()
					.getOther_other())) {
				patientinfo_jzs_qt.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
		}

	}

	/**
	 * One case per view registered in initview; the disease-row cases change only views, and the
	 * group and save cases change shared state.
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {

		case R.id.fanhui:// 返回按钮
			// Leaving the second screen this way drops toggle changes that its save button never
			// copied. Nothing in the shared object changed, so the rows need no recoloring.
			if (patientinfo_jzs_fu.getVisibility() == View.VISIBLE) {
				patientinfo_jzs_fu.setVisibility(View.GONE);
				patientinfo_jzs_zhu.setVisibility(View.VISIBLE);

			} else {
				finish();
			}
			break;

		case R.id.patientinfo_jzs_zhu_save:// 主界面save
			// Uploads the shared object as it stands. Toggles on a hidden second screen have
			// already been copied or dropped.
			updatejzs();
			break;
		case R.id.patientinfo_jzs_fu_save:// 副界面save
			// 这儿需要保存数据
			if (sign == 1) {

				// Each toggle overwrites one flag, so unticking clears a stored flag. The group's
				// free text is not touched here.
				MyApplication.getPatientjzs().setFather_BP(
						patientinfo_jzs_gxy_x.isSelected());
				MyApplication.getPatientjzs().setFather_CAD(
						patientinfo_jzs_gxb_x.isSelected());
				MyApplication.getPatientjzs().setFather_DM(
						patientinfo_jzs_tnb_x.isSelected());
				MyApplication.getPatientjzs().setFather_HL(
						patientinfo_jzs_gxz_x.isSelected());
				MyApplication.getPatientjzs().setFather_SCD(
						patientinfo_jzs_ncx_x.isSelected());
				MyApplication.getPatientjzs().setFather_CT(
						patientinfo_jzs_nxs_x.isSelected());
				MyApplication.getPatientjzs().setFather_CH(
						patientinfo_jzs_cs_x.isSelected());
			}

			if (sign == 2) {
				MyApplication.getPatientjzs().setMother_BP(
						patientinfo_jzs_gxy_x.isSelected());
				MyApplication.getPatientjzs().setMother_CAD(
						patientinfo_jzs_gxb_x.isSelected());
				MyApplication.getPatientjzs().setMother_DM(
						patientinfo_jzs_tnb_x.isSelected());
				MyApplication.getPatientjzs().setMother_HL(
						patientinfo_jzs_gxz_x.isSelected());
				MyApplication.getPatientjzs().setMother_SCD(
						patientinfo_jzs_ncx_x.isSelected());
				MyApplication.getPatientjzs().setMother_CT(
						patientinfo_jzs_nxs_x.isSelected());
				MyApplication.getPatientjzs().setMother_CH(
						patientinfo_jzs_cs_x.isSelected());
			}

			if (sign == 3) {
				MyApplication.getPatientjzs().setOther_BP(
						patientinfo_jzs_gxy_x.isSelected());
				MyApplication.getPatientjzs().setOther_CAD(
						patientinfo_jzs_gxb_x.isSelected());
				MyApplication.getPatientjzs().setOther_DM(
						patientinfo_jzs_tnb_x.isSelected());
				MyApplication.getPatientjzs().setOther_HL(
						patientinfo_jzs_gxz_x.isSelected());
				MyApplication.getPatientjzs().setOther_SCD(
						patientinfo_jzs_ncx_x.isSelected());
				MyApplication.getPatientjzs().setOther_CT(
						patientinfo_jzs_nxs_x.isSelected());
				MyApplication.getPatientjzs().setOther_CH(
						patientinfo_jzs_cs_x.isSelected());
			}

			// Only local state has changed and nothing is sent until the main save. The recolor
			// makes the group's row reflect its new flags.
			patientinfo_jzs_fu.setVisibility(View.GONE);
			patientinfo_jzs_zhu.setVisibility(View.VISIBLE);
			refreshRowColors();
			break;

		case R.id.patientinfo_jzs_fq:// 父亲
			// sign must be set before initfu, which reads it to choose the group's flags.
			sign = 1;
			patientinfo_jzs_fu.setVisibility(View.VISIBLE);
			patientinfo_jzs_zhu.setVisibility(View.GONE);
			initfu();

			break;
		case R.id.patientinfo_jzs_mq:// 母亲
			sign = 2;
			patientinfo_jzs_fu.setVisibility(View.VISIBLE);
			patientinfo_jzs_zhu.setVisibility(View.GONE);
			initfu();

			break;
		case R.id.patientinfo_jzs_other:// 其他
			sign = 3;
			patientinfo_jzs_fu.setVisibility(View.VISIBLE);
			patientinfo_jzs_zhu.setVisibility(View.GONE);
			initfu();

			break;

		case R.id.patientinfo_jzs_gxy:// 副界面高血压

			// Only the view changes. The second-screen save later reads this state back with
			// isSelected.
			if (patientinfo_jzs_gxy_x.isSelected()) {
				patientinfo_jzs_gxy_x.setSelected(false);
				patientinfo_jzs_gxy.setBackgroundColor(Color
						.parseColor("#ffffff"));

			} else {
				patientinfo_jzs_gxy_x.setSelected(true);
				patientinfo_jzs_gxy.setBackgroundColor(Color
						.parseColor("#d1e2f1"));

			}
			break;

		case R.id.patientinfo_jzs_gxb:// 冠心病

			if (patientinfo_jzs_gxb_x.isSelected()) {
				patientinfo_jzs_gxb_x.setSelected(false);
				patientinfo_jzs_gxb.setBackgroundColor(Color
						.parseColor("#ffffff"));

			} else {
				patientinfo_jzs_gxb_x.setSelected(true);
				patientinfo_jzs_gxb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			break;

		case R.id.patientinfo_jzs_tnb:// 糖尿病

			if (patientinfo_jzs_tnb_x.isSelected()) {
				patientinfo_jzs_tnb_x.setSelected(false);
				patientinfo_jzs_tnb.setBackgroundColor(Color
						.parseColor("#ffffff"));

			} else {
				patientinfo_jzs_tnb_x.setSelected(true);
				patientinfo_jzs_tnb.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}

			break;

		case R.id.patientinfo_jzs_gxz:// 高血脂
			if (patientinfo_jzs_gxz_x.isSelected()) {
				patientinfo_jzs_gxz_x.setSelected(false);
				patientinfo_jzs_gxz.setBackgroundColor(Color
						.parseColor("#ffffff"));

			} else {
				patientinfo_jzs_gxz_x.setSelected(true);
				patientinfo_jzs_gxz.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			break;

		case R.id.patientinfo_jzs_ncx:// 脑出血

			if (patientinfo_jzs_ncx_x.isSelected()) {
				patientinfo_jzs_ncx_x.setSelected(false);
				patientinfo_jzs_ncx.setBackgroundColor(Color
						.parseColor("#ffffff"));

			} else {
				patientinfo_jzs_ncx_x.setSelected(true);
				patientinfo_jzs_ncx.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			break;

		case R.id.patientinfo_jzs_nxs:// 脑血栓

			if (patientinfo_jzs_nxs_x.isSelected()) {
				patientinfo_jzs_nxs_x.setSelected(false);
				patientinfo_jzs_nxs.setBackgroundColor(Color
						.parseColor("#ffffff"));

			} else {
				patientinfo_jzs_nxs_x.setSelected(true);
				patientinfo_jzs_nxs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			break;

		case R.id.patientinfo_jzs_cs:// 猝死
			if (patientinfo_jzs_cs_x.isSelected()) {
				patientinfo_jzs_cs_x.setSelected(false);
				patientinfo_jzs_cs.setBackgroundColor(Color
						.parseColor("#ffffff"));

			} else {
				patientinfo_jzs_cs_x.setSelected(true);
				patientinfo_jzs_cs.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			}
			break;

		case R.id.patientinfo_jzs_qt:// 其他

			// Passes the current group as sign. When this activity resumes, onResume runs
			// refreshRowColors, which recolors qt for that group from the shared object.
			i = new Intent(PatientInfo_jzsActivity.this, Qtqq_info.class);
			i.putExtra("patientid", patientid);
			i.putExtra("sign", sign);
			i.putExtra("name", name);
			startActivity(i);
			break;

		}
	}

	// 设置返回建返回上一层

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key: it closes the second screen first and finishes only from the main
		// list. Returning true skips the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键

			if (patientinfo_jzs_fu.getVisibility() == View.VISIBLE) {
				patientinfo_jzs_fu.setVisibility(View.GONE);
				patientinfo_jzs_zhu.setVisibility(View.VISIBLE);
				// Recolors the main rows; unsaved toggles are dropped, as with fanhui.
				refreshRowColors();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, before the download may have finished, and then shows
		// the blank object until message 256 recolors.
		refreshRowColors();
	}

	/**
	 * A group row is highlighted when any of its seven flags is true or its free text is
	 * non-empty; a father with only Father_other set still lights fq. The qt row is then colored
	 * for the current sign, and with sign 0 it is left as it is.
	 */
	private void refreshRowColors() {
		if (MyApplication.getPatientjzs().isFather_BP()
				|| MyApplication.getPatientjzs().isFather_CAD()
				|| MyApplication.getPatientjzs().isFather_CH()
				|| MyApplication.getPatientjzs().isFather_DM()
				|| MyApplication.getPatientjzs().isFather_HL()
				|| MyApplication.getPatientjzs().isFather_SCD()
				|| MyApplication.getPatientjzs().isFather_CT()
				|| !TextUtils.isEmpty(MyApplication.getPatientjzs()
						.getFather_other())) {
			patientinfo_jzs_fq.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_jzs_fq.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		if (MyApplication.getPatientjzs().isMother_BP()
				|| MyApplication.getPatientjzs().isMother_CAD()
				|| MyApplication.getPatientjzs().isMother_CH()
				|| MyApplication.getPatientjzs().isMother_DM()
				|| MyApplication.getPatientjzs().isMother_HL()
				|| MyApplication.getPatientjzs().isMother_SCD()
				|| MyApplication.getPatientjzs().isMother_CT()
				|| !TextUtils.isEmpty(MyApplication.getPatientjzs()
						.getMother_other())) {
			patientinfo_jzs_mq.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_jzs_mq.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		if (MyApplication.getPatientjzs().isOther_BP()
				|| MyApplication.getPatientjzs().isOther_CAD()
				|| MyApplication.getPatientjzs().isOther_CH()
				|| MyApplication.getPatientjzs().isOther_DM()
				|| MyApplication.getPatientjzs().isOther_HL()
				|| MyApplication.getPatientjzs().isOther_SCD()
				|| MyApplication.getPatientjzs().isOther_CT()
				|| !TextUtils.isEmpty(MyApplication.getPatientjzs()
						.getOther_other())) {
			patientinfo_jzs_other.setBackgroundColor(Color.parseColor("#d1e2f1"));
		} else {
			patientinfo_jzs_other.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		if (sign == 1) {
			if (!TextUtils.isEmpty(MyApplication.getPatientjzs()
					.getFather_other())) {
				patientinfo_jzs_qt.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			} else {
				patientinfo_jzs_qt.setBackgroundColor(Color
						.parseColor("#ffffff"));
				Log.e("color1", "has been done");
			}
		}

		if (sign == 2) {
			if (!TextUtils.isEmpty(MyApplication.getPatientjzs()
					.getMother_other())) {
				patientinfo_jzs_qt.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			} else {
				patientinfo_jzs_qt
						.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}

		if (sign == 3) {
			if (!TextUtils.isEmpty(MyApplication.getPatientjzs()
					.getOther_other())) {
				patientinfo_jzs_qt.setBackgroundColor(Color
						.parseColor("#d1e2f1"));
			} else {
				patientinfo_jzs_qt
						.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		}
	}
}

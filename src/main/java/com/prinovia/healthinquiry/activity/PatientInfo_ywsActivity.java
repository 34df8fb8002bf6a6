/*
 * Lets a user view and save a patient's medication history: it loads the patient's existing
 * medicines from the server into the shared MyApplication.yplist, lists the medicine entries from
 * MyApplication.ywjson in sorted order, and posts the selected medicines back. Worker threads make
 * each HTTP call and report only through handler message codes, so every view change happens on
 * the main thread. After a successful load or save, saveyws rebuilds the patient's medicine
 * summary in MyApplication.patientallinfo. bg and BgAsy then highlight either the "none" option or
 * the "has medicines" option, plus the other-medicines row. Tapping yws_w instead posts an empty
 * list and closes the screen.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.yws.Qtyw;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Adapter_YwList;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.ShowView;
import com.prinovia.healthinquiry.util.URL;
import com.prinovia.healthinquiry.util.YP;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientInfo_ywsActivity extends Activity implements
		View.OnClickListener {

	private ListView yws_list;
	/**
	 * Request body shared between savedata and the yws_w click; each rebuilds it before its worker
	 * thread reads it.
	 */
	private JSONObject jso = null;
	private Adapter_YwList ywadapter;
	private ScrollView yws, yws_x;
	private RelativeLayout yws_w, yws_y, patientinfo_yws_7;
	private TextView fanhui, patientinfo_name, yws_w_x, patientinfo_yws_save;
	private String patientid = "", name = "";
	/**
	 * Entries copied from MyApplication.ywjson, sorted and shown by the adapter; ywlistStr holds
	 * their medicineName values in source order.
	 */
	private List<JSONObject> ywlist = new ArrayList<JSONObject>();
	private ArrayList<YP> qtyplist = new ArrayList<YP>();
	private List<String> ywlistStr = new ArrayList<String>();
	/**
	 * Selected medicine names that are not in ywlistStr; bg rebuilds it to decide whether the
	 * other-medicines row is highlighted.
	 */
	private List<String> qtyplistStr = new ArrayList<String>();
	private CustomDialog.Builder iBuilder;

	/**
	 * initview must run before setText because it looks up patientinfo_name. lodedata then starts
	 * the network load, and the list height is sized from the rows of the adapter that initview
	 * attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_yws);
		Intent mintent = getIntent();
		patientid = mintent.getStringExtra("patientid");
		name = mintent.getStringExtra("name");
		initview();
		patientinfo_name.setText(name);
		lodedata();
		MyApplication.patientmk.setYws(1);
		ShowView.setListViewHeightBasedOnChildren(yws_list);
	}

	private void lodedata() {
		// Replaces the shared selection list before the load so earlier entries are not kept; the
		// worker thread appends each parsed YP to it.
		MyApplication.yplist = new ArrayList<YP>();
		// 获取已有医嘱list数据
		final ProgressDialog mypdialog = new ProgressDialog(this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypdialog.setMessage("正在拼命为你加载");
		mypdialog.setIndeterminate(true);
		mypdialog.setCancelable(true);
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();
		new Thread() {
			public void run() {
				String url = URL.PATIENTYWS(MyApplication.access_token,
						patientid);
				// Runs off the main thread; a null or empty reply sends 771, the load-failed
				// dialog whose confirm closes the screen.
				String result = new Httpdownload().get(url);
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject js = new JSONObject(result);
						// Only status 100 counts as success. Any other status sends 771, and so
						// does a missing status key or a reply that is not JSON, since either
						// throws JSONException.
						if (Integer.parseInt(js.get("status").toString()) == 100) {
							JSONArray jsA = js.getJSONArray("results");
							for (int i = 0; i < jsA.length(); i++) {
								JSONObject jsO = jsA.getJSONObject(i);
								Gson gson = new Gson();
								YP yp = gson.fromJson(
										jsO.toString(), YP.class);
								MyApplication.yplist.add(yp);

								// Sent once per loaded item, so three medicines make the handler
								// run case 769 three times, each clearing the "none" option. An
								// empty results array never sends it.
								handler.sendEmptyMessage(769);
							}
							// Sent only after every item has been added, so saveyws and the later
							// highlight refresh see the complete list.
							handler.sendEmptyMessage(772);
						} else {
							handler.sendEmptyMessage(771);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(771);
					}
				} else {
					handler.sendEmptyMessage(771);
				}
			}
		}.start();
	}

	/**
	 * Binds the views and click targets, then copies each MyApplication.ywjson entry into ywlist.
	 * A JSONException stops the copy at the failing entry and leaves the earlier entries in place.
	 */
	private void initview() {
		yws_x = (ScrollView) findViewById(R.id.yws_x);
		yws = (ScrollView) findViewById(R.id.yws);
		yws_y = (RelativeLayout) findViewById(R.id.yws_y);
		yws_w = (RelativeLayout) findViewById(R.id.yws_w);
		fanhui = (TextView) findViewById(R.id.fanhui);
		yws_w_x = (TextView) findViewById(R.id.yws_w_x);
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		patientinfo_yws_save = (TextView) findViewById(R.id.patientinfo_yws_save);
		patientinfo_yws_7 = (RelativeLayout) findViewById(R.id.patientinfo_yws_7);
		yws_list = (ListView) findViewById(R.id.yws_ywlist);
		fanhui.setOnClickListener(this);
		yws_w.setOnClickListener(this);
		yws_y.setOnClickListener(this);
		patientinfo_yws_save.setOnClickListener(this);
		patientinfo_yws_7.setOnClickListener(this);

		try {
			JSONArray js = MyApplication.ywjson.getYpjson();
			for (int i = 0; i < js.length(); i++) {
				JSONObject js1 = new JSONObject(js.get(i).toString());
				ywlist.add(js1);
				ywlistStr.add(js1.getString("medicineName"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sorting reorders ywlist only; ywlistStr keeps source order, which is enough because bg
		// uses it only to test membership.
		Collections.sort(ywlist, new CollatorComparator());
		ywadapter = new Adapter_YwList(this, ywlist);
		yws_list.setAdapter(ywadapter);
	}

	/**
	 * Builds a body of the form {"medicinesstr": "{\"DML\":[...]}"}, where the inner object is
	 * sent as a string rather than nested JSON. Each array entry carries the medicineId,
	 * medicineName and doctorMedicineid of one selected YP, and the body is then posted on a
	 * worker thread.
	 */
	private void savedata() {
		/* 保存数据 */
		jso = new JSONObject();
		try {
			JSONObject js1 = new JSONObject();
			JSONArray jA = new JSONArray();
			for (int i = 0; i < MyApplication.yplist.size(); i++) {
				JSONObject jO = new JSONObject();
				jO.put("medicineId",
						MyApplication.yplist.get(i).getMedicineId());
				jO.put("medicineName",
						MyApplication.yplist.get(i).getMedicineName());
				jO.put("doctorMedicineid",
						MyApplication.yplist.get(i).getDoctorMedicineid());
				jA.put(jO);
			}
			js1.put("DML", jA);
			jso.put("medicinesstr", js1.toString());
			Log.e("post", jso + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final ProgressDialog mypdialog = new ProgressDialog(this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypdialog.setMessage("正在拼命为你保存");
		mypdialog.setIndeterminate(true);
		mypdialog.setCancelable(true);
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();
		new Thread() {
			public void run() {
				String url = URL.SAVEPATIENTYWS(MyApplication.access_token,
						patientid);
				// Status 100 sends 512. An empty reply, any other status, or an unparsable reply
				// sends 514.
				String result = new Httpdownload().jsonpost(url, jso);
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject js = new JSONObject(result);
						if (Integer.parseInt(js.get("status").toString()) == 100) {
							// 保存成功
							handler.sendEmptyMessage(512);
						} else {
							// 保存失败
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
	 * Main-thread dispatcher for worker results: 512 and 514 are outcomes of the list save, 768
	 * and 770 are outcomes of the empty-list save, and 769, 771 and 772 come from the load.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 512:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_ywsActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存成功");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				// The isFinishing check avoids showing a dialog on a screen that is already
				// closing. saveyws then refreshes the summary while the dialog is still open.
				if (!isFinishing()) iBuilder.create().show();
				saveyws();
				break;

			case 514:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_ywsActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存失败");
				iBuilder.setPositiveButton(R.string.confirm, null);
				if (!isFinishing()) iBuilder.create().show();
				break;

			case 768:
				// The empty-list save succeeded, so the summary is set to 无 (none) directly and
				// the screen closes without a dialog.
				MyApplication.patientallinfo.setMedicine("无");
				finish();
				break;

			case 769:
				yws_w_x.setSelected(false);
				yws_w.setBackgroundColor(Color.parseColor("#ffffff"));
				break;

			case 770:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_ywsActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存失败");
				iBuilder.setPositiveButton(R.string.confirm, null);
				if (!isFinishing()) iBuilder.create().show();
				break;

			case 771:
				iBuilder = new CustomDialog.Builder(
						PatientInfo_ywsActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("加载失败");
				iBuilder.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});
				if (!isFinishing()) iBuilder.create().show();
				break;

			// The load has finished. Rebuild the summary, then BgAsy waits 500 ms off the main
			// thread before updating the option highlights.
			case 772:
				saveyws();
				BgAsy asy = new BgAsy();
				asy.execute("开始设置背景...");
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.patientinfo_yws_7:
			Intent intent = new Intent(this, Qtyw.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			// Request code 1 matches onActivityResult, which acts only when the result code is 2.
			intent.putExtra("sign", 7);
			startActivityForResult(intent, 1);
			break;
		case R.id.patientinfo_yws_save:
			savedata();
			break;
		case R.id.yws_w:
			// Choosing "none" clears the "has medicines" highlight and saves an empty DML array.
			// MyApplication.yplist is left unchanged, and success sends 768.
			yws_y.setBackgroundColor(Color.parseColor("#ffffff"));
			/* 保存空的用药列表 */
			jso = new JSONObject();
			try {
				JSONObject js1 = new JSONObject();
				JSONArray jA = new JSONArray();
				js1.put("DML", jA);
				jso.put("medicinesstr", js1.toString());
				Log.e("post", jso + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			final ProgressDialog mypdialog = new ProgressDialog(this);
			mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mypdialog.setMessage("正在拼命为你保存");
			mypdialog.setIndeterminate(true);
			mypdialog.setCancelable(true);
			mypdialog.setCanceledOnTouchOutside(false);
			mypdialog.show();
			new Thread() {
				public void run() {
					String url = URL.SAVEPATIENTYWS(MyApplication.access_token,
							patientid);
					String result = new Httpdownload().jsonpost(url, jso);
					mypdialog.dismiss();
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject js = new JSONObject(result);
							if (Integer.parseInt(js.get("status").toString()) == 100) {
								// 成功
								handler.sendEmptyMessage(768);
							} else {
								// 失败提示
								handler.sendEmptyMessage(770);
							}

						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(770);
						}
					} else {
						handler.sendEmptyMessage(770);
					}
				}
			}.start();
			break;
		// Shows the yws ScrollView and hides yws_x; no request is sent.
		case R.id.yws_y:
			yws.setVisibility(View.VISIBLE);
			yws_x.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2) {
			// A nonzero qtyplist extra returned from Qtyw highlights the other-medicines row, and
			// 0 clears the highlight.
			int sign = data.getIntExtra("qtyplist", 0);
			if (sign == 0) {
				patientinfo_yws_7.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				patientinfo_yws_7.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
		}
	}

	/**
	 * Appends the literal "&nbsp" after every selected name, so A and B give "A&nbspB&nbsp". An
	 * empty list gives "", which onPostExecute treats the same as 无.
	 */
	private void saveyws() {
		String ywstringz = "";
		MyApplication.patientallinfo.setMedicine("无");
		for (int i = 0; i < MyApplication.yplist.size(); i++) {
			String ywstring = MyApplication.yplist.get(i).getMedicineName();
			ywstringz += (ywstring + "&nbsp");
		}

		MyApplication.patientallinfo.setMedicine(ywstringz);
		// 保存完毕
		bg();
	}

	/**
	 * Sleeps 500 ms on a background thread. onPostExecute then runs on the main thread and
	 * highlights "none" when the summary is empty or 无, and "has medicines" otherwise.
	 */
	private class BgAsy extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {

			try {
				Log.e("ols", params[0]);
				long times = System.currentTimeMillis();
				Thread.sleep(500);
				Log.e("ols1", "Sleep time in ms = "
						+ (System.currentTimeMillis() - times));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return "sleep has over!";
		}

		// AsyncTask 基于 handler 所以本质就是handler方式的 消息传递

		@Override
		protected void onPostExecute(String result) {
			Log.e("ols2", result);
			if (TextUtils.isEmpty(MyApplication.patientallinfo.getMedicine())
					|| "无"
					.equals(MyApplication.patientallinfo.getMedicine())) {
				yws_w_x.setSelected(true);
				yws_w.setBackgroundColor(Color.parseColor("#d1e2f1"));
				yws_y.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				Log.e("ols3", "done");
				yws_w_x.setSelected(false);
				yws_w.setBackgroundColor(Color.parseColor("#ffffff"));
				yws_y.setBackgroundColor(Color.parseColor("#d1e2f1"));
			}
		}
	}

	/**
	 * Collects the names of selected YP entries with sign > -1, then removeAll drops every name
	 * that also appears in the catalogue, including duplicates. The row is highlighted only if any
	 * names remain. For example, selected [A, X] against catalogue [A, B] leaves [X], so the row
	 * is highlighted.
	 */
	private void bg() {
		qtyplistStr.clear();
		for (int i = 0; i < MyApplication.yplist.size(); i++) {
			if (MyApplication.yplist.get(i).getSign() > -1) {
				qtyplistStr.add(MyApplication.yplist.get(i).getMedicineName());
			}
		}
		qtyplistStr.removeAll(ywlistStr);
		if (qtyplistStr.size() == 0) {
			patientinfo_yws_7.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			patientinfo_yws_7.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
	}

}

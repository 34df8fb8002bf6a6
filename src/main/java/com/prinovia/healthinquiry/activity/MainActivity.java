/*
 * Lists the patients. Each time the screen resumes, including its first start, a background thread
 * fetches the list with the access token. Only on status 100 does it parse the results array with
 * Gson into Patient objects and hand them to handler as message 256. The handler swaps the
 * contents of the list the adapter holds and refreshes it on the UI thread, so a failed or empty
 * fetch leaves the previous rows on screen. Tapping a row passes that patient's userid to
 * PatientInfo_jbxxActivity, and the two buttons open PingGuActivity and AddPatientActivity.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.util.Adapter_MainList;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.Patient;
import com.prinovia.healthinquiry.util.Patientmk;
import com.prinovia.healthinquiry.util.URL;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient list, loaded again each time the screen comes back; a tapped patient opens at the
 * basic information, and the add button opens the add-patient wizard.
 */
public class MainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView main_list;
	/**
	 * The adapter holds this same instance, so it is updated in place with clear and addAll and
	 * must never be reassigned.
	 */
	private List<Patient> patients = new ArrayList<Patient>();
	private Adapter_MainList adapter;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 256) {
				// The worker builds a separate list and the swap happens here on the UI thread, so
				// the adapter's list never changes while the ListView is reading it.
				patients.clear();
				patients.addAll((List<Patient>) msg.obj);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		main_list = (ListView) findViewById(R.id.main_list);
		adapter = new Adapter_MainList(this, patients);
		main_list.setAdapter(adapter);
		main_list.setOnItemClickListener(this);
		((TextView) findViewById(R.id.main_pinggu)).setOnClickListener(this);
		((TextView) findViewById(R.id.main_add)).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from a patient or from the add screen reloads the
		// list with any changes.
		new Thread() {
			@Override
			public void run() {
				String s = new Httpdownload().get(URL.PATIENTLIST + MyApplication.access_token);
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						if (Integer.parseInt(jsonObject.get("status").toString()) == 100) {
							List<Patient> list = new Gson().fromJson(jsonObject.getJSONArray("results").toString(),
									new TypeToken<List<Patient>>() {
									}.getType());
							// Only a status of 100 posts a message; on any other status or on a
							// JSON error nothing is sent and the list stays as it was.
							handler.obtainMessage(256, list).sendToTarget();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, PatientInfo_jbxxActivity.class);
		// No header rows are added to main_list, so position indexes patients one to one.
		it.putExtra("patientid", patients.get(position).getUserid());
		// A fresh Patientmk is installed before the patient's screens open, so fields from the
		// previous patient do not leak into this one.
		MyApplication.patientmk = new Patientmk();
		startActivity(it);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_pinggu:
			startActivity(new Intent(this, PingGuActivity.class));
			break;
		case R.id.main_add:
			startActivity(new Intent(this, AddPatientActivity.class));
			break;
		default:
			break;
		}
	}
}

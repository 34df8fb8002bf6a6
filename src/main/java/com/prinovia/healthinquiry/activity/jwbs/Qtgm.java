/*
 * Shows the patient's allergy answer and allergy list, backed by the shared MyApplication.gmlist
 * and the patientjwbs record. onCreate sets the no/yes selector from isAllergy, rebuilds gmlist
 * from the stored allergy JSON and binds an adapter to that same list object. The add control
 * opens Qtbs with sign "ywgm", which appends to gmlist. When this screen comes back, onRestart
 * drops entries marked deleted, toggles the empty placeholder and refreshes the adapter.
 */
package com.prinovia.healthinquiry.activity.jwbs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.util.Adapter_QtgmList;
import com.prinovia.healthinquiry.util.YP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 页面功能：基本信息-既往病史中“其它药物/食物过敏”
 */
public class Qtgm extends Activity implements View.OnClickListener{

	private TextView fanhui;
	private TextView patientinfo_name;
	private TextView yws_qt_add,yws_qt_title_t;
	private ListView yws_qt_list;
	private Adapter_QtgmList qtywadapter;
	private TextView jwbs_gm_f_x;
	private RelativeLayout wyws;
	private String patientid = "";
	private String name = "";
	private RelativeLayout jwbs_gm_f;
	private RelativeLayout jwbs_gm_s;
	private LinearLayout jwbs_gm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_jwbs_qtgm);
		Intent intent = getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		initview();
		if (!MyApplication.getPatientjwbs().isAllergy()) {
			jwbs_gm_f_x.setSelected(true);
			jwbs_gm_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}else {
			jwbs_gm_f_x.setSelected(false);
			jwbs_gm_f.setBackgroundColor(Color.parseColor("#ffffff"));
			jwbs_gm_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
		}
		patientinfo_name.setText(name);
		// Clearing first stops entries from an earlier visit being duplicated when the list is
		// rebuilt from the stored value.
		MyApplication.gmlist.clear();
		try {
			// The stored value must be a JSON array of objects that each have a "name" key; for
			// example [{"name":"A"},{"name":"B"}] yields two YP entries. On a parse error the
			// trace is printed and gmlist keeps whatever was added before the failure.
			JSONArray alist = new JSONArray(MyApplication.patientjwbs.getAllergy_medicine().toString());
			for (int i = 0; i < alist.length(); i++) {
				JSONObject jo = (JSONObject) alist.get(i);
				YP yp = new YP();
				yp.setMedicineName(jo.getString("name"));
				MyApplication.gmlist.add(yp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter holds this same list instance, so later changes to gmlist show up after
		// notifyDataSetChanged.
		qtywadapter = new Adapter_QtgmList(this, MyApplication.gmlist);
		yws_qt_list.setAdapter(qtywadapter);
	}
	
	private void initview(){
		fanhui = (TextView) findViewById(R.id.fanhui);
		jwbs_gm_f_x = (TextView) findViewById(R.id.jwbs_gm_f_x);
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		yws_qt_title_t = (TextView) findViewById(R.id.yws_qt_title_t);
		yws_qt_add = (TextView) findViewById(R.id.yws_qt_add);
		yws_qt_list = (ListView) findViewById(R.id.yws_qt_list);
		jwbs_gm_f = (RelativeLayout) findViewById(R.id.jwbs_gm_f);
		jwbs_gm_s = (RelativeLayout) findViewById(R.id.jwbs_gm_s);
		wyws = (RelativeLayout) findViewById(R.id.wyws);
		jwbs_gm = (LinearLayout) findViewById(R.id.jwbs_gm);
		
		fanhui.setOnClickListener(this);
		yws_qt_add.setOnClickListener(this);
		jwbs_gm_f.setOnClickListener(this);
		jwbs_gm_s.setOnClickListener(this);
		yws_qt_title_t.setText("既往病史-其他药物/食物过敏");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			// Leaving with an empty list turns the allergy flag off, even if yes had been chosen.
			if (MyApplication.gmlist.size() == 0) {
				MyApplication.getPatientjwbs().setAllergy(false);
			}
			finish();
			break;
			
		case R.id.yws_qt_add:
			Intent intent = new Intent(Qtgm.this,
					Qtbs.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			intent.putExtra("sign", "ywgm");
			startActivity(intent);
			break;
			
		case R.id.jwbs_gm_f:
			MyApplication.getPatientjwbs().setAllergy(false);
			MyApplication.gmlist.clear();
			jwbs_gm_f_x.setSelected(true);
			jwbs_gm_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
			finish();
			break;
			
		// Yes hides the jwbs_gm block and shows the add control. It also shows the wyws
		// placeholder when the list is empty, or the list itself otherwise.
		case R.id.jwbs_gm_s:
			MyApplication.getPatientjwbs().setAllergy(true);
			jwbs_gm.setVisibility(View.GONE);
			jwbs_gm_f_x.setSelected(false);
			jwbs_gm_f.setBackgroundColor(Color.parseColor("#ffffff"));
			
			if (MyApplication.gmlist.size() == 0) {
				wyws.setVisibility(View.VISIBLE);
				yws_qt_list.setVisibility(View.GONE);
			}else {
				wyws.setVisibility(View.GONE);
				yws_qt_list.setVisibility(View.VISIBLE);
			}
			yws_qt_add.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		upgmlist(true);
		if (MyApplication.gmlist.size() == 0) {
			wyws.setVisibility(View.VISIBLE);
			yws_qt_list.setVisibility(View.GONE);
		}else {
			wyws.setVisibility(View.GONE);
			yws_qt_list.setVisibility(View.VISIBLE);
		}
		qtywadapter.notifyDataSetChanged();
	}

	// 移除已标记删除的过敏项
	private void upgmlist(boolean agin) {
		for (int i = 0; i < MyApplication.gmlist.size(); i++) {
			if (MyApplication.gmlist.get(i).getDel() == 1) {
				MyApplication.gmlist.remove(i);
				upgmlist(true);
			}
		}
	}
}

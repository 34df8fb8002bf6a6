/*
 * Shows the current patient's medicines that are not in the catalogue, read straight from the
 * shared MyApplication.yplist rather than from a copy. upqtlist drops entries flagged del == 1,
 * then gathers the entries with sign > -1 into qtlist and writes each one's yplist index into
 * sign. The list is rebuilt on create, on restart after Addyp, and in finish. finish also returns
 * the remaining count to the caller under "qtyplist" with result code 2.
 */
package com.prinovia.healthinquiry.activity.yws;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.util.Adapter_QtywList;
import com.prinovia.healthinquiry.util.YP;

import java.util.ArrayList;
import java.util.List;

/*
 * 页面功能：用药史中“其他药物”: the patient's medicines that are not from the catalogue; a tap
 * unticks or ticks one, the add button searches for another (Addyp).
 */
public class Qtyw extends Activity implements View.OnClickListener {

	private TextView fanhui;
	private TextView patientinfo_name;
	private TextView yws_qt_add, yws_qt_title_t;
	private ListView yws_qt_list;
	private Adapter_QtywList qtywadapter;
	private List<YP> qtlist = new ArrayList<YP>();
	private String patientid = "";
	private String name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_yws_qtyw);
		Intent intent = getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		fanhui = (TextView) findViewById(R.id.fanhui);
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		yws_qt_title_t = (TextView) findViewById(R.id.yws_qt_title_t);
		yws_qt_add = (TextView) findViewById(R.id.yws_qt_add);
		yws_qt_list = (ListView) findViewById(R.id.yws_qt_list);
		fanhui.setOnClickListener(this);
		yws_qt_add.setOnClickListener(this);
		yws_qt_title_t.setText("用药史-其他药物");
		patientinfo_name.setText(name);
		qtywadapter = new Adapter_QtywList(this, qtlist);
		yws_qt_list.setAdapter(qtywadapter);
		upqtlist();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.yws_qt_add:
			Intent intent = new Intent(Qtyw.this, Addyp.class);
			intent.putExtra("patientid", patientid);
			intent.putExtra("name", name);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 从Addyp返回：新加的药物在yplist末尾
		upqtlist();
	}

	@Override
	public void finish() {
		// 离开时告诉用药史页还剩几种其他药物
		upqtlist();
		Intent intent = new Intent();
		intent.putExtra("qtyplist", qtlist.size());
		// Result code 2 rather than RESULT_OK, so the caller's onActivityResult must test for 2.
		setResult(2, intent);
		super.finish();
	}

	/*
	 * 移除标记删除的药物，再列出不在目录中的药物 (sign > -1)；Adapter_QtywList按sign找回yplist中的位置，
	 * 所以sign记下它在yplist中的下标。
	 */
	private void upqtlist() {
		// Walking from the end keeps the indexes of entries not yet visited valid; walking forward
		// would skip the element after each removal.
		for (int i = MyApplication.yplist.size() - 1; i >= 0; i--) {
			if (MyApplication.yplist.get(i).getDel() == 1) {
				MyApplication.yplist.remove(i);
			}
		}
		qtlist.clear();
		// Indexes are taken after pruning, so sign matches the position in the pruned yplist. E.g.
		// with [A sign -1, B sign 0 del 1, C sign 3], B is removed, C moves to index 1 and its
		// sign becomes 1.
		for (int i = 0; i < MyApplication.yplist.size(); i++) {
			YP yp = MyApplication.yplist.get(i);
			if (yp.getSign() > -1) {
				yp.setSign(i);
				qtlist.add(yp);
			}
		}
		qtywadapter.notifyDataSetChanged();
	}
}

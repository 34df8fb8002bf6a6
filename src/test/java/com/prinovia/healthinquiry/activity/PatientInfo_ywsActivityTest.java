/*
 * Robolectric tests for the medicine section. yws_y shows a catalogue list to tick and yws_w
 * answers none. Row patientinfo_yws_7 opens Qtyw for further medicines, and Qtyw's add button
 * opens Addyp to search. patient seeds the doctorMedicine record before each open, and stored
 * reads the saved names back in sorted order. MyApplication.access_token and MyApplication.yplist
 * are static state shared by all tests, so tests that start Addyp directly set both first. Tests
 * that spoil the token restore it afterwards. Qtyw results are built from the intent the section
 * started and fed back with receiveResult.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.activity.yws.Addyp;
import com.prinovia.healthinquiry.activity.yws.Qtyw;
import com.prinovia.healthinquiry.util.YP;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PatientInfo_ywsActivityTest {
	private static final int MARKED = Color.parseColor("#d1e2f1");

	@Test
	public void twoCatalogueMedicinesAndOneFoundBySearchAreSavedAndShownAgain() throws Exception {
		// An empty medicines string seeds the record with an empty DML array.
		String id = patient("Y-7001", "");
		PatientInfo_ywsActivity yws = open(id);
		yws.findViewById(R.id.yws_y).performClick();
		row(yws, "阿卡波糖").performClick();
		row(yws, "硝酸甘油").performClick();

		yws.findViewById(R.id.patientinfo_yws_7).performClick();
		// The section must start Qtyw for result with request code 1 and sign 7; Qtyw is then
		// built from that intent.
		ShadowActivity.IntentForResult toQtyw = shadowOf(yws).getNextStartedActivityForResult();
		assertEquals(1, toQtyw.requestCode);
		assertEquals(7, toQtyw.intent.getIntExtra("sign", 0));
		ActivityController<Qtyw> qtywController = Robolectric.buildActivity(Qtyw.class, toQtyw.intent).setup();
		Qtyw qtyw = qtywController.get();
		qtyw.findViewById(R.id.yws_qt_add).performClick();
		Addyp addyp = StandIn.next(qtyw, Addyp.class);
		((EditText) addyp.findViewById(R.id.yws_qt_ss)).setText("硝苯地平");
		ListView hits = hits(addyp);
		// The adapter count includes entries besides the hits; a search that matches nothing still
		// counts 2.
		StandIn.waitFor(() -> hits.getAdapter().getCount() == 3);
		shadowOf(hits).performItemClick(1);
		// Picking a hit is expected to close Addyp straight away.
		assertTrue(addyp.isFinishing());

		// Restarting Qtyw makes its list re-read yplist, which now holds the one picked medicine.
		qtywController.pause().stop().restart().start().resume();
		assertEquals(1, ((ListView) qtyw.findViewById(R.id.yws_qt_list)).getAdapter().getCount());
		qtyw.findViewById(R.id.fanhui).performClick();
		// Back returns result code 2 and the number of picked medicines in qtyplist.
		assertEquals(2, shadowOf(qtyw).getResultCode());
		assertEquals(1, shadowOf(qtyw).getResultIntent().getIntExtra("qtyplist", 0));
		shadowOf(yws).receiveResult(toQtyw.intent, 2, shadowOf(qtyw).getResultIntent());

		yws.findViewById(R.id.patientinfo_yws_save).performClick();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		assertEquals("保存成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
		// The two ticked catalogue medicines and the searched one are stored; sorting makes the
		// order fixed.
		assertEquals("[硝苯地平, 硝酸甘油, 阿卡波糖]", stored(id).toString());

		PatientInfo_ywsActivity again = open(id);
		assertEquals(MARKED, color(again.findViewById(R.id.patientinfo_yws_7)));
		again.findViewById(R.id.yws_y).performClick();
		assertTrue(row(again, "阿卡波糖").findViewById(R.id.yws_item_x).isSelected());
		assertTrue(row(again, "硝酸甘油").findViewById(R.id.yws_item_x).isSelected());
		// An unticked catalogue row stays unselected after reopening.
		assertFalse(row(again, "华法林钠").findViewById(R.id.yws_item_x).isSelected());
	}

	@Test
	public void noneSavesAnEmptyList() throws Exception {
		String id = patient("Y-7002", "{\"medicineId\":\"190F4453-53C9-49A0-A610-099DF2DDE980\",\"medicineName\":\"硝酸甘油\"}");
		PatientInfo_ywsActivity yws = open(id);
		// yws_w saves straight away and finishes without a dialog. The summary's medicine text
		// becomes "无".
		yws.findViewById(R.id.yws_w).performClick();
		StandIn.waitFor(yws::isFinishing);
		assertEquals("[]", stored(id).toString());
		assertEquals("无", MyApplication.patientallinfo.getMedicine());
	}

	@Test
	public void untickingTheOtherMedicineRemovesItAndAnswersNone() throws Exception {
		String id = patient("Y-7003", "{\"medicineId\":\"B2F7C61A-C4F8-4246-9588-9F18AB10A8F4\",\"medicineName\":\"硝苯地平\"}");
		PatientInfo_ywsActivity yws = open(id);
		assertEquals(MARKED, color(yws.findViewById(R.id.patientinfo_yws_7)));
		yws.findViewById(R.id.yws_y).performClick();
		yws.findViewById(R.id.patientinfo_yws_7).performClick();
		ShadowActivity.IntentForResult toQtyw = shadowOf(yws).getNextStartedActivityForResult();
		Qtyw qtyw = Robolectric.buildActivity(Qtyw.class, toQtyw.intent).setup().get();
		ListView list = (ListView) qtyw.findViewById(R.id.yws_qt_list);
		StandIn.waitFor(() -> list.getChildCount() == 1);
		// Clicking the only row unticks it and removes that medicine from yplist.
		list.getChildAt(0).performClick();
		qtyw.findViewById(R.id.fanhui).performClick();
		assertTrue(MyApplication.yplist.isEmpty());
		assertEquals(0, shadowOf(qtyw).getResultIntent().getIntExtra("qtyplist", -1));
		shadowOf(yws).receiveResult(toQtyw.intent, 2, shadowOf(qtyw).getResultIntent());
		// With qtyplist 0 returned, row 7 loses its MARKED tint and turns white.
		assertEquals(Color.WHITE, color(yws.findViewById(R.id.patientinfo_yws_7)));
	}

	@Test
	public void aSearchThatMatchesNothingLeavesTheListEmpty() throws Exception {
		MyApplication.access_token = StandIn.token();
		MyApplication.yplist = new ArrayList<YP>();
		Addyp addyp = Robolectric.buildActivity(Addyp.class, new Intent().putExtra("name", "王五")).setup().get();
		EditText search = (EditText) addyp.findViewById(R.id.yws_qt_ss);
		ListView hits = hits(addyp);
		search.setText("地平");
		StandIn.waitFor(() -> hits.getAdapter().getCount() > 2);
		search.setText("无此药");
		StandIn.waitFor(() -> hits.getAdapter().getCount() == 2);
		assertFalse(addyp.isFinishing());
		assertTrue(MyApplication.yplist.isEmpty());
	}

	@Test
	public void aLoadTheServerRefusesSaysSoAndConfirmingLeaves() throws Exception {
		String id = patient("Y-7004", "{\"medicineId\":\"190F4453-53C9-49A0-A610-099DF2DDE980\",\"medicineName\":\"硝酸甘油\"}");
		Intent intent = new Intent().putExtra("patientid", id).putExtra("name", "王五");
		MyApplication.access_token = "x";
		// The refused load must behave the same on both screens. before is captured so the wait
		// matches a new dialog, not an earlier one with the same message.
		for (Class<? extends Activity> screen : java.util.Arrays.asList(PatientInfo_ywsActivity.class, PatientInfo_yws1Activity.class)) {
			Dialog before = ShadowDialog.getLatestDialog();
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != before && "加载失败".equals(StandIn.message()));
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
			assertTrue(activity.isFinishing());
		}
		MyApplication.access_token = StandIn.token();
	}

	@Test
	public void anUntickedOtherMedicineStaysUntickedWhenScrolledBackIntoView() throws Exception {
		StringBuilder medicines = new StringBuilder();
		// Builds twelve entries, 10 to 21, with a comma before every entry but the first.
		for (int i = 10; i < 22; i++) {
			medicines.append(i > 10 ? "," : "").append("{\"medicineId\":\"Q-" + i + "\",\"medicineName\":\"其他药" + i + "\"}");
		}
		PatientInfo_ywsActivity yws = open(patient("Y-7005", medicines.toString()));
		yws.findViewById(R.id.patientinfo_yws_7).performClick();
		Qtyw qtyw = Robolectric.buildActivity(Qtyw.class, shadowOf(yws).getNextStartedActivityForResult().intent).setup().get();
		ListView list = (ListView) qtyw.findViewById(R.id.yws_qt_list);
		StandIn.waitFor(() -> list.getChildCount() > 0);
		list.getChildAt(0).performClick();
		assertFalse(list.getChildAt(0).findViewById(R.id.yws_item_x).isSelected());
		// Scrolling away and back makes the list rebind its first row's view. The row must still
		// read unticked and white afterwards.
		list.setSelection(11);
		StandIn.waitFor(() -> list.getFirstVisiblePosition() > 0);
		list.setSelection(0);
		StandIn.waitFor(() -> list.getFirstVisiblePosition() == 0);
		assertEquals("其他药10", ((TextView) list.getChildAt(0).findViewById(R.id.yws_item_t)).getText().toString());
		assertFalse(list.getChildAt(0).findViewById(R.id.yws_item_x).isSelected());
		assertEquals(Color.WHITE, color(list.getChildAt(0)));
	}

	@Test
	public void aFailedPullUpEndsItsSpinnerAndTheNextSearchStartsAtPageOne() throws Exception {
		MyApplication.access_token = StandIn.token();
		MyApplication.yplist = new ArrayList<YP>();
		Addyp addyp = Robolectric.buildActivity(Addyp.class, new Intent().putExtra("name", "王五")).setup().get();
		EditText search = (EditText) addyp.findViewById(R.id.yws_qt_ss);
		ListView hits = hits(addyp);
		// The first page of hits is loaded with a valid token; the token is then spoiled so the
		// pull-up request is refused.
		search.setText("硝酸");
		StandIn.waitFor(() -> hits.getAdapter().getCount() == 4);
		MyApplication.access_token = "x";
		View pull = addyp.findViewById(R.id.yws_qt_addlist);
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state. The drag
		// moves from y 200 up to y 50.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 50, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 50, 0));
		// The footer shows its loading text as soon as the pull is released, and returns to the
		// pull-up text once the request fails.
		assertTrue(footer(hits).startsWith("正在加载..."));
		StandIn.waitFor(() -> footer(hits).startsWith("上拉查看更多"));
		MyApplication.access_token = StandIn.token();
		search.setText("地平");
		// A count of 8 for the next search shows that paging began again at page one after the
		// failed pull.
		StandIn.waitFor(() -> hits.getAdapter().getCount() == 8);
	}

	/** Stores a patient with the given medicine list (JSON objects joined by commas); the app gets a token. */
	private static String patient(String singleid, String medicines) throws Exception {
		MyApplication.access_token = StandIn.token();
		// The phone number reuses the number's digits: "Y-7001" gives "13700007001".
		String id = StandIn.addPatient(singleid, "王五", "1370000" + singleid.substring(2));
		// medicinesstr holds a JSON string with a DML array, nested inside the request body.
		String body = new JSONObject().put("medicinesstr", "{\"DML\":[" + medicines + "]}").toString();
		StandIn.call("/api/doctorMedicine/update?access_token=" + StandIn.token() + "&userid=" + id, body);
		return id;
	}

	/** Opens the section as the hub does and waits until it has loaded and painted the list. */
	private static PatientInfo_ywsActivity open(String id) throws Exception {
		Intent intent = new Intent().putExtra("patientid", id).putExtra("name", "王五");
		PatientInfo_ywsActivity yws = Robolectric.buildActivity(PatientInfo_ywsActivity.class, intent).setup().get();
		// Both backgrounds are set only after the load has answered, so non-null backgrounds show
		// the section is painted.
		StandIn.waitFor(() -> yws.findViewById(R.id.patientinfo_yws_7).getBackground() != null
				&& yws.findViewById(R.id.yws_y).getBackground() != null);
		return yws;
	}

	/** The names the stand-in holds for the patient, sorted. */
	private static ArrayList<String> stored(String id) throws Exception {
		JSONArray list = StandIn.call("/api/doctorMedicine/get?access_token=" + StandIn.token() + "&userid=" + id, null)
				.getJSONArray("results");
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			names.add(list.getJSONObject(i).getString("medicineName"));
		}
		java.util.Collections.sort(names);
		return names;
	}

	private static View row(Activity yws, String name) throws Exception {
		ListView list = (ListView) yws.findViewById(R.id.yws_ywlist);
		// Waits until every item has a laid-out child. Rows can only be found while the whole list
		// fits on screen.
		StandIn.waitFor(() -> list.getChildCount() == list.getCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.yws_item_t)).getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static ListView hits(Addyp addyp) {
		// The ListView is the first child of the yws_qt_addlist container.
		return (ListView) ((ViewGroup) addyp.findViewById(R.id.yws_qt_addlist)).getChildAt(0);
	}

	private static String footer(ListView hits) {
		// The footer text is read by asking the adapter for a new view of its last position.
		return ((TextView) hits.getAdapter().getView(hits.getAdapter().getCount() - 1, null, hits)).getText().toString();
	}

	private static int color(View v) {
		return ((ColorDrawable) v.getBackground()).getColor();
	}
}

/*
 * Robolectric tests drive the clinical-presentation section and its sub-screens (Zz, Qtlcbx, Q2,
 * Q3, Q5) by clicks and pickers. They then check three things: the shared MyApplication state, the
 * record that StandIn.call returns from the infinquiry endpoint, and the row tints after a fresh
 * open. The open, enter and back helpers model navigation. enter clicks a row, pauses and stops
 * the section, and returns the started sub-screen. back restarts and resumes the section so it
 * repaints from the shared state. Each sub-screen is saved before back is called, and the
 * section's own save comes only after every row is filled.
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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.activity.lcbx.Q2;
import com.prinovia.healthinquiry.activity.lcbx.Q3;
import com.prinovia.healthinquiry.activity.lcbx.Q5;
import com.prinovia.healthinquiry.activity.lcbx.Qtlcbx;
import com.prinovia.healthinquiry.activity.lcbx.Zz;
import com.prinovia.healthinquiry.util.PatientAllInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientInfo_lcbxActivityTest {
	/**
	 * Background colour an answered row takes; rows with no answer are expected to be white.
	 */
	private static final int FILLED = Color.parseColor("#d1e2f1");

	@Test
	public void theClinicalPresentationIsSavedAndShownAgain() throws Exception {
		StandIn.signIn();
		String id = StandIn.addPatient("C-6001", "王五", "13700006001");
		// open resets the shared summary first, so this returns only after this patient's record
		// has been loaded.
		ActivityController<PatientInfo_lcbxActivity> section = open(id);

		Zz zz = enter(section, R.id.patientinfo_lcbx_1, Zz.class);
		zz.findViewById(R.id.patientinfo_lcbx_zz_xm).performClick();
		zz.findViewById(R.id.patientinfo_lcbx_zz_xt).performClick();
		zz.findViewById(R.id.patientinfo_lcbx_zz_qt).performClick();
		// Choosing the other-symptom option starts Qtlcbx. Robolectric does not route its result
		// back to zz, so the test passes qt's result code and intent to zz with receiveResult.
		Qtlcbx qt = StandIn.next(zz, Qtlcbx.class);
		qt.findViewById(R.id.shxg_qtbs_s).performClick();
		((EditText) qt.findViewById(R.id.guanxb_ed)).setText("气短");
		qt.findViewById(R.id.patientinfo_jwbs_qt_save).performClick();
		shadowOf(zz).receiveResult(qt.getIntent(), shadowOf(qt).getResultCode(), shadowOf(qt).getResultIntent());
		// The other-symptom option on zz is tinted only once qt's result has been received.
		assertEquals(FILLED, tint(zz, R.id.patientinfo_lcbx_zz_qt));
		zz.findViewById(R.id.patientinfo_lcbx_zz_save).performClick();
		back(section);

		Q2 onset = enter(section, R.id.patientinfo_lcbx_2, Q2.class);
		// Picker index 2 on the month unit and 3 on the day unit become "2月3天" in the summary and
		// "0年2月0周3天" in the stored record; units left unpicked are stored as 0.
		StandIn.pick(onset.findViewById(R.id.patientinfo_lcbx_y), 2);
		StandIn.pick(onset.findViewById(R.id.patientinfo_lcbx_t), 3);
		onset.findViewById(R.id.patientinfo_lcbx_zz_save).performClick();
		back(section);
		// The duration row opens the same Q2 class from a different row; only its f picker is set,
		// and index 2 yields "2-5分钟".
		Q2 duration = enter(section, R.id.patientinfo_lcbx_4, Q2.class);
		StandIn.pick(duration.findViewById(R.id.patientinfo_lcbx_f), 2);
		duration.findViewById(R.id.patientinfo_lcbx_zz_save).performClick();
		back(section);
		Q3 factors = enter(section, R.id.patientinfo_lcbx_3, Q3.class);
		factors.findViewById(R.id.patientinfo_lcbs_tlhd).performClick();
		((EditText) factors.findViewById(R.id.q3_ed)).setText("饭后");
		factors.findViewById(R.id.patientinfo_lcbx_zz_save).performClick();
		back(section);
		Q5 relief = enter(section, R.id.patientinfo_lcbx_5, Q5.class);
		relief.findViewById(R.id.patientinfo_lcbs_tlhd).performClick();
		relief.findViewById(R.id.patientinfo_lcbx_zz_save).performClick();
		back(section);

		section.get().findViewById(R.id.patientinfo_lcbx_save).performClick();
		// The save reply arrives on another thread, so the test waits until the latest dialog has
		// a message view before reading it.
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("保存成功", ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
		// The summary is read through Gson's tree form of patientallinfo; its lcbx_2 and lcbx_4
		// fields hold display text that ends in "<hr/>".
		com.google.gson.JsonObject summary = new Gson().toJsonTree(MyApplication.patientallinfo).getAsJsonObject();
		assertEquals("2月3天<hr/>", summary.get("lcbx_2").getAsString());
		assertEquals("2-5分钟<hr/>", summary.get("lcbx_4").getAsString());
		done.findViewById(R.id.dialog_positive).performClick();
		assertTrue(section.get().isFinishing());

		// The record's "json" field is itself a JSON string, so it is parsed a second time.
		JSONObject stored = new JSONObject(StandIn.call("/api/infinquiry/get?access_token=" + StandIn.token()
				+ "&userid=" + id, null).getJSONObject("results").getString("json"));
		assertTrue(stored.getBoolean("xiongmen") && stored.getBoolean("xiongtong") && stored.getBoolean("qita"));
		assertEquals("气短", stored.getString("elseContent"));
		// "time" always carries four units and "timelast" six, with zeros for units never picked.
		assertEquals("0年2月0周3天", stored.getString("time"));
		assertEquals("0年0月0周0天0小时2-5分钟", stored.getString("timelast"));
		// Factor labels are joined with a space ("体力活动 饭后"); with a single relief label ticked,
		// remission still ends in a trailing space.
		assertEquals("体力活动 饭后", stored.getString("reason"));
		assertEquals("休息后可缓解 ", stored.getString("remission"));

		// The section is reopened from scratch. It waits on the first row because tints are
		// applied only after the load answers.
		final ActivityController<PatientInfo_lcbxActivity> again = open(id);
		StandIn.waitFor(() -> tint(again.get(), R.id.patientinfo_lcbx_1) == FILLED);
		for (int row : new int[] { R.id.patientinfo_lcbx_2, R.id.patientinfo_lcbx_3, R.id.patientinfo_lcbx_4,
				R.id.patientinfo_lcbx_5 }) {
			assertEquals(FILLED, tint(again.get(), row));
		}
		zz = enter(again, R.id.patientinfo_lcbx_1, Zz.class);
		// Selections on a reopened sub-screen show as the selected state of the matching _x marker
		// views.
		assertTrue(zz.findViewById(R.id.patientinfo_lcbx_zz_xm_x).isSelected());
		assertTrue(zz.findViewById(R.id.patientinfo_lcbx_zz_xt_x).isSelected());
		assertEquals(FILLED, tint(zz, R.id.patientinfo_lcbx_zz_qt));
		back(again);
		onset = enter(again, R.id.patientinfo_lcbx_2, Q2.class);
		assertEquals("2月", StandIn.text(onset, R.id.patientinfo_lcbx_y_info));
		assertEquals("3天", StandIn.text(onset, R.id.patientinfo_lcbx_t_info));
		back(again);
		factors = enter(again, R.id.patientinfo_lcbx_3, Q3.class);
		assertTrue(factors.findViewById(R.id.patientinfo_lcbs_tlhd_x).isSelected());
		assertEquals("饭后", StandIn.text(factors, R.id.q3_ed));
		// a full stop in the text is no factor
		((EditText) factors.findViewById(R.id.q3_ed)).setText("饭后。");
		factors.findViewById(R.id.patientinfo_lcbx_zz_save).performClick();
		back(again);
		factors = enter(again, R.id.patientinfo_lcbx_3, Q3.class);
		assertFalse(factors.findViewById(R.id.patientinfo_lcbs_tq_x).isSelected());
	}

	@Test
	public void aFailedLoadIsToldAndALateSaveReplyShowsNothing() throws Exception {
		StandIn.signIn();
		String id = StandIn.addPatient("C-6003", "孙七", "13700006003");
		// a refused load closes the screen, so its empty model is never saved
		String token = MyApplication.access_token;
		// The token is replaced so the load request is refused. It is restored before the dialog
		// is confirmed, so the next open in this test can load.
		MyApplication.access_token = "x";
		PatientInfo_lcbxActivity refused = Robolectric.buildActivity(PatientInfo_lcbxActivity.class,
				new Intent().putExtra("patientid", id).putExtra("name", "患者")).setup().get();
		StandIn.waitFor(() -> "加载失败".equals(StandIn.message()));
		MyApplication.access_token = token;
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(refused.isFinishing());

		// the user leaves before the save's reply: no dialog follows
		PatientInfo_lcbxActivity lcbx = open(id).get();
		lcbx.findViewById(R.id.patientinfo_lcbx_save).performClick();
		final Dialog saving = ShadowDialog.getLatestDialog();
		lcbx.finish();
		// finish dismisses the saving dialog. The sleep and the trivial waitFor give the late
		// reply time to arrive and any posted work time to run. After that, the latest dialog must
		// still be the saving one.
		StandIn.waitFor(() -> !saving.isShowing());
		Thread.sleep(100);
		StandIn.waitFor(() -> true);
		assertEquals(saving, ShadowDialog.getLatestDialog());
	}

	@Test
	public void pickingZeroForATimeUnitClearsThatRow() throws Exception {
		StandIn.signIn();
		ActivityController<PatientInfo_lcbxActivity> section = open(StandIn.addPatient("C-6002", "赵六", "13700006002"));
		Q2 onset = enter(section, R.id.patientinfo_lcbx_2, Q2.class);
		StandIn.pick(onset.findViewById(R.id.patientinfo_lcbx_y), 2);
		assertEquals("2月", StandIn.text(onset, R.id.patientinfo_lcbx_y_info));
		// Picking index 0 for a unit hides that unit's info text and shows its _x marker again.
		StandIn.pick(onset.findViewById(R.id.patientinfo_lcbx_y), 0);
		assertEquals(View.GONE, onset.findViewById(R.id.patientinfo_lcbx_y_info).getVisibility());
		assertEquals(View.VISIBLE, onset.findViewById(R.id.patientinfo_lcbx_y_x).getVisibility());
		onset.findViewById(R.id.patientinfo_lcbx_zz_save).performClick();
		back(section);
		// With every unit at 0 the stored time is all zeros and the row falls back to white.
		assertEquals("0年0月0周0天", MyApplication.getPatientlcbx().getTime());
		assertEquals(Color.WHITE, tint(section.get(), R.id.patientinfo_lcbx_2));
	}

	/** Opens the section for a patient, as the hub would, and waits until its record has loaded. */
	private static ActivityController<PatientInfo_lcbxActivity> open(String patientid) throws Exception {
		// Resetting the summary means the lcbx_1 check below passes only once this load has
		// written it, not a previous test's.
		MyApplication.patientallinfo = new PatientAllInfo();
		Intent intent = new Intent().putExtra("patientid", patientid).putExtra("name", "患者");
		ActivityController<PatientInfo_lcbxActivity> c = Robolectric
				.buildActivity(PatientInfo_lcbxActivity.class, intent).setup();
		// The summary for the preview is written once the record has arrived.
		StandIn.waitFor(() -> new Gson().toJson(MyApplication.patientallinfo).contains("lcbx_1"));
		return c;
	}

	/**
	 * enter stops the section as leaving it would, so that back can take it through restart.
	 * StandIn.next returns the activity the click started, as the given type.
	 */
	private static <T extends Activity> T enter(ActivityController<?> section, int row, Class<T> type) {
		section.get().findViewById(row).performClick();
		section.pause().stop();
		return StandIn.next(section.get(), type);
	}

	private static void back(ActivityController<?> section) {
		// back is where the section recolours its rows; tint checks on the section are made only
		// after it.
		section.restart().start().resume();
	}

	private static int tint(Activity screen, int id) {
		// tint works only while the view's background is a ColorDrawable; any other drawable
		// throws ClassCastException.
		return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
	}
}

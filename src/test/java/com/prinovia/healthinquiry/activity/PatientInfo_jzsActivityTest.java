/*
 * Tests the family-history section, PatientInfo_jzsActivity: a relative tab (father, mother or
 * other) is picked, diseases are ticked, fu_save is clicked for that tab and zhu_save sends the
 * record. A relative's free text comes from the Qtqq_info sub-screen, which finishes itself after
 * its choice; the section's controller is then cycled through pause to resume. open() builds the
 * section as the hub does and waits for the loaded record, and stored() reads it back through
 * /api/familyHistory/get. The tests cover a save and reload, choosing none for other-relative
 * text, a refused load, and a save reply after the screen closed.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.activity.jzs.Qtqq_info;
import com.prinovia.healthinquiry.util.PatientAllInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientInfo_jzsActivityTest {

	@Test
	public void familyHistoryIsSavedAndShownAgain() throws Exception {
		StandIn.signIn();
		String id = StandIn.addPatient("jzs01", "王芳", "13900000401");
		ActivityController<PatientInfo_jzsActivity> c = open(id);
		PatientInfo_jzsActivity jzs = c.get();

		// Per the checks after saving, gxy and gxb under the father tab become father_BP and
		// father_CAD, and tnb under the mother tab becomes mother_DM.
		jzs.findViewById(R.id.patientinfo_jzs_fq).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_gxy).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_gxb).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_fu_save).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_mq).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_tnb).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_qt).performClick();
		Qtqq_info qt = StandIn.next(jzs, Qtqq_info.class);
		qt.findViewById(R.id.shxg_qtbs_s).performClick();
		((EditText) qt.findViewById(R.id.guanxb_ed)).setText("外婆 脑梗");
		qt.findViewById(R.id.patientinfo_jwbs_qt_save).performClick();
		assertTrue(qt.isFinishing());
		// Cycling the controller runs onRestart through onResume, as when coming back from
		// Qtqq_info, before the tab is kept and the record saved.
		c.pause().stop().restart().start().resume();
		jzs.findViewById(R.id.patientinfo_jzs_fu_save).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_zhu_save).performClick();
		StandIn.waitFor(() -> "保存成功".equals(StandIn.message()));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(jzs.isFinishing());

		JSONObject r = stored(id);
		assertTrue(r.getBoolean("father_BP") && r.getBoolean("father_CAD") && r.getBoolean("mother_DM"));
		// Nothing else is set: the father's DM and the BP of the mother and others stay false.
		assertFalse(r.getBoolean("father_DM") || r.getBoolean("mother_BP") || r.getBoolean("other_BP"));
		assertEquals("外婆 脑梗", r.getString("mother_other"));

		jzs = open(id).get();
		// On reopening, each tab shows only its own stored ticks: the father tab has gxy and gxb,
		// and after fanhui the mother tab has tnb but not gxy.
		jzs.findViewById(R.id.patientinfo_jzs_fq).performClick();
		assertTrue(jzs.findViewById(R.id.patientinfo_jzs_gxy_x).isSelected());
		assertTrue(jzs.findViewById(R.id.patientinfo_jzs_gxb_x).isSelected());
		assertFalse(jzs.findViewById(R.id.patientinfo_jzs_tnb_x).isSelected());
		jzs.findViewById(R.id.fanhui).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_mq).performClick();
		assertTrue(jzs.findViewById(R.id.patientinfo_jzs_tnb_x).isSelected());
		assertFalse(jzs.findViewById(R.id.patientinfo_jzs_gxy_x).isSelected());
		jzs.findViewById(R.id.patientinfo_jzs_qt).performClick();
		qt = StandIn.next(jzs, Qtqq_info.class);
		// The stored mother_other text is put back into Qtqq_info's field.
		assertEquals("外婆 脑梗", ((EditText) qt.findViewById(R.id.guanxb_ed)).getText().toString());
	}

	@Test
	public void choosingNoneLeavesOtherHistoryEmpty() throws Exception {
		StandIn.signIn();
		String id = StandIn.addPatient("jzs02", "李明", "13900000402");
		// Seeds another relative with BP and free text, so the test can show that choosing none
		// clears only the text.
		StandIn.call("/api/familyHistory/update?access_token=" + StandIn.token(), new JSONObject()
				.put("userid", id).put("other_BP", true).put("other_other", "叔叔 哮喘").toString());
		ActivityController<PatientInfo_jzsActivity> c = open(id);
		PatientInfo_jzsActivity jzs = c.get();

		jzs.findViewById(R.id.patientinfo_jzs_other).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_qt).performClick();
		Qtqq_info qt = StandIn.next(jzs, Qtqq_info.class);
		qt.findViewById(R.id.shxg_qtbs_f).performClick();
		assertTrue(qt.isFinishing());
		c.pause().stop().restart().start().resume();
		jzs.findViewById(R.id.patientinfo_jzs_fu_save).performClick();
		jzs.findViewById(R.id.patientinfo_jzs_zhu_save).performClick();
		StandIn.waitFor(() -> "保存成功".equals(StandIn.message()));

		JSONObject r = stored(id);
		// other_other is now empty, while the other_BP set beforehand is kept.
		assertEquals("", r.getString("other_other"));
		assertTrue(r.getBoolean("other_BP"));
	}

	@Test
	public void aFailedLoadIsToldAndALateSaveReplyShowsNothing() throws Exception {
		StandIn.signIn();
		String id = StandIn.addPatient("jzs03", "张伟", "13900000403");
		// a refused load closes the screen, so its blank record is never saved
		String token = MyApplication.access_token;
		MyApplication.access_token = "x";
		PatientInfo_jzsActivity refused = Robolectric.buildActivity(PatientInfo_jzsActivity.class,
				new Intent().putExtra("patientid", id).putExtra("name", "患者")).setup().get();
		StandIn.waitFor(() -> "加载失败".equals(StandIn.message()));
		// The token is restored before the dialog is closed so that open() below loads normally.
		MyApplication.access_token = token;
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(refused.isFinishing());

		// the user leaves before the save's reply: no dialog follows
		PatientInfo_jzsActivity jzs = open(id).get();
		jzs.findViewById(R.id.patientinfo_jzs_zhu_save).performClick();
		final Dialog saving = ShadowDialog.getLatestDialog();
		// Finishing right after zhu_save leaves the reply to a closed screen; once the saving
		// dialog is hidden, no newer dialog has replaced it.
		jzs.finish();
		StandIn.waitFor(() -> !saving.isShowing());
		Thread.sleep(100);
		StandIn.waitFor(() -> true);
		assertEquals(saving, ShadowDialog.getLatestDialog());
	}

	/** Opens the section as the hub does and waits until the patient's record has loaded. */
	private static ActivityController<PatientInfo_jzsActivity> open(String id) throws Exception {
		// savedata() fills the preview texts just after the loaded record is installed.
		MyApplication.patientallinfo = new PatientAllInfo();
		Intent intent = new Intent().putExtra("patientid", id).putExtra("name", "患者");
		ActivityController<PatientInfo_jzsActivity> c =
				Robolectric.buildActivity(PatientInfo_jzsActivity.class, intent).setup();
		// Default Gson leaves out null fields, so jzs_fq appears only once the loaded record has
		// filled it; the dialog check also waits out the loading dialog.
		StandIn.waitFor(() -> new Gson().toJsonTree(MyApplication.patientallinfo).getAsJsonObject().has("jzs_fq")
				&& !ShadowDialog.getLatestDialog().isShowing());
		return c;
	}

	/**
	 * Reads the patient's stored family history under StandIn.token() and returns its results
	 * object.
	 */
	private static JSONObject stored(String id) throws Exception {
		return StandIn.call("/api/familyHistory/get?access_token=" + StandIn.token() + "&userid=" + id, null)
				.getJSONObject("results");
	}
}

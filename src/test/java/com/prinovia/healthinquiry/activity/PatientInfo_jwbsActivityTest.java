/*
 * Tests the past-history section, PatientInfo_jwbsActivity, and the sub-screens it opens for
 * coronary treatment (GuanxbInfo) and allergens (Qtgm, then Qtbs). The sub-screens work on the
 * Patientjwbs that MyApplication holds, as the last test's check on getCAD_treat_GMNZJZR shows. To
 * move between screens, the tests pause and stop the section's controller, take its next started
 * activity, then restart and resume it, so the section runs its return lifecycle. The full round
 * saves, reads /api/risk/get and reopens the patient to check what is shown; the other tests cover
 * a refused load or save, a reply after the screen closed, and an incomplete coronary form.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.activity.jwbs.GuanxbInfo;
import com.prinovia.healthinquiry.activity.jwbs.Qtbs;
import com.prinovia.healthinquiry.activity.jwbs.Qtgm;
import com.prinovia.healthinquiry.jsk.xunze.views.WheelView;
import com.prinovia.healthinquiry.util.Patientjwbs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientInfo_jwbsActivityTest {

	/**
	 * Builds the section and waits until its loading dialog is hidden; the 100 ms sleep and the
	 * wait on true give work queued after the dialog closes time to run before the test reads the
	 * screen.
	 */
	private ActivityController<PatientInfo_jwbsActivity> open(String userid) throws Exception {
		Intent intent = new Intent().putExtra("patientid", userid).putExtra("name", "王五");
		ActivityController<PatientInfo_jwbsActivity> section = Robolectric.buildActivity(PatientInfo_jwbsActivity.class, intent).setup();
		final Dialog loading = ShadowDialog.getLatestDialog();
		StandIn.waitFor(() -> !loading.isShowing());
		Thread.sleep(100);
		StandIn.waitFor(() -> true);
		return section;
	}

	@Test
	public void pastHistoryIsSavedAndShownAgain() throws Exception {
		MyApplication.access_token = StandIn.token();
		String userid = StandIn.addPatient("J-2001", "王五", "13700000011");
		ActivityController<PatientInfo_jwbsActivity> section = open(userid);
		PatientInfo_jwbsActivity jwbs = section.get();
		jwbs.findViewById(R.id.patientinfo_jwbs_gxy).performClick();
		jwbs.findViewById(R.id.patientinfo_jwbs_tnb).performClick();

		// a stent through the pickers
		jwbs.findViewById(R.id.patientinfo_jwbs_gxb).performClick();
		// The section is paused and stopped before its sub-screen is taken, and restarted and
		// resumed afterwards, so the return runs the same lifecycle as on a device.
		section.pause().stop();
		GuanxbInfo guanxb = StandIn.next(jwbs, GuanxbInfo.class);
		guanxb.findViewById(R.id.guanxb_add).performClick();
		// Per the later assertion, picker choices 1 and 0 end up as number "2" and type "药物洗脱支架"
		// in the stored stent.
		StandIn.pick(guanxb.findViewById(R.id.guanxb_addinfo_1_r), 1);
		StandIn.pick(guanxb.findViewById(R.id.guanxb_addinfo_2_r), 0);
		guanxb.findViewById(R.id.guanxb_addinfo_3_r).performClick();
		Dialog birth = ShadowDialog.getLatestDialog();
		((WheelView) birth.findViewById(R.id.birth_year)).setCurrentItem(2015 - 1900);
		((WheelView) birth.findViewById(R.id.birth_month)).setCurrentItem(2);
		((WheelView) birth.findViewById(R.id.birth_day)).setCurrentItem(6);
		birth.findViewById(R.id.birth_confirm).performClick();
		// The first add only opened the form; this second one adds the filled entry.
		guanxb.findViewById(R.id.guanxb_add).performClick();
		guanxb.findViewById(R.id.fanhui).performClick();
		section.restart().start().resume();

		// an allergen through Qtgm and Qtbs
		jwbs.findViewById(R.id.patientinfo_jwbs_ywgm).performClick();
		section.pause().stop();
		// Qtgm gets its own controller, built from the intent the section started, so it too can
		// be paused around its Qtbs sub-screen.
		ActivityController<Qtgm> qtgmController = Robolectric.buildActivity(Qtgm.class,
				org.robolectric.Shadows.shadowOf(jwbs).getNextStartedActivity()).setup();
		Qtgm qtgm = qtgmController.get();
		qtgm.findViewById(R.id.jwbs_gm_s).performClick();
		qtgm.findViewById(R.id.yws_qt_add).performClick();
		qtgmController.pause().stop();
		Qtbs qtbs = StandIn.next(qtgm, Qtbs.class);
		qtbs.findViewById(R.id.shxg_qtbs_s).performClick();
		((EditText) qtbs.findViewById(R.id.guanxb_ed)).setText("青霉素");
		qtbs.findViewById(R.id.patientinfo_jwbs_qt_save).performClick();
		qtgmController.restart().start().resume();
		qtgm.findViewById(R.id.fanhui).performClick();
		section.restart().start().resume();

		jwbs.findViewById(R.id.patientinfo_jwbs_save).performClick();
		StandIn.waitFor(() -> "保存成功".equals(StandIn.message()));

		JSONObject stored = StandIn.call("/api/risk/get?access_token=" + MyApplication.access_token + "&userid=" + userid, null)
				.getJSONObject("results");
		// The ticked BP and DM come back true while the untouched HL is false; adding a stent and
		// an allergen sets CAD and Allergy.
		assertTrue(stored.getBoolean("BP") && stored.getBoolean("DM") && !stored.getBoolean("HL"));
		assertTrue(stored.getBoolean("CAD") && stored.getBoolean("Allergy"));
		JSONObject stent = new org.json.JSONArray(stored.getString("CAD_treat_GMNZJZR")).getJSONObject(0);
		assertEquals("2 药物洗脱支架 2015-03-07", stent.getString("number") + " " + stent.getString("type") + " " + stent.getString("addtime"));
		assertEquals("青霉素", new org.json.JSONArray(stored.getString("Allergy_medicine")).getJSONObject(0).getString("name"));

		// opened again in a fresh start: a visit to 冠心病 keeps the stored allergens
		MyApplication.gmlist.clear();
		ActivityController<PatientInfo_jwbsActivity> reopened = open(userid);
		PatientInfo_jwbsActivity again = reopened.get();
		assertTrue(again.findViewById(R.id.patientinfo_jwbs_gxy_x).isSelected());
		assertTrue(again.findViewById(R.id.patientinfo_jwbs_tnb_x).isSelected());
		again.findViewById(R.id.patientinfo_jwbs_gxb).performClick();
		reopened.pause().stop();
		ListView list = (ListView) StandIn.next(again, GuanxbInfo.class).findViewById(R.id.guanxb_list);
		assertEquals(3, list.getAdapter().getCount());
		reopened.restart().start().resume();
		assertTrue(MyApplication.getPatientjwbs().getAllergy_medicine().contains("青霉素"));
		again.findViewById(R.id.patientinfo_jwbs_ywgm).performClick();
		ListView allergens = (ListView) StandIn.next(again, Qtgm.class).findViewById(R.id.yws_qt_list);
		assertEquals("青霉素", ((TextView) allergens.getAdapter().getView(0, null, allergens).findViewById(R.id.yws_item_t)).getText().toString());
		// an allergen unticked stays unticked when its row is drawn again
		allergens.getAdapter().getView(0, null, allergens).performClick();
		assertFalse(allergens.getAdapter().getView(0, null, allergens).findViewById(R.id.yws_item_x).isSelected());
	}

	@Test
	public void aFailedLoadOrSaveIsToldAndALateReplyShowsNothing() throws Exception {
		String token = StandIn.token();
		String userid = StandIn.addPatient("J-2002", "王五", "13700000012");
		// a refused load closes the screen, so its empty record is never saved
		MyApplication.access_token = "x";
		PatientInfo_jwbsActivity refused = Robolectric.buildActivity(PatientInfo_jwbsActivity.class,
				new Intent().putExtra("patientid", userid).putExtra("name", "王五")).setup().get();
		StandIn.waitFor(() -> "加载失败".equals(StandIn.message()));
		// The failure dialog's positive button closes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(refused.isFinishing());

		MyApplication.access_token = token;
		PatientInfo_jwbsActivity jwbs = open(userid).get();
		// Swapping in the token "x" after a good load makes the save fail with "保存失败"; the real
		// token is put back before the next save.
		MyApplication.access_token = "x";
		jwbs.findViewById(R.id.patientinfo_jwbs_save).performClick();
		StandIn.waitFor(() -> "保存失败".equals(StandIn.message()));
		MyApplication.access_token = token;

		// the user leaves before the reply: the record is saved and no dialog follows
		jwbs.findViewById(R.id.patientinfo_jwbs_gxy).performClick();
		jwbs.findViewById(R.id.patientinfo_jwbs_save).performClick();
		final Dialog saving = ShadowDialog.getLatestDialog();
		// Finishing right after the click leaves the reply to a closed screen. The saving dialog
		// is hidden and no newer dialog appears, yet the record still has BP set.
		jwbs.finish();
		StandIn.waitFor(() -> !saving.isShowing());
		Thread.sleep(100);
		StandIn.waitFor(() -> true);
		assertEquals(saving, ShadowDialog.getLatestDialog());
		assertTrue(StandIn.call("/api/risk/get?access_token=" + token + "&userid=" + userid, null)
				.getJSONObject("results").getBoolean("BP"));
	}

	@Test
	public void anIncompleteCoronaryFormAddsNothing() throws Exception {
		// A fresh Patientjwbs has an empty stent list, and it must still be empty after the
		// refused add.
		MyApplication.setPatientjwbs(new Patientjwbs());
		GuanxbInfo guanxb = Robolectric.buildActivity(GuanxbInfo.class, new Intent().putExtra("name", "王五")).setup().get();
		guanxb.findViewById(R.id.guanxb_add).performClick();
		// Only the first picker is set, so the add is refused with "信息未填写完整" and the form stays
		// visible.
		StandIn.pick(guanxb.findViewById(R.id.guanxb_addinfo_1_r), 0);
		guanxb.findViewById(R.id.guanxb_add).performClick();
		assertEquals("信息未填写完整", StandIn.message());
		assertEquals(View.VISIBLE, guanxb.findViewById(R.id.guanxb_addinfo).getVisibility());
		assertEquals("", MyApplication.getPatientjwbs().getCAD_treat_GMNZJZR());
	}
}

/*
 * Robolectric tests for the lifestyle section with the six rows in ROWS. Each row's sub-screen is
 * filled and saved, and the section is restarted so it recolours. The lifeHistory record is then
 * saved and read back, and the section is reopened to check that each choice shows again. Other
 * tests seed a record with store before open to check how stored drink types, drink amounts and
 * the diet flag are loaded and resaved. settle is the shared sync point. It waits for the
 * section's request threads to end, then runs what they posted to the main looper, so every
 * assertion that follows a load or save comes after settle.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.activity.shxg.Eb;
import com.prinovia.healthinquiry.activity.shxg.Qx;
import com.prinovia.healthinquiry.activity.shxg.Sm;
import com.prinovia.healthinquiry.activity.shxg.Ydxg;
import com.prinovia.healthinquiry.activity.shxg.Yj;
import com.prinovia.healthinquiry.activity.shxg.Yj_j;
import com.prinovia.healthinquiry.activity.shxg.Ysxg;
import com.prinovia.healthinquiry.activity.shxg.Ysxg_x;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PatientInfo_shxgActivityTest {
	/**
	 * EMPTY is the white background of a row with no answer; FILLED marks an answered row.
	 */
	private static final int FILLED = Color.parseColor("#d1e2f1"), EMPTY = Color.parseColor("#ffffff");
	/**
	 * The six section rows; both loops require every one of them to be FILLED.
	 */
	private static final int[] ROWS = { R.id.patientinfo_shxg_ydxg, R.id.patientinfo_shxg_qx, R.id.patientinfo_shxg_sm,
			R.id.patientinfo_shxg_ysxg, R.id.patientinfo_shxg_eb, R.id.patientinfo_shxg_yg };

	/**
	 * Signs in before each test; each test then adds its own patient with a distinct number.
	 */
	@Before
	public void signIn() throws Exception {
		StandIn.signIn();
	}

	@Test
	public void theLifestyleIsFilledInSavedAndShownAgain() throws Exception {
		String id = StandIn.addPatient("S-5001", "王五", "13700005001");
		ActivityController<PatientInfo_shxgActivity> controller = open(id);
		PatientInfo_shxgActivity section = controller.get();

		Ydxg ydxg = sub(section, R.id.patientinfo_shxg_ydxg, Ydxg.class);
		// click presses ids in order, so shxg_ydxg_s is chosen before the two options are ticked.
		click(ydxg, R.id.shxg_ydxg_s, R.id.patientinfo_shxg_ydxg_mp, R.id.patientinfo_shxg_ydxg_yy);
		// Picker index 2 is stored as sport_frequency "3" and shown as "3次/周"; index 1 as
		// "30-60min".
		StandIn.pick(ydxg.findViewById(R.id.patientinfo_shxg_ydxg_pl), 2);
		StandIn.pick(ydxg.findViewById(R.id.patientinfo_shxg_ydxg_sj), 1);
		click(ydxg, R.id.patientinfo_shxg_ydxg_save);
		click(sub(section, R.id.patientinfo_shxg_qx, Qx.class), R.id.patientinfo_shxg_qx_lg, R.id.patientinfo_shxg_qx_save);
		click(sub(section, R.id.patientinfo_shxg_sm, Sm.class), R.id.patientinfo_shxg_sm_jch, R.id.patientinfo_shxg_sm_nrs,
				R.id.patientinfo_shxg_sm_dm, R.id.patientinfo_shxg_sm_save);
		Ysxg ysxg = sub(section, R.id.patientinfo_shxg_ysxg, Ysxg.class);
		click(ysxg, R.id.patientinfo_shxg_sy_bjk);
		// bjk starts Ysxg_x; its save alone is enough for diet to be stored true with GYan and GT
		// ticked.
		click(StandIn.next(ysxg, Ysxg_x.class), R.id.patientinfo_shxg_sy_yn, R.id.patientinfo_shxg_sy_xt,
				R.id.patientinfo_shxg_ysxg_x_save);
		click(sub(section, R.id.patientinfo_shxg_eb, Eb.class), R.id.patientinfo_shxg_eb_ynd, R.id.patientinfo_shxg_eb_bm,
				R.id.patientinfo_shxg_eb_save);
		Yj yj = sub(section, R.id.patientinfo_shxg_yg, Yj.class);
		// Smoke picker index 2 is stored as smoke_num "9支/天".
		StandIn.pick(yj.findViewById(R.id.patientinfo_shxg_yj_y_y), 2);
		click(yj, R.id.patientinfo_shxg_yj_j_j);
		Yj_j types = StandIn.next(yj, Yj_j.class);
		click(types, R.id.patientinfo_shxg_yj_j_p, R.id.patientinfo_shxg_yj_j_b);
		// Amount index 2 is stored as drink_num "150g" and shown as "3两/天", since 1 两 is 50 g.
		StandIn.pick(types.findViewById(R.id.patientinfo_shxg_yj_j_jl), 2);
		click(types, R.id.patientinfo_shxg_yj_j_save);
		// As with other result-returning screens, Yj_j's result is handed to yj by hand.
		shadowOf(yj).receiveResult(types.getIntent(), shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		// Frequency index 1 is stored as drink_perWeek "1" inside drink_type and shown as
		// "3次/周以下".
		StandIn.pick(yj.findViewById(R.id.patientinfo_shxg_yj_j_pl), 1);
		click(yj, R.id.patientinfo_shxg_yj_save);
		// A full stop and restart makes the section repaint its rows from what the sub-screens
		// saved.
		controller.pause().stop().restart().start().resume();
		for (int row : ROWS) {
			assertEquals(FILLED, colour(section, row));
		}

		JSONObject saved = save(section, id);
		assertTrue(saved.getBoolean("sport"));
		// Four fields are joined with "|" so one assertion covers them; sport_type ends in a space
		// after each label.
		assertEquals("慢跑 游泳 |3|30-60min|2", saved.getString("sport_type") + "|" + saved.getString("sport_frequency")
				+ "|" + saved.getString("sport_time") + "|" + saved.getString("mood_score"));
		assertTrue(saved.getBoolean("sleep") && saved.getBoolean("diet"));
		assertEquals("2", saved.getString("sleep_score"));
		// The symptom, habit and flag fields are JSON strings compared as text, so the expected
		// key order is part of the check.
		assertEquals("{\"RSKN\":true,\"YX\":false,\"DH\":false,\"DM\":true}", saved.getString("sleep_symptom"));
		assertEquals("{\"GYan\":true,\"PS\":false,\"GT\":true,\"GY\":false,\"KG\":false}", saved.getString("diet_habbits"));
		assertEquals("{\"ND\":false,\"NS\":false,\"YND\":true,\"BM\":true,\"FX\":false,\"DZC\":false,\"XZC\":false,\"ZC\":false}",
				saved.getString("inc"));
		assertEquals("1|9支/天|1|150g", saved.getString("smoke") + "|" + saved.getString("smoke_num") + "|"
				+ saved.getString("drink") + "|" + saved.getString("drink_num"));
		assertEquals("{\"beer\":true,\"red\":false,\"white\":true,\"others\":false,\"yellow\":false,\"drink_perWeek\":\"1\"}",
				saved.getString("drink_type"));

		PatientInfo_shxgActivity again = open(id).get();
		for (int row : ROWS) {
			assertEquals(FILLED, colour(again, row));
		}
		ydxg = sub(again, R.id.patientinfo_shxg_ydxg, Ydxg.class);
		assertSelected(ydxg, R.id.patientinfo_shxg_ydxg_mp_x, R.id.patientinfo_shxg_ydxg_yy_x);
		assertEquals("3次/周 30-60min", StandIn.text(ydxg, R.id.patientinfo_shxg_ydxg_pl_te) + " " + StandIn.text(ydxg, R.id.patientinfo_shxg_ydxg_sj_te));
		assertSelected(sub(again, R.id.patientinfo_shxg_qx, Qx.class), R.id.patientinfo_shxg_qx_lg_x);
		assertSelected(sub(again, R.id.patientinfo_shxg_sm, Sm.class), R.id.patientinfo_shxg_sm_jch_x,
				R.id.patientinfo_shxg_sm_nrs_x, R.id.patientinfo_shxg_sm_dm_x);
		ysxg = sub(again, R.id.patientinfo_shxg_ysxg, Ysxg.class);
		click(ysxg, R.id.patientinfo_shxg_sy_bjk);
		assertSelected(StandIn.next(ysxg, Ysxg_x.class), R.id.patientinfo_shxg_sy_yn_x, R.id.patientinfo_shxg_sy_xt_x);
		assertSelected(sub(again, R.id.patientinfo_shxg_eb, Eb.class), R.id.patientinfo_shxg_eb_ynd_x, R.id.patientinfo_shxg_eb_bm_x);
		yj = sub(again, R.id.patientinfo_shxg_yg, Yj.class);
		// A newline separates the drink types from the daily amount in the info text.
		assertEquals("9支/天|啤酒 白酒 \n3两/天|3次/周以下", StandIn.text(yj, R.id.patientinfo_shxg_yj_y_y_info) + "|"
				+ StandIn.text(yj, R.id.patientinfo_shxg_yj_j_j_info) + "|" + StandIn.text(yj, R.id.patientinfo_shxg_yj_j_pl_te));
	}

	@Test
	public void reopenedDrinkingSavedStraightAwayKeepsItsStoredTypes() throws Exception {
		String id = StandIn.addPatient("S-5002", "赵六", "13700005002");
		String types = "{\"beer\":false,\"red\":true,\"white\":false,\"others\":false,\"yellow\":true,\"drink_perWeek\":\"2\"}";
		store(new JSONObject().put("userid", id).put("drink", "1").put("drink_type", types).put("drink_num", "100g"));
		PatientInfo_shxgActivity section = open(id).get();
		Yj yj = sub(section, R.id.patientinfo_shxg_yg, Yj.class);
		// The seeded drink_perWeek of "2" is shown as "从不" here.
		assertEquals("从不", StandIn.text(yj, R.id.patientinfo_shxg_yj_j_pl_te));
		click(yj, R.id.patientinfo_shxg_yj_save);
		// Saving without touching anything writes back the stored drink_type string unchanged,
		// drink_perWeek included.
		assertEquals(types, save(section, id).getString("drink_type"));
	}

	@Test
	public void aFrequencyPickedForStoredTypesIsSavedWithThisPatientsTypes() throws Exception {
		String other = StandIn.addPatient("S-5004", "周八", "13700005004");
		store(new JSONObject().put("userid", other).put("drink", "1")
				.put("drink_type", "{\"beer\":true,\"red\":false,\"white\":false,\"others\":false,\"yellow\":false,\"drink_perWeek\":\"0\"}"));
		// Another patient's drink screen is opened and closed first. The expected value below
		// therefore checks that its beer flag and frequency do not reach the second patient.
		sub(open(other).get(), R.id.patientinfo_shxg_yg, Yj.class).finish();
		String id = StandIn.addPatient("S-5005", "吴九", "13700005005");
		String types = "{\"beer\":false,\"red\":false,\"white\":true,\"others\":true,\"yellow\":false}";
		store(new JSONObject().put("userid", id).put("drink", "1").put("drink_type", types).put("drink_num", "100g"));
		PatientInfo_shxgActivity section = open(id).get();
		Yj yj = sub(section, R.id.patientinfo_shxg_yg, Yj.class);
		StandIn.pick(yj.findViewById(R.id.patientinfo_shxg_yj_j_pl), 0);
		click(yj, R.id.patientinfo_shxg_yj_save);
		// The second patient's types have no drink_perWeek key. The expected value is those types
		// with drink_perWeek "2" appended.
		assertEquals(types.replace("}", ",\"drink_perWeek\":\"2\"}"), save(section, id).getString("drink_type"));
	}

	@Test
	public void anAmountOtherThanWholeLiangOrGramsIsShownAsStored() throws Exception {
		String id = StandIn.addPatient("S-5006", "郑十", "13700005006");
		// Amounts such as "1.5两" or plain text are shown as stored, followed by "/天".
		for (String amount : new String[] { "1.5两", "少量" }) {
			store(new JSONObject().put("userid", id).put("drink", "1").put("drink_num", amount)
					.put("drink_type", "{\"beer\":true,\"red\":false,\"white\":false,\"others\":false,\"yellow\":false}"));
			Yj yj = sub(open(id).get(), R.id.patientinfo_shxg_yg, Yj.class);
			assertEquals("啤酒 \n" + amount + "/天", StandIn.text(yj, R.id.patientinfo_shxg_yj_j_j_info));
		}
	}

	@Test
	public void aSaveAnsweredAfterTheSectionWasLeftShowsNoDialog() throws Exception {
		String id = StandIn.addPatient("S-5007", "钱一", "13700005007");
		PatientInfo_shxgActivity section = open(id).get();
		// Save and back are pressed in a row, so the save reply arrives after the section is left.
		click(section, R.id.patientinfo_shxg_save, R.id.fanhui);
		settle();
		// StandIn.message returns null here: no message dialog appeared.
		assertNull(StandIn.message());
	}

	@Test
	public void choosingAHealthyDietClearsTheDietDetails() throws Exception {
		String id = StandIn.addPatient("S-5003", "孙七", "13700005003");
		store(new JSONObject().put("userid", id).put("diet", true)
				.put("diet_habbits", "{\"GYan\":true,\"PS\":false,\"GT\":false,\"GY\":true,\"KG\":false}"));
		ActivityController<PatientInfo_shxgActivity> controller = open(id);
		assertEquals(FILLED, colour(controller.get(), R.id.patientinfo_shxg_ysxg));
		Ysxg ysxg = sub(controller.get(), R.id.patientinfo_shxg_ysxg, Ysxg.class);
		// Choosing the healthy option finishes Ysxg at once, without a separate save.
		click(ysxg, R.id.patientinfo_shxg_sy_jk);
		assertTrue(ysxg.isFinishing());
		controller.pause().stop().restart().start().resume();
		assertEquals(EMPTY, colour(controller.get(), R.id.patientinfo_shxg_ysxg));
		JSONObject saved = save(controller.get(), id);
		assertFalse(saved.getBoolean("diet"));
		// The cleared habits are saved as an empty string, not as a JSON object of false flags.
		assertEquals("", saved.getString("diet_habbits"));
	}

	/** Opens the section as the hub does, and waits for its record to load. */
	private static ActivityController<PatientInfo_shxgActivity> open(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInfo_shxgActivity.class)
				.putExtra("patientid", id).putExtra("name", "患者");
		ActivityController<PatientInfo_shxgActivity> controller = Robolectric.buildActivity(PatientInfo_shxgActivity.class, intent).setup();
		settle();
		return controller;
	}

	/** Waits till the section's request threads have ended, then runs what they posted. */
	private static void settle() throws Exception {
		// The section's threads are classes nested in the activity, so their class names start
		// with the activity's name followed by "$". The wait ends when no such thread is alive.
		final String threads = PatientInfo_shxgActivity.class.getName() + "$";
		StandIn.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().startsWith(threads)));
		// The threads post their results to the main looper, and idle runs those messages now.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Saves the section, confirms 保存成功, and returns what the stand-in holds. */
	private static JSONObject save(PatientInfo_shxgActivity section, String id) throws Exception {
		section.findViewById(R.id.patientinfo_shxg_save).performClick();
		settle();
		// After the message is checked, confirming the dialog is expected to finish the section.
		assertEquals("保存成功", StandIn.message());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(section.isFinishing());
		// Returns the "results" object of the lifeHistory get call, the record as the server keeps
		// it.
		return StandIn.call("/api/lifeHistory/get?access_token=" + StandIn.token() + "&userid=" + id, null)
				.getJSONObject("results");
	}

	private static void store(JSONObject record) throws Exception {
		// store must run before open, because the section reads the record only while loading.
		StandIn.call("/api/lifeHistory/update?access_token=" + StandIn.token(), record.toString());
	}

	/**
	 * Unlike the clinical-presentation helper, sub leaves the section's lifecycle alone. Callers
	 * restart it themselves when they need recolouring.
	 */
	private static <T extends Activity> T sub(Activity section, int row, Class<T> type) {
		section.findViewById(row).performClick();
		return StandIn.next(section, type);
	}

	private static void click(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	private static void assertSelected(Activity activity, int... ids) {
		for (int id : ids) {
			// The id's resource entry name is the failure message, so a failed check names the
			// view.
			assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isSelected());
		}
	}

	/**
	 * Works only while the background is a ColorDrawable.
	 */
	private static int colour(Activity activity, int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}
}

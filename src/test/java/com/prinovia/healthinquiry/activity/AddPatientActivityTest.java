/*
 * Drives AddPatientActivity against the server that StandIn reaches. The first test goes through
 * all twelve steps and saves, then checks the stored record field by field, opens the patient page
 * and finds the new row in MainActivity's list. The second test checks that a taken ID and a
 * failed request each keep step one showing, and that a short phone number keeps next unselected.
 * The helpers fill in fields and press next, asserting first that next is selected.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.jsk.xunze.views.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPatientActivityTest {

	/**
	 * The selected state is asserted before the click, so a step whose input was not accepted
	 * fails here instead of silently staying put.
	 */
	private static void next(AddPatientActivity add) {
		assertTrue(add.findViewById(R.id.addpatient_next2_x).isSelected());
		add.findViewById(R.id.addpatient_next2_x).performClick();
	}

	private static void type(AddPatientActivity add, int id, String text) {
		((EditText) add.findViewById(id)).setText(text);
	}

	@Test
	public void twelveStepsAddAPatientThatOpensAndIsListed() throws Exception {
		// The token is fetched directly, so the activities can reach the server without going
		// through the sign-in screen.
		MyApplication.access_token = StandIn.token();
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		main.findViewById(R.id.main_add).performClick();
		// Main is paused and stopped here so that resuming it at the end exercises the path that
		// must show the new patient.
		mainController.pause().stop();
		final AddPatientActivity add = StandIn.next(main, AddPatientActivity.class);

		type(add, R.id.addpatient_xx1_id, "A-9001");
		// The wait is for step two to become visible, because the click alone does not advance the
		// steps.
		add.findViewById(R.id.addpatient_next1).performClick();
		StandIn.waitFor(() -> add.findViewById(R.id.addpatient_xx2).getVisibility() == View.VISIBLE);
		type(add, R.id.addpatient_xx2_phone, "15800009001");
		// Next may turn selected only after the phone text is checked, so the test waits for it
		// instead of clicking at once.
		StandIn.waitFor(() -> add.findViewById(R.id.addpatient_next2_x).isSelected());
		next(add);
		type(add, R.id.addpatient_xx3_name, "赵六");
		next(add);
		add.findViewById(R.id.addpatient_xx5_birthday).performClick();
		// Going by the stored birthday checked below, these indices pick 1980-06-15: the year
		// index counts from 1900, and month 5 and day 14 count from zero.
		Dialog birth = ShadowDialog.getLatestDialog();
		((WheelView) birth.findViewById(R.id.birth_year)).setCurrentItem(1980 - 1900);
		((WheelView) birth.findViewById(R.id.birth_month)).setCurrentItem(5);
		((WheelView) birth.findViewById(R.id.birth_day)).setCurrentItem(14);
		birth.findViewById(R.id.birth_confirm).performClick();
		next(add);
		// After the birthday, the order is gender, ID card, job, married, has children, address,
		// nation and education.
		add.findViewById(R.id.addpatient_xx4_nan).performClick();
		next(add);
		type(add, R.id.addpatient_xx6_sfz, "11010519491231002X");
		next(add);
		type(add, R.id.addpatient_xx7_zhiye, "教师");
		next(add);
		add.findViewById(R.id.addpatient_xx8_yihun).performClick();
		next(add);
		add.findViewById(R.id.addpatient_xx9_yiyu).performClick();
		next(add);
		type(add, R.id.addpatient_xx10_dizhi, "南京路1号");
		next(add);
		StandIn.pick(add.findViewById(R.id.addpatient_xx11_nation), 2);
		next(add);
		StandIn.pick(add.findViewById(R.id.addpatient_xx12_education), 5);
		// After the twelfth step the first button reads 保存, so the same button now saves instead
		// of advancing.
		assertEquals("保存", ((TextView) add.findViewById(R.id.addpatient_next1)).getText().toString());
		add.findViewById(R.id.addpatient_next1).performClick();
		StandIn.waitFor(() -> add.isFinishing());
		// The test fails if the ID number appears in any log message written during the run.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("11010519491231002X")));

		Intent opened = shadowOf(add).getNextStartedActivity();
		assertEquals(PatientInfo_jbxxActivity.class.getName(), opened.getComponent().getClassName());
		String userid = opened.getStringExtra("patientid");
		// The record is read back through the API with a fresh token, using the userid that was
		// passed to the opened screen.
		JSONObject stored = StandIn.call("/api/patient/get?access_token=" + StandIn.token() + "&userid=" + userid, null)
				.getJSONObject("results");
		assertEquals("A-9001 15800009001 赵六 1980-06-15 11010519491231002X 教师 南京路1号",
				stored.getString("singleid") + " " + stored.getString("telephone") + " " + stored.getString("realname") + " "
						+ stored.getString("birthday") + " " + stored.getString("idcard") + " "
						+ stored.getString("profession") + " " + stored.getString("address"));
		String[] nations = add.getResources().getStringArray(R.array.nation);
		String[] educations = add.getResources().getStringArray(R.array.education);
		// The picks are compared through the resource arrays, so the test holds whatever order
		// those arrays have.
		assertEquals(nations[2] + " " + educations[5], stored.getString("nation") + " " + stored.getString("education"));
		assertTrue(stored.getBoolean("gender") && stored.getBoolean("marriage") && stored.getBoolean("bearing"));

		final PatientInfo_jbxxActivity jbxx = Robolectric.buildActivity(PatientInfo_jbxxActivity.class, opened).setup().get();
		// The detail screen fills the name field only after its load finishes, so the test waits
		// for 赵六 to appear.
		StandIn.waitFor(() -> "赵六".equals(((EditText) jbxx.findViewById(R.id.patientinfo_jbxx_name_ed)).getText().toString()));

		// This brings main back to the foreground. Its list is then polled until some row reads
		// ID号:A-9001.
		mainController.restart().start().resume();
		final ListView list = (ListView) main.findViewById(R.id.main_list);
		StandIn.waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Each row is built from the adapter instead of read from the list's children, so
				// rows that were never laid out still count.
				View row = list.getAdapter().getView(i, null, list);
				if ("ID号:A-9001".equals(((TextView) row.findViewById(R.id.listitem_main_id)).getText().toString())) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void aTakenIdOrAFailedCheckStaysOnStepOneAndABadPhoneKeepsNextOff() throws Exception {
		MyApplication.access_token = StandIn.token();
		// A-9002 is stored beforehand, so entering it must be refused as taken.
		StandIn.addPatient("A-9002", "孙七", "15800009002");
		final AddPatientActivity add = Robolectric.buildActivity(AddPatientActivity.class).setup().get();
		type(add, R.id.addpatient_xx1_id, "A-9002");
		add.findViewById(R.id.addpatient_next1).performClick();
		StandIn.waitFor(() -> "ID已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, add.findViewById(R.id.addpatient_xx1).getVisibility());
		assertEquals(View.GONE, add.findViewById(R.id.addpatient_xx2).getVisibility());

		type(add, R.id.addpatient_xx1_id, "A-9003");
		// With a token the server does not accept, the ID check must fail, show the retry toast
		// and keep step one showing.
		MyApplication.access_token = "x";
		add.findViewById(R.id.addpatient_next1).performClick();
		StandIn.waitFor(() -> "连接失败请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, add.findViewById(R.id.addpatient_xx1).getVisibility());
		MyApplication.access_token = StandIn.token();
		// With a good token again, the untaken ID A-9003 passes and step two appears.
		add.findViewById(R.id.addpatient_next1).performClick();
		StandIn.waitFor(() -> add.findViewById(R.id.addpatient_xx2).getVisibility() == View.VISIBLE);
		// Seven digits must show the format tip at once and leave next unselected.
		type(add, R.id.addpatient_xx2_phone, "1580000");
		assertEquals("该手机号格式有误", ((TextView) add.findViewById(R.id.addpatient_xx2_phonetip)).getText().toString());
		assertFalse(add.findViewById(R.id.addpatient_next2_x).isSelected());
	}
}

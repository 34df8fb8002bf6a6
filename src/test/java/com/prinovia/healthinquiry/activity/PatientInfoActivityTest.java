/*
 * Exercises the patient hub, PatientInfoActivity, which fills the shared
 * MyApplication.patientallinfo from a patient's stored sections and shows a QR image. Tests seed
 * sections through StandIn.call on the API paths. They then open the hub through open(), which
 * resets the shared token, patientmk and patientallinfo before building it and waits for the
 * "数据更新完成" toast. The checks cover the preview values, the export to OutActivity, a load under a
 * refused token, and the password dialog that exit() drives when leaving.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.util.PatientAllInfo;
import com.prinovia.healthinquiry.util.Patientmk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatientInfoActivityTest {

	@Test
	public void theHubPreviewsTheStoredSectionsAndExports() throws Exception {
		String id = StandIn.addPatient("H-8101", "周一", "13800000811");
		String token = StandIn.token();
		StandIn.call("/api/risk/update?access_token=" + token, new JSONObject().put("userid", id).put("BP", true)
				.put("Allergy", true).put("Allergy_medicine", "[{\"name\":\"青霉素\"}]").toString());
		StandIn.call("/api/familyHistory/update?access_token=" + token, new JSONObject().put("userid", id)
				.put("father_BP", true).put("father_CAD", true).put("mother_DM", true).toString());
		StandIn.call("/api/doctorMedicine/update?access_token=" + token + "&userid=" + id, new JSONObject().put(
				"medicinesstr", "{\"DML\":[{\"medicineId\":\"1\",\"medicineName\":\"阿司匹林\"}]}").toString());
		PatientInfoActivity hub = open(id, "周一");

		JsonObject all = new Gson().toJsonTree(MyApplication.patientallinfo).getAsJsonObject();
		// BP is stored true and DM not at all, which the preview renders as "有" and "无"; the
		// allergen name from Allergy_medicine is followed by "<br/><hr/>".
		assertEquals("周一 男 有 无 青霉素<br/><hr/>", all.get("realName").getAsString() + " " + all.get("gender").getAsString()
				+ " " + all.get("BP").getAsString() + " " + all.get("DM").getAsString() + " "
				+ all.get("allergy_medicine").getAsString());
		// The father's BP and CAD become two names, each ending in "&nbsp", in jzs_fq, and the
		// mother's DM becomes one in jzs_mq; with no other relative, jzs_other is empty, hence the
		// trailing "|".
		assertEquals("高血压&nbsp冠心病&nbsp|糖尿病&nbsp|", all.get("jzs_fq").getAsString() + "|"
				+ all.get("jzs_mq").getAsString() + "|" + all.get("jzs_other").getAsString());
		assertEquals("阿司匹林&nbsp", all.get("medicine").getAsString());
		assertNotNull(((ImageView) hub.findViewById(R.id.qr_imageview)).getDrawable());

		hub.findViewById(R.id.info_dc).performClick();
		OutActivity out = StandIn.next(hub, OutActivity.class);
		WebView page = (WebView) out.findViewById(R.id.out_webview);
		// The export page is first loaded from the assets. The data is pushed as a showdata call
		// with the Gson JSON of patientallinfo only after onPageFinished, which is fired here by
		// hand.
		assertEquals("file:///android_asset/info.php", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/info.php");
		assertEquals("javascript:showdata(" + new Gson().toJson(MyApplication.patientallinfo) + ")",
				shadowOf(page).getLastLoadedUrl());
		// The patient's phone number must not reach any log line during the load or the export.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("13800000811")));
	}

	@Test
	public void aHubWhoseLoadHasNotFinishedBuildsNoPreview() throws Exception {
		String id = StandIn.addPatient("H-8103", "郑三", "13800000813");
		MyApplication.patientmk = new Patientmk();
		MyApplication.patientallinfo = new PatientAllInfo();
		// The token "x" stays in place for two seconds of wall time before the working token is
		// restored, so the check covers a load that ran only against the refused token.
		MyApplication.access_token = "x";
		Robolectric.buildActivity(PatientInfoActivity.class,
				new Intent().putExtra("patientid", id).putExtra("name", "郑三")).setup();
		long until = System.currentTimeMillis() + 2000;
		StandIn.waitFor(() -> System.currentTimeMillis() > until);
		MyApplication.access_token = StandIn.token();
		assertFalse("数据更新完成".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(MyApplication.patientallinfo.getMedicine());
	}

	@Test
	public void leavingTheHubNeedsTheStaffPassword() throws Exception {
		StandIn.signIn();
		PatientInfoActivity hub = open(StandIn.addPatient("H-8102", "吴二", "13800000812"), "吴二");
		exit(hub, "wrong");
		// A wrong password shows "密码错误" and leaves the hub open; the staff password then closes
		// it.
		StandIn.waitFor(() -> "密码错误".equals(StandIn.message()));
		assertFalse(hub.isFinishing());

		exit(hub, StandIn.PASSWORD);
		StandIn.waitFor(hub::isFinishing);
	}

	/** Opens the hub as basic info does and waits for its load chain. */
	private static PatientInfoActivity open(String id, String name) throws Exception {
		MyApplication.access_token = StandIn.token();
		MyApplication.patientmk = new Patientmk();
		MyApplication.patientallinfo = new PatientAllInfo();
		PatientInfoActivity hub = Robolectric.buildActivity(PatientInfoActivity.class,
				new Intent().putExtra("patientid", id).putExtra("name", name)).setup().get();
		StandIn.waitFor(() -> "数据更新完成".equals(ShadowToast.getTextOfLatestToast()));
		return hub;
	}

	private static void exit(PatientInfoActivity hub, String password) {
		hub.findViewById(R.id.fanhui).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.exitout_ed)).setText(password);
		d.findViewById(R.id.dialog_positive).performClick();
	}
}

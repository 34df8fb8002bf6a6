/*
 * Covers the basic-information screen, PatientInfo_jbxxActivity, which loads one patient's record
 * by the patientid extra and saves edits back. Tests reach it from the main list after sign-in, or
 * through open(), which resets the shared token and patientmk and waits until the name field is
 * filled. They check the loaded fields and a saved edit, a save after a refused load, the avatar
 * flow from gallery pick through crop to upload and display, and the refusals for a bad ID card
 * number or another patient's phone. stored() reads the record back through /api/patient/get.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;
import com.prinovia.healthinquiry.activity.customview.MyImageView;
import com.prinovia.healthinquiry.util.Patientmk;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PatientInfo_jbxxActivityTest {

	@Test
	public void aPatientOpenedFromTheListIsChangedAndSaved() throws Exception {
		String id = StandIn.addPatient("B-8001", "赵六", "13800000801");
		MainActivity main = StandIn.signIn();
		ListView list = (ListView) main.findViewById(R.id.main_list);
		// A one-element array lets the lambda given to waitFor keep the row index it found, which
		// is then used to click that row.
		int[] row = { -1 };
		StandIn.waitFor(() -> (row[0] = row(list, "ID号:B-8001")) >= 0);
		list.performItemClick(list.getAdapter().getView(row[0], null, list), row[0], 0);
		PatientInfo_jbxxActivity jbxx = StandIn.next(main, PatientInfo_jbxxActivity.class);
		StandIn.waitFor(() -> "赵六".equals(StandIn.text(jbxx, R.id.patientinfo_jbxx_name_ed)));
		// Besides the ID and phone it was added with, the seeded record shows 男, 1960-05-04, 已婚,
		// 已育, 汉族 and 大学.
		assertEquals("B-8001 13800000801 男 1960-05-04 已婚 已育 汉族 大学", StandIn.text(jbxx, R.id.patientinfo_jbxx_id_ed) + " "
				+ StandIn.text(jbxx, R.id.patientinfo_jbxx_phone_ed) + " " + StandIn.text(jbxx, R.id.patientinfo_jbxx_sex_te) + " "
				+ StandIn.text(jbxx, R.id.patientinfo_jbxx_birthday_te) + " " + StandIn.text(jbxx, R.id.patientinfo_jbxx_hunfou_te) + " "
				+ StandIn.text(jbxx, R.id.patientinfo_jbxx_shengyu_te) + " " + StandIn.text(jbxx, R.id.patientinfo_jbxx_nation_te) + " "
				+ StandIn.text(jbxx, R.id.patientinfo_jbxx_education_te));

		((EditText) jbxx.findViewById(R.id.patientinfo_jbxx_name_ed)).setText("赵六一");
		((EditText) jbxx.findViewById(R.id.patientinfo_jbxx_phone_ed)).setText("13800000821");
		jbxx.findViewById(R.id.patientinfo_jbxx_save).performClick();
		StandIn.waitFor(() -> "保存成功".equals(StandIn.message()));
		JSONObject p = stored(id);
		assertEquals("赵六一 13800000821 B-8001 1960-05-04", p.getString("realname") + " " + p.getString("telephone")
				+ " " + p.getString("singleid") + " " + p.getString("birthday"));
		// The new phone number must not appear in any log line.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> String.valueOf(l.msg).contains("13800000821")));
	}

	@Test
	public void aSaveBeforeTheRecordHasLoadedFailsPlainly() throws Exception {
		String id = StandIn.addPatient("B-8005", "周十", "13800000805");
		// Under the token "x" the record never loads. Once the loading dialog is hidden, the real
		// token is restored, so the save that follows has a valid token yet must still report
		// "保存失败" and leave the stored name "周十".
		MyApplication.access_token = "x";
		MyApplication.patientmk = new Patientmk();
		PatientInfo_jbxxActivity jbxx = Robolectric.buildActivity(PatientInfo_jbxxActivity.class,
				new Intent().putExtra("patientid", id)).setup().get();
		StandIn.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		MyApplication.access_token = StandIn.token();
		((EditText) jbxx.findViewById(R.id.patientinfo_jbxx_id_ed)).setText("B-8006");
		((EditText) jbxx.findViewById(R.id.patientinfo_jbxx_phone_ed)).setText("13800000806");
		((EditText) jbxx.findViewById(R.id.patientinfo_jbxx_name_ed)).setText("周十一");
		jbxx.findViewById(R.id.patientinfo_jbxx_save).performClick();
		StandIn.waitFor(() -> "保存失败".equals(StandIn.message()));
		assertEquals("周十", stored(id).getString("realname"));
	}

	@Test
	public void aGalleryPhotoIsCroppedUploadedAndShown() throws Exception {
		String id = StandIn.addPatient("B-8002", "钱七", "13800000802");
		PatientInfo_jbxxActivity jbxx = open(id);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		jbxx.findViewById(R.id.patientinfo_jbxx_touxiang).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // 从相册选择
		IntentForResult gallery = shadowOf(jbxx).getNextStartedActivityForResult();
		// The gallery pick is started with request code 0xa9; the test answers it with a 120×90
		// JPEG from the cache directory as the result's data Uri.
		assertEquals(0xa9, gallery.requestCode);
		File picked = jpeg(new File(jbxx.getCacheDir(), "gallery.jpg"), 120, 90);
		shadowOf(jbxx).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		IntentForResult crop = shadowOf(jbxx).getNextStartedActivityForResult();
		// The picked image is sent to a crop with request code 3 and the picked Uri. The test then
		// writes a 60×60 JPEG to the crop's EXTRA_OUTPUT path before delivering RESULT_OK.
		assertEquals(3, crop.requestCode);
		assertEquals(Uri.fromFile(picked), crop.intent.getData());
		File head = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		head.getParentFile().mkdirs();
		jpeg(head, 60, 60);
		shadowOf(jbxx).receiveResult(crop.intent, Activity.RESULT_OK, null);

		// Once the record gains an avatar URL, its bytes must equal the cropped file exactly; the
		// decoded width of 60 shows that the crop output was sent, not the 120-wide original.
		StandIn.waitFor(() -> stored(id).has("avatar"));
		byte[] served = bytes(stored(id).getString("avatar"));
		assertArrayEquals(Files.readAllBytes(head.toPath()), served);
		assertEquals(60, ImageIO.read(new ByteArrayInputStream(served)).getWidth());
		MyImageView photo = (MyImageView) jbxx.findViewById(R.id.patientinfo_jbxx_touxiang);
		// The view has the new photo once its drawable is a bitmap 60 pixels wide.
		StandIn.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 60);
	}

	@Test
	public void aWrongIdCardOrAPhoneOfAnotherPatientIsRefused() throws Exception {
		StandIn.addPatient("B-8003", "孙八", "13800000803");
		String id = StandIn.addPatient("B-8004", "李九", "13800000804");
		PatientInfo_jbxxActivity jbxx = open(id);
		EditText sfz = (EditText) jbxx.findViewById(R.id.patientinfo_jbxx_sfz_ed);
		sfz.setText("110101199003071234"); // its check digit would be 3
		jbxx.findViewById(R.id.patientinfo_jbxx_save).performClick();
		// The ID card check fails before any request, so the message is read at once with no wait.
		assertEquals("身份证格式有误", StandIn.message());

		sfz.setText("");
		((EditText) jbxx.findViewById(R.id.patientinfo_jbxx_phone_ed)).setText("13800000803");
		jbxx.findViewById(R.id.patientinfo_jbxx_save).performClick();
		StandIn.waitFor(() -> "该手机号已注册".equals(StandIn.message()));
		JSONObject p = stored(id);
		// Neither change is kept: the phone stays 13800000804 and idcard stays empty, so the
		// joined string is "13800000804 " with a trailing space.
		assertEquals("13800000804 ", p.getString("telephone") + " " + p.getString("idcard"));
	}

	/** Opens basic info as the list does and waits for the patient's record. */
	private static PatientInfo_jbxxActivity open(String id) throws Exception {
		MyApplication.access_token = StandIn.token();
		MyApplication.patientmk = new Patientmk();
		PatientInfo_jbxxActivity jbxx = Robolectric.buildActivity(PatientInfo_jbxxActivity.class,
				new Intent().putExtra("patientid", id)).setup().get();
		StandIn.waitFor(() -> !StandIn.text(jbxx, R.id.patientinfo_jbxx_name_ed).isEmpty());
		return jbxx;
	}

	/**
	 * Returns the index of the first row whose ID text equals singleid, or -1 if none does, which
	 * includes while the list is still empty.
	 */
	private static int row(ListView list, String singleid) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listitem_main_id);
			if (singleid.equals(t.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	private static JSONObject stored(String id) throws Exception {
		return StandIn.call("/api/patient/get?access_token=" + StandIn.token() + "&userid=" + id, null)
				.getJSONObject("results");
	}

	/**
	 * Writes an all-black RGB image of the given size as JPEG and returns the same File so the
	 * call can be chained.
	 */
	private static File jpeg(File file, int width, int height) throws Exception {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/**
	 * Reads the whole body at the URL; try-with-resources closes the stream.
	 */
	private static byte[] bytes(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
		try (java.io.InputStream in = conn.getInputStream()) {
			return in.readAllBytes();
		}
	}
}

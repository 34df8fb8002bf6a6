/*
 * Drives the sign-in screen under Robolectric against patients seeded through StandIn. One test
 * signs in with StandIn.signIn and checks that MyApplication holds StandIn.TEL and that the main
 * list shows both seeded names. The other builds LoginActivity directly and checks two refusals:
 * an empty password is stopped by a toast, and a wrong one gets an error dialog and opens no other
 * screen.
 */
package com.prinovia.healthinquiry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void signInShowsTheStoredPatients() throws Exception {
		StandIn.addPatient("L-1001", "张三", "13700000001");
		StandIn.addPatient("L-1002", "李四", "13700000002");
		final ListView list = (ListView) StandIn.signIn().findViewById(R.id.main_list);
		assertEquals(StandIn.TEL, MyApplication.gettel());
		// The list fills after signIn returns, so the rows are read only once the adapter holds at
		// least the two seeded patients.
		StandIn.waitFor(() -> list.getAdapter().getCount() >= 2);
		String names = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names += ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.listitem_main_name)).getText();
		}
		// Names are drawn with a "姓名:" prefix; the joined text also serves as the failure message,
		// so a failure shows what was listed.
		assertTrue(names, names.contains("姓名:张三") && names.contains("姓名:李四"));
	}

	@Test
	public void aWrongPasswordIsRefusedAndAnEmptyOneIsNotSent() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText(StandIn.USER);
		// Only the username is filled in, so the click is refused with a toast and no request is
		// made.
		login.findViewById(R.id.login_button).performClick();
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.login_password)).setText("wrong");
		login.findViewById(R.id.login_button).performClick();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("用户名或密码错误", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}

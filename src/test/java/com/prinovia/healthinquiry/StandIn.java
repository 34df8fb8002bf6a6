package com.prinovia.healthinquiry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prinovia.healthinquiry.activity.LoginActivity;
import com.prinovia.healthinquiry.activity.MainActivity;
import com.prinovia.healthinquiry.jsk.xunze.views.WheelView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Test helper: one stand-in server for the whole run, started before util.URL reads its address
 * (or the one that -Dhealthinquiry.api names), signed in as the first account of its
 * accounts.txt, and the calls the tests make to it directly.
 */
public class StandIn {
	/**
	 * These are set once when the class loads, so every test in the run shares one account and one
	 * server.
	 */
	public static final String USER, PASSWORD, TEL, BASE;

	static {
		try {
			List<String[]> accounts = StandInServer.read("accounts.txt", 3);
			USER = accounts.get(0)[0];
			PASSWORD = accounts.get(0)[1];
			TEL = accounts.get(0)[2];
			// Naming -Dhealthinquiry.api skips the local server, but the account still comes from
			// accounts.txt.
			if (System.getProperty("healthinquiry.api") == null) {
				// Port 0 lets the system pick a free port, which is read back with getPort.
				StandInServer server = new StandInServer(0, accounts, StandInServer.read("medicines.txt", 2));
				System.setProperty("healthinquiry.api", "http://127.0.0.1:" + server.getPort());
			}
		} catch (Exception e) {
			// The catch must throw, or the finals would not be definitely assigned. A missing file
			// or an empty account list fails class loading.
			throw new IllegalStateException(e);
		}
		BASE = System.getProperty("healthinquiry.api");
	}

	/** Runs the main looper, its clock going on, and waits for background requests until the condition holds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// This runs up to 500 rounds of 50 ms looper time plus 20 ms real sleep: about 25 s of
		// clock and at least 10 s of waiting.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			// Real sleep lets request threads run, since idling the looper only advances the main
			// thread.
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Signs in through LoginActivity and returns the MainActivity it opens. */
	public static MainActivity signIn() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((android.widget.EditText) login.findViewById(R.id.login_username)).setText(USER);
		((android.widget.EditText) login.findViewById(R.id.login_password)).setText(PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		// A one-slot array is used because the lambda may only capture effectively final locals.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	/** A token of the test's own, for the data it stores. */
	public static String token() throws Exception {
		JSONObject body = new JSONObject().put("username", USER).put("password", PASSWORD);
		return call("/api/user/logind", body.toString()).getJSONObject("results").getString("access_token");
	}

	/** Stores a patient and returns its userid. */
	public static String addPatient(String singleid, String realname, String telephone) throws Exception {
		JSONObject p = new JSONObject().put("singleid", singleid).put("realname", realname)
				.put("telephone", telephone).put("gender", true).put("birthday", "1960-05-04")
				.put("marriage", true).put("bearing", true).put("idcard", "").put("profession", "")
				.put("address", "").put("nation", "汉族").put("education", "大学");
		return call("/api/patient/add?access_token=" + token(), p.toString()).getJSONObject("results")
				.getString("userid");
	}

	/** A call to the stand-in: a GET when body is null, else a POST; the reply as JSON. */
	public static JSONObject call(String path, String body) throws Exception {
		return new JSONObject(fetch(BASE + path, body));
	}

	public static String fetch(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new java.net.URL(url).openConnection();
		if (body != null) {
			// setDoOutput makes the request a POST.
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes("UTF-8"));
			}
		}
		// No timeouts are set, and a reply of 400 or above makes getInputStream throw, which fails
		// the test.
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			return bytes.toString("UTF-8");
		}
	}

	/** The message of the newest dialog, or null. */
	public static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null ? null : (TextView) dialog.findViewById(R.id.dialog_message);
		return message == null ? null : message.getText().toString();
	}

	/** Taps a picker's row, turns its wheel to the item and confirms. */
	public static void pick(View row, int item) {
		row.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.change_wheel)).setCurrentItem(item);
		dialog.findViewById(R.id.change_confirm).performClick();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// This consumes the next started activity. No start, or a start of another class, fails
		// with the intent in the message.
		if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}

/*
 * Signs a staff member in. The click handler checks that both fields are filled, then posts them
 * as JSON on a background thread. That thread reports back through handler with message 256 for
 * success or 257 carrying the text to show. On success it stores the token, the typed username and
 * password, and the optional telephone in MyApplication's static fields before sending 256, so
 * MainActivity can read them as soon as it starts. The handler then opens MainActivity and
 * finishes this screen, so back does not return to the sign-in form; 257 shows a one-button
 * CustomDialog.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff sign-in: on success the token and the account are kept in MyApplication and the patient
 * list opens.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText login_username, login_password;
	private CustomDialog.Builder iBuilder;

	/**
	 * Created during construction on the main thread, so its messages run there, and the dialog
	 * and startActivity calls happen on the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 256:
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				finish();
				break;
			case 257:
				iBuilder = new CustomDialog.Builder(LoginActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage((String) msg.obj);
				iBuilder.setPositiveButton(R.string.confirm, null);
				iBuilder.create().show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		login_username = (EditText) findViewById(R.id.login_username);
		login_password = (EditText) findViewById(R.id.login_password);
		((TextView) findViewById(R.id.login_button)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the username is trimmed; the password is sent exactly as typed, spaces included.
		final String username = login_username.getText().toString().trim();
		final String password = login_password.getText().toString();
		if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
			Toast.makeText(this, "请输入用户名和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		final JSONObject jo = new JSONObject();
		try {
			jo.put("username", username);
			jo.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread() {
			@Override
			public void run() {
				String s = new Httpdownload().jsonpost(URL.LOGIN, jo);
				// The message starts as a failure carrying the network text. It keeps that text
				// when the reply is empty or is not valid JSON, and a non-100 status replaces it
				// with the server's errmsg or the default.
				Message msg = handler.obtainMessage(257, "登录失败，请检查网络");
				if (!TextUtils.isEmpty(s)) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						// Going through toString accepts a status sent either as the number 100 or
						// as the string "100"; only 100 counts as success.
						if (Integer.parseInt(jsonObject.get("status").toString()) == 100) {
							// The token is read before any field is assigned, so a reply missing
							// results or access_token changes nothing and falls back to the
							// failure message.
							JSONObject results = jsonObject.getJSONObject("results");
							MyApplication.access_token = results.getString("access_token");
							MyApplication.name = username;
							MyApplication.password = password;
							// telephone is optional in the reply; when it is absent, the null
							// fallback leaves tel null.
							MyApplication.tel = results.optString("telephone", null);
							msg.what = 256;
						} else {
							msg.obj = jsonObject.optString("errmsg", "用户名或密码错误");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}

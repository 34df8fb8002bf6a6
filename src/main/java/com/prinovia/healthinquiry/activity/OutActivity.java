/*
 * Shows a read-only preview of the patient's collected answers. onCreate reads the patient id and
 * name from the launching intent and shows the name. initview then loads a page from the app's
 * assets into a WebView with JavaScript enabled. When that page finishes loading, loaddata
 * serializes MyApplication.patientallinfo with Gson and passes it to the page's showdata function.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

public class OutActivity extends Activity {
	// 返回按钮
	private TextView fanhui;
	// 姓名
	private TextView patientinfo_name;
	private WebView out_webview;
	private String patientid = "";
	private String name = "";
	private String inquiryid = "";
	private int i = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out);
		Intent intent = this.getIntent();
		patientid = intent.getStringExtra("patientid");
		name = intent.getStringExtra("name");
		initview();
		patientinfo_name.setText(name);
	}

	// 初始化控件
	private void initview() {
		// 返回按钮
		fanhui = (TextView) findViewById(R.id.fanhui);
		// 姓名
		patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
		// 预览WebView
		out_webview = (WebView) findViewById(R.id.out_webview);

		// 设置返回按钮点击
		fanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OutActivity.this.finish();
			}
		});

		// 设置WebView
		out_webview.getSettings().setJavaScriptEnabled(true);
		// 设置编码为UTF-8
		out_webview.getSettings().setDefaultTextEncodingName("UTF-8");
		// 设置加载文件网址
		out_webview.loadUrl("file:///android_asset/info.php");
		// The data is pushed only from onPageFinished, so the javascript: call runs against the
		// asset page after that page has loaded.
		out_webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				loaddata();
			}
		});
	}

	private void loaddata() {
		Gson gson = new Gson();
		String json = gson.toJson(MyApplication.patientallinfo);
		// The Gson output is spliced in unquoted, so showdata receives a JavaScript object literal
		// rather than a string.
		out_webview.loadUrl("javascript:showdata(" + json + ")");
	}

}

/*
 * Stand-in for a part of xUtils 2 (com.lidroid.xutils), which no registry serves: only the members
 * that util/HttpClient and PingGuActivity call, written from those callers.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Makes a request on a background thread and tells the callback on the main thread: onSuccess
 * with the body, or onFailure on a transport error or an HTTP status of 300 or more.
 */
public class HttpUtils {
	private long cacheExpiry;

	public void configDefaultHttpCacheExpiry(long expiry) {
		this.cacheExpiry = expiry;
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(params.withQuery(url)).openConnection();
					conn.setRequestMethod(method.name());
					conn.setUseCaches(cacheExpiry > 0);
					for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
						conn.setRequestProperty(header.getKey(), header.getValue());
					}
					if (params.getBodyEntity() != null) {
						conn.setDoOutput(true);
						params.getBodyEntity().writeTo(conn.getOutputStream());
					}
					final int code = conn.getResponseCode();
					if (code >= 300) {
						final String message = code + " " + conn.getResponseMessage();
						main.post(new Runnable() {
							public void run() {
								callBack.onFailure(new HttpException(message), message);
							}
						});
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
					in.close();
					final ResponseInfo<String> info = new ResponseInfo<String>(body.toString("UTF-8"));
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(new HttpException(e.toString()), e.getMessage());
						}
					});
				}
			}
		}.start();
	}
}

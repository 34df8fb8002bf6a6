/*
 * Sends JSON requests through xUtils HttpUtils, adds MyApplication.access_token as a query
 * parameter and hands each reply to an HttpCallback as an HttpResult. The object form of post
 * flattens an object into a string map with Gson and passes it to the map form, which sends it as
 * a UTF-8 JSON body. A reply is parsed with Gson into HttpResult. A transport failure is reported
 * as a locally built result with status 101.
 */
package com.prinovia.healthinquiry.util;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.activity.PingGuActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class HttpClient {

	public static void get(final PingGuActivity activity, String url,
			final HttpCallback httpCallback) {

		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		params.addQueryStringParameter("access_token",
				MyApplication.access_token);

		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 keeps HttpUtils from answering a repeated URL from its cache.
		http.configDefaultHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						// If parsing throws, the exception is only printed and neither callback
						// method runs.
						try {
							HttpResult result = new Gson()
									.fromJson(
											responseInfo.result,
											new TypeToken<HttpResult>() {
											}.getType());
							httpCallback.onSuccess(result);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(error.toString());
						HttpResult httpResult = new HttpResult();
						// Every failure, whatever its cause, gets status 101 and a fixed message
						// asking the user to connect to the network. The error details go only to
						// the log.
						httpResult.setStatus("101");
						httpResult.setErrmsg("请连接网络");
						httpCallback.onError(httpResult);
					}
				});
	}

	@SuppressWarnings("rawtypes")
	public static void post(Activity activity, String url, Object object,
			HttpCallback httpCallback) {

		HashMap<String, Object> map = ObjectToMap(object);
		// A null object serializes to JSON null, which parses back as a null map. In that case no
		// request is sent and no callback runs.
		if (map != null) {
			Iterator iter = map.entrySet().iterator();
			HashMap hashMap = new HashMap();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object val = entry.getValue();
				// Null values are dropped and every other value is sent as its toString text.
				if (val != null) {
					hashMap.put(entry.getKey(), val.toString());
				}
			}

			HttpClient.post(activity, url, hashMap, httpCallback);
		}

	}

	public static void post(Activity activity, String url,
			HashMap<String, String> map, final HttpCallback httpCallback) {

		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		params.addQueryStringParameter("access_token",
				MyApplication.access_token);

		HttpUtils http = new HttpUtils();
		http.configDefaultHttpCacheExpiry(0);
		Gson gson = new Gson();
		try {

			// If this throws, the exception is only printed and the request still goes out without
			// the body.
			params.setBodyEntity(new StringEntity(gson.toJson(map), "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.i(responseInfo.result);
						Log.e("result", responseInfo.result);
						try {
							HttpResult result = new Gson()
									.fromJson(
											responseInfo.result,
											new TypeToken<HttpResult>() {
											}.getType());
							httpCallback.onSuccess(result);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.i(error.toString());
						HttpResult httpResult = new HttpResult();
						httpResult.setStatus("101");
						httpResult.setErrmsg("请连接网络");
						httpCallback.onError(httpResult);
					}
				});
	}

	/**
	 * Round-trips the object through JSON into an untyped map. Gson reads JSON numbers into an
	 * Object target as Double, so an int field of 5 becomes 5.0 and is later sent as the text 5.0.
	 * Nested objects come back as maps.
	 */
	private static HashMap<String, Object> ObjectToMap(Object obj) {
		// 对象到json
		Gson gson01 = new Gson();
		String str = gson01.toJson(obj);
		// json到HashMap
		Gson gson02 = new Gson();
		HashMap<String, Object> searchMap = gson02.fromJson(str, HashMap.class);
		return searchMap;

	}

}

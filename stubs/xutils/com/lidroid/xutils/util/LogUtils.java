/*
 * Stand-in for a part of xUtils 2 (com.lidroid.xutils), which no registry serves: only the members
 * that util/HttpClient and PingGuActivity call, written from those callers.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static void i(String content) {
		Log.i("xUtils", String.valueOf(content));
	}
}

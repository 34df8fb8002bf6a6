package com.prinovia.healthinquiry.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Blocking requests to the server, made off the UI thread; each returns the reply body, or ""
 * when there is none.
 */
public class Httpdownload {

	public String get(String url) {
		return send(url, null, null);
	}

	/** Posts the object as a JSON body. */
	public String jsonpost(String url, JSONObject body) {
		return send(url, body.toString(), "application/json; charset=utf-8");
	}

	/** Posts the text as it is, with no key: the Base64 of an image. */
	public String jsonpostNoKey(String url, String body) {
		return send(url, body, "text/plain; charset=utf-8");
	}

	private String send(String url, String body, String type) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new java.net.URL(url).openConnection();
			// It waits at most 6 s to connect and 15 s between reads.
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(15000);
			// With no body the request stays a GET.
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", type);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Replies of 400 and up are still read, so the server's error text reaches the caller;
			// the stream is null when no body was sent.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in == null) {
				return "";
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8 whatever charset it names.
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure gives "", the same as an empty reply.
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}

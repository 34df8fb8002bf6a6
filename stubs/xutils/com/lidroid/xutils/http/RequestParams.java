/*
 * Stand-in for a part of xUtils 2 (com.lidroid.xutils), which no registry serves: only the members
 * that util/HttpClient and PingGuActivity call, written from those callers.
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Headers, query parameters and a body for HttpUtils.send.
 */
public class RequestParams {
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final StringBuilder query = new StringBuilder();
	private HttpEntity bodyEntity;

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addQueryStringParameter(String name, String value) {
		try {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"))
					.append('=').append(value == null ? "" : URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}

	/** The url with the query parameters added after its own. */
	public String withQuery(String url) {
		if (query.length() == 0) {
			return url;
		}
		return url + (url.contains("?") ? "&" : "?") + query;
	}
}

/*
 * Callback pair for HttpClient requests: the parsed response on success, a locally built result on
 * failure.
 */
package com.prinovia.healthinquiry.util;

public interface HttpCallback {

	public void onError(HttpResult result);

	public void onSuccess(HttpResult result);

}

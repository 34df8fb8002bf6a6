package com.prinovia.healthinquiry.util;

/**
 * A server reply as util/HttpClient hands it on: status "100" is success, results the payload.
 */
public class HttpResult {
	/**
	 * The status is compared as text, so it must be exactly "100". errcode and results have no
	 * setters and come only from the reply.
	 */
	private String status;
	private String errcode;
	private String errmsg;
	private Object results;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getErrcode() {
		return errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	public Object getResults() {
		return results;
	}
}

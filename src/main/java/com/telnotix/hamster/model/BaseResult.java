/*
 * Holds a server reply's success flag and error details, read from JSON by one of two parsers that
 * differ in how they treat "error_code" and null input; state is never read from JSON and changes
 * only through setState.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult {
	private int state;

	private int succeed;
	
	private int errorCodeNum;
	

	private String errorCode;
	private String errorDesc;

	public int getState() {
		return this.state;
	}

	public void setSucceed(int succeed) {
		this.succeed = succeed;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public int getSucceed() {
		return succeed;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	public int getErrorCodeNum() {
		return errorCodeNum;
	}

	/**
	 * Null input yields a blank result rather than null; "error_code" is read as an int, so a
	 * non-numeric value gives 0.
	 */
	public static BaseResult parseOrEmpty(JSONObject json) throws JSONException {
		if (json == null)
			return new BaseResult();

		BaseResult result = new BaseResult();
		result.succeed = json.optInt("succeed");
		result.errorCodeNum = json.optInt("error_code");
		result.errorDesc = json.optString("error_desc");

		return result;
	}
	
	/**
	 * Null input yields null; "error_code" is kept as text in errorCode, which leaves errorCodeNum
	 * at 0.
	 */
	public static BaseResult parseStrict(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		BaseResult result = new BaseResult();
		result.succeed = json.optInt("succeed");
		result.errorCode = json.optString("error_code");
		result.errorDesc = json.optString("error_desc");

		return result;
	}
}

/*
 * Holds the "registered" and "is_invited" values of a JSON object as raw strings; parse returns
 * null for null input and empty strings for missing keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStatus {
	private String registered;
	private String isInvited;

	public String getIsInvited() {
		return isInvited;
	}

	public String getRegistered() {
		return registered;
	}

	public static RegisterStatus parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		RegisterStatus status = new RegisterStatus();

		status.registered = json.optString("registered");
		status.isInvited = json.optString("is_invited");

		return status;
	}
}

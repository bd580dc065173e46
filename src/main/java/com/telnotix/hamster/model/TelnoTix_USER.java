/*
 * fromJson fills each field from the key of the same name, and the getters only read them.
 * FlutterBridge.getUserInfo copies these values under the same names for the Dart side.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * The signed-in user, as the sign-in service gives it.
 */
public class TelnoTix_USER {
	private String id;
	private String open_id;
	private String access_token;
	private String mobile_phone;
	private String email;
	/**
	 * 1 when a mobile phone is bound, 0 when not.
	 */
	private int is_bind_mobile;
	private String user_bonus_count;

	public String getId() {
		return id;
	}

	public String getOpen_id() {
		return open_id;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public String getEmail() {
		return email;
	}

	public int getIs_bind_mobile() {
		return is_bind_mobile;
	}

	public String getUser_bonus_count() {
		return user_bonus_count;
	}

	public static TelnoTix_USER fromJson(JSONObject json) {
		if (json == null)
			return null;

		TelnoTix_USER user = new TelnoTix_USER();
		// A missing string key becomes "", never null.
		user.id = json.optString("id");
		user.open_id = json.optString("open_id");
		user.access_token = json.optString("access_token");
		user.mobile_phone = json.optString("mobile_phone");
		user.email = json.optString("email");
		// optInt gives 0, meaning not bound, when the key is missing or not a number; a text value
		// such as "1" still reads as 1.
		user.is_bind_mobile = json.optInt("is_bind_mobile");
		user.user_bonus_count = json.optString("user_bonus_count");

		return user;
	}
}

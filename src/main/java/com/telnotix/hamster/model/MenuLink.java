/*
 * Holds a menu link's name and url parsed from JSON; null input gives null and a missing key gives
 * an empty string.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuLink {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public static MenuLink parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		MenuLink link = new MenuLink();

		link.name = json.optString("name");
		link.url = json.optString("url");

		return link;
	}
}

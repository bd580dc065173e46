/*
 * Parses a menu button from JSON into its name, its url and a list of sub-links, each built by
 * MenuLink.parse from the "sub_button" array.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuButton {
	private String name;
	private String url;
	private ArrayList<MenuLink> subButtons = new ArrayList<MenuLink>();

	public String getName() {
		return name;
	}

	public ArrayList<MenuLink> getSubButtons() {
		return subButtons;
	}

	public String getUrl() {
		return url;
	}

	public static MenuButton parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		MenuButton button = new MenuButton();

		button.name = json.optString("name");
		button.url = json.optString("url");

		// A missing or non-array "sub_button" leaves subButtons empty; an element that is not an
		// object makes getJSONObject throw JSONException.
		JSONArray subArray = json.optJSONArray("sub_button");
		if (subArray != null) {
			for (int i = 0; i < subArray.length(); i++) {
				MenuLink link = MenuLink.parse(subArray.getJSONObject(i));
				button.subButtons.add(link);
			}
		}

		return button;
	}
}

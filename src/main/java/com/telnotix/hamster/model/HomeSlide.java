/*
 * Holds one slide's id, image and title parsed from a JSON object; parse returns null for null
 * input, and missing keys give 0 for the id and empty strings for the rest.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSlide {
	private int id;
	private String image;
	private String title;

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public static HomeSlide parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		HomeSlide slide = new HomeSlide();
		slide.id = json.optInt("id");
		slide.image = json.optString("image");
		slide.title = json.optString("title");

		return slide;
	}
}

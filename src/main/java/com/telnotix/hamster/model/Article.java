package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Article {
	private int id;
	private String title;
	private String groupName;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * One entry of an article group's "article" array; the group's name is set afterwards.
	 */
	public static Article parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		Article article = new Article();
		article.id = json.optInt("id");
		article.title = json.optString("title");

		return article;
	}
}

/*
 * Builds an ArticleGroup from a JSON object, keeping its name and the articles parsed from its
 * "article" array, each tagged with the group's name.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleGroup {
	private String name;
	public ArrayList<Article> articles = new ArrayList<Article>();

	public String getName() {
		return name;
	}

	/**
	 * Returns null for null input; a missing name becomes an empty string, and a missing or
	 * non-array "article" leaves the list empty.
	 */
	public static ArticleGroup parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		ArticleGroup group = new ArticleGroup();
		group.name = json.optString("name");

		JSONArray articleArray = json.optJSONArray("article");
		if (articleArray != null) {
			for (int i = 0; i < articleArray.length(); i++) {
				Article article = Article.parse(articleArray.getJSONObject(i));
				// Tagging here lets an article carry its group's name once it is taken out of this
				// list.
				article.setGroupName(group.name);
				group.articles.add(article);
			}
		}

		return group;
	}
}

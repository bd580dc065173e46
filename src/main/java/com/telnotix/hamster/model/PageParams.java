/*
 * Holds a page number and page size and writes them as "page" and "count" keys; values never set
 * are written as 0.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PageParams {
	private int count;
	private int page;

	public void setCount(int count) {
		this.count = count;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("count", count);
		json.put("page", page);
		return json;
	}
}

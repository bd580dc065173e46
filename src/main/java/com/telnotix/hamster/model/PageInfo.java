/*
 * Reads the "more" value of a paging object; a null object yields a PageInfo whose more is 0, the
 * same as when the key is missing.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo {
	private int more;

	public int getMore() {
		return more;
	}

	public static PageInfo parse(JSONObject json) throws JSONException {
		if (json == null)
			return new PageInfo();

		PageInfo info = new PageInfo();

		json.optInt("total");
		info.more = json.optInt("more");
		json.optInt("count");

		return info;
	}
}

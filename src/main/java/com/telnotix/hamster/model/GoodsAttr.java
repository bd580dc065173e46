/*
 * Converts one goods attribute between JSON and objects: parse reads its name, type and value
 * list, and toJson writes the same three keys back, rebuilding the "value" array from each value's
 * own toJson.
 */
package com.telnotix.hamster.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAttr {
	private String name;
	private String attrType;
	public ArrayList<GoodsAttrValue> values = new ArrayList<GoodsAttrValue>();

	public static GoodsAttr parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		GoodsAttr attr = new GoodsAttr();

		attr.name = json.optString("name");
		attr.attrType = json.optString("attr_type");

		JSONArray valueArray = json.optJSONArray("value");
		if (valueArray != null) {
			for (int i = 0; i < valueArray.length(); i++) {
				// Each value is stamped with its parent attribute's name and type, read again from
				// the same JSON, so it can be used apart from its GoodsAttr.
				GoodsAttrValue value = GoodsAttrValue.parse(valueArray.getJSONObject(i));
				value.setName(json.optString("name"));
				value.setAttrType(json.optString("attr_type"));
				attr.values.add(value);
			}
		}

		return attr;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		JSONArray arr = new JSONArray();
		json.put("name", name);
		json.put("attr_type", attrType);
		for (int i = 0; i < values.size(); i++) {
			arr.put(values.get(i).toJson());
		}
		json.put("value", arr);
		return json;
	}

}

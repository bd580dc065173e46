package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAttrValue {
	private int id;
	private String label;
	private String price;
	/**
	 * name and attrType are the parent attribute's, set by GoodsAttr.parse; toJson leaves them out.
	 */
	private String name;
	private String attrType;

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttrType() {
		return attrType;
	}

	public void setAttrType(String attrType) {
		this.attrType = attrType;
	}

	/**
	 * One entry of an attribute's "value" array.
	 */
	public static GoodsAttrValue parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		GoodsAttrValue value = new GoodsAttrValue();
		value.id = json.optInt("id");
		value.label = json.optString("label");
		value.price = json.optString("price");

		return value;
	}

	/**
	 * Writes id, label and price, the keys parse looks up.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("id", id);
		json.put("label", label);
		json.put("price", price);
		return json;
	}
}

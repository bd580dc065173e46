/*
 * Returns null for null input and otherwise a new GoodsPrice; the class declares no fields, so
 * nothing read from the JSON object ends up in the result.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPrice {
	public static GoodsPrice parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		GoodsPrice price = new GoodsPrice();

		json.optString("goods_price");
		json.optInt("virtual_goods_count");
		json.optString("market_price");
		json.optInt("real_goods_count");
		json.optString("save_rate");
		json.optString("saving");
		json.optString("goods_amount");
		json.optString("discount");
		json.optString("formated_discount");
		json.optString("full_reduce_amount");
		json.optString("formatted_full_reduce_amount");

		return price;
	}
}

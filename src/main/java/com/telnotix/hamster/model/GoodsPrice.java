package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPrice {
	/**
	 * Returns null for null input and a new instance otherwise; the class has no fields to fill.
	 */
	public static GoodsPrice parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		GoodsPrice price = new GoodsPrice();

		json.r("goods_price");
		json.n("virtual_goods_count");
		json.r("market_price");
		json.n("real_goods_count");
		json.r("save_rate");
		json.r("saving");
		json.r("goods_amount");
		json.r("discount");
		json.r("formated_discount");
		json.r("full_reduce_amount");
		json.r("formatted_full_reduce_amount");

		return price;
	}
}

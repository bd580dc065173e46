/*
 * Holds an order's three comment texts, for goods, server and delivery, read from the
 * "comment_goods", "comment_server" and "comment_delivery" keys.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderComment {
	private String goodsComment;
	private String serverComment;
	private String deliveryComment;

	public String getDeliveryComment() {
		return deliveryComment;
	}

	public String getGoodsComment() {
		return goodsComment;
	}

	public String getServerComment() {
		return serverComment;
	}

	/**
	 * Null input gives null rather than an empty object; missing keys become empty strings.
	 */
	public static OrderComment parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		OrderComment comment = new OrderComment();

		comment.goodsComment = json.optString("comment_goods");
		comment.serverComment = json.optString("comment_server");
		comment.deliveryComment = json.optString("comment_delivery");

		return comment;
	}
}

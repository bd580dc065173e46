/*
 * Holds an order's id, amount and pay code as text. fromJson fills them once, and since there are
 * no setters, the getters only read them.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * The order that a payment is for.
 */
public class TelnoTix_ORDER_INFO {
	private String order_id;
	private String order_amount;
	private String pay_code;

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getPay_code() {
		return pay_code;
	}

	public static TelnoTix_ORDER_INFO fromJson(JSONObject json) {
		if (json == null)
			return null;

		TelnoTix_ORDER_INFO order = new TelnoTix_ORDER_INFO();
		// optString turns a missing key into "", never null; a null json gives a null order.
		order.order_id = json.optString("order_id");
		order.order_amount = json.optString("order_amount");
		order.pay_code = json.optString("pay_code");

		return order;
	}
}

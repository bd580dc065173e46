/*
 * Holds one chat message's text and its "is_myself" flag, kept as the raw string from JSON.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {
	private String content;
	private String isMyself;
	
	
	public String getContent() {
		return content;
	}


	public String getIsMyself() {
		return isMyself;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public void setIsMyself(String isMyself) {
		this.isMyself = isMyself;
	}


	/**
	 * Returns null for null input; missing "content" or "is_myself" keys become empty strings.
	 */
	public static ChatMessage parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		ChatMessage message = new ChatMessage();

		message.content = json.optString("content");
		json.optString("time");
		message.isMyself = json.optString("is_myself");
		
		return message;
	}
}

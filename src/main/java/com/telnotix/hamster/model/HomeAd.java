package com.telnotix.hamster.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAd {
	private String url;
	private String image;
	private Map<String, String> linkParams = new HashMap<String, String>();

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}

	public static HomeAd parse(JSONObject json) throws JSONException {
		if (json == null)
			return null;

		HomeAd ad = new HomeAd();

		json.optString("id");
		json.optString("text");
		ad.url = json.optString("url");
		
		if (ad.url.contains("ecjiaopen://app")) {
			ad.parseAppLink(ad.url);
		}

		ad.image = json.optString("image");
		json.optString("start_time");
		json.optString("end_time");

		return ad;
	}

	// Splits the query part of an ecjiaopen://app link into key/value pairs
	private void parseAppLink(String url) {
		String[] arr;
		String params = url.replace("ecjiaopen://app?", "");
		
		if (params.contains("&")) {  //多个参数
			arr = params.split("&");
			for (int i = 0; i < arr.length; i++) {
				// The limit of 2 keeps any further '=' inside the value, so "x=y=z" maps x to
				// "y=z".
				String[] pair = arr[i].split("=", 2);
				linkParams.put(pair[0], pair.length > 1 ? pair[1] : "");
			}
		} else {
			arr = params.split("=", 2);
			linkParams.put(arr[0], arr.length > 1 ? arr[1] : "");
		}
	}
}

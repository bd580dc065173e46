/*
 * Holds a shop's contact, location and profile details as a plain bean that is filled and read
 * only through setters and getters; nothing here parses JSON. Each of its fifteen fields has a
 * getter and a setter, none checks its input, and all but distance are strings, so null or empty
 * values pass straight through.
 */
package com.telnotix.hamster.model;

public class ShopDetails {
	private String address;
	private String email;
	private String region;
	private String category;
	private String description;
	private String province;
	/**
	 * Coordinates stay as strings, so any distance or map math needs them parsed first.
	 */
	private String latitude;
	private String longitude;
	private String city;
	private String phone;

	private String openTime;
	/**
	 * Unlike the other fields this is an int, and it stays 0 until setDistance runs.
	 */
	private int distance;
	private String rating;
	private String imageUrl;
	private String website;

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getAddress() {
		return address;
	}

	public String getEmail() {
		return email;
	}

	public String getRegion() {
		return region;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	public String getProvince() {
		return province;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public String getPhone() {
		return phone;
	}

	public String getOpenTime() {
		return openTime;
	}

	public int getDistance() {
		return distance;
	}

	/**
	 * Rating is kept as text and stored as given, with no range or format check.
	 */
	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getRating() {
		return rating;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}

package com.telnotix.hamster.model;

/**
 * The app's settings that ship with it as resources.
 */
public class TelnoTix_CONFIG {
	/**
	 * The customer-service web address; it already carries a query part.
	 */
	private String serviceUrl;

	public TelnoTix_CONFIG(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}
}

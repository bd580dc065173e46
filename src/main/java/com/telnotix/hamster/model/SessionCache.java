package com.telnotix.hamster.model;

/**
 * The session of the signed-in user.
 */
public class SessionCache {
	private static final SessionCache instance = new SessionCache();

	public String uid;
	public String sid;

	public static SessionCache getInstance() {
		return instance;
	}
}

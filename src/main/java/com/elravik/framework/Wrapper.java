package com.elravik.framework;

import java.util.Hashtable;

/**
 * The developer info that the host hands the framework before it builds a plug-in: the SDK's
 * cp_id, game_id and server_id, uapi_key, uapi_secret, and order_url, the order server's address.
 */
public class Wrapper {
	private static Hashtable<String, String> sDeveloperInfo = new Hashtable<String, String>();

	public static void setDeveloperInfo(Hashtable<String, String> info) {
		sDeveloperInfo = info;
	}

	public static Hashtable<String, String> getDeveloperInfo() {
		return sDeveloperInfo;
	}
}

/*
 * Keeps the UC SDK's state in static fields that every caller shares: the init flags, the
 * developer keys and server id, and the logged-in user id. initSDK must come first, and the
 * listener the caller passes to it is what clears the running flag and sets the done flag.
 * userLogin fills the user id that isLogined and getUserId read, and nothing here clears it.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.Hashtable;

/**
 * The UC SDK's state and calls, shared by the UC plug-ins.
 */
public class UCWrapper {
	private static final String PLUGIN_VERSION = "1.0.0";
	private static final String PLUGIN_ID = "UC";

	/**
	 * sIniting stays true from initSDK until the caller's listener resets it, so callers can see
	 * that an init is still pending.
	 */
	private static boolean sIniting = false;
	private static boolean sInited = false;
	private static String sUserId = null;
	private static String sUapiKey = null;
	private static String sUapiSecret = null;
	private static String sServerId = null;

	/**
	 * Marks init as running until the listener clears it, and keeps the order server's key and
	 * secret and the SDK's server id.
	 */
	public static void initSDK(Activity activity, Hashtable<String, String> info,
			UCCallbackListener<String> listener) {
		setIniting(true);
		setInited(false);
		// Keys absent from info give null, which the getters then answer.
		sUapiKey = info.get("uapi_key");
		sUapiSecret = info.get("uapi_secret");
		sServerId = info.get("server_id");
		UCGameSDK.defaultSDK().initSDK(activity, info, listener);
	}

	public static void setIniting(boolean initing) {
		sIniting = initing;
	}

	public static boolean isIniting() {
		return sIniting;
	}

	public static void setInited(boolean inited) {
		sInited = inited;
	}

	public static boolean isInited() {
		return sInited;
	}

	public static boolean networkReachable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service, no active network, or a network that is still connecting all count as
		// unreachable.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isLogined() {
		return sUserId != null;
	}

	/**
	 * Logs in through the SDK and keeps the user id it answers.
	 */
	public static void userLogin(Activity activity, final ILoginCallback callback) {
		UCGameSDK.defaultSDK().login(activity, new UCCallbackListener<String>() {

			@Override
			public void callback(int statuscode, String data) {
				// Only SUCCESS keeps the id, so after a failed login any earlier id stays in place
				// and isLogined stays true.
				if (statuscode == UCGameSDKStatusCode.SUCCESS) {
					sUserId = data;
					callback.onSuccessed(statuscode, data);
				} else {
					callback.onFailed(statuscode, data);
				}
			}
		});
	}

	public static String getUserId() {
		return sUserId;
	}

	public static String getUapiKey() {
		return sUapiKey;
	}

	public static String getUapiSecret() {
		return sUapiSecret;
	}

	public static String getServerId() {
		return sServerId;
	}

	public static void paySdk(Activity activity, PaymentInfo info,
			UCCallbackListener<OrderInfo> listener) {
		UCGameSDK.defaultSDK().pay(activity, info, listener);
	}

	public static String getSDKVersion() {
		return UCGameSDK.defaultSDK().getVersion();
	}

	public static String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public static String getPluginId() {
		return PLUGIN_ID;
	}
}

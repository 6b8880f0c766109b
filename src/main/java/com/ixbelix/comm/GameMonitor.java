package com.ixbelix.comm;

/**
 * Callbacks the native side reaches through Interoperability.
 */
public abstract interface GameMonitor {
	public abstract String getSearchPath();

	public abstract void onReceiveMessage(int msgid, String msg);
}

/*
 * Callbacks that Interoperability uses to get the search path and to deliver native messages.
 */
package com.ixbelix.comm;

public interface GameMonitor {
	String getSearchPath();

	void onReceiveMessage(int msgid, String msg);
}

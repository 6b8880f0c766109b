/*
 * Static bridge to native code. sendMessageToCpp is implemented natively, and incoming messages go
 * to whatever GameMonitor setMonitor last stored; they are dropped while none is set.
 */
package com.ixbelix.comm;

public class Interoperability {
	public static GameMonitor m_Monitor = null;

	/**
	 * Has no null check, so setMonitor must run first or this throws NullPointerException.
	 */
	public static String getSerachpath() {
		return m_Monitor.getSearchPath();
	}

	public static void onRecieveMessageFromCpp(int msgid, String msg) {
		if (m_Monitor != null) {
			m_Monitor.onReceiveMessage(msgid, msg);
		}
	}

	public static void setMonitor(GameMonitor m_Monitor) {
		Interoperability.m_Monitor = m_Monitor;
	}

	public static native void sendMessageToCpp(int msgid, String msg);
}

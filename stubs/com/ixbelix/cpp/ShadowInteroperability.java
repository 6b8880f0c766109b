package com.ixbelix.cpp;

import com.ixbelix.comm.Interoperability;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native (C++) side under Robolectric: records and prints each message that
 * Java sends it, as "msgid msg".
 */
@Implements(Interoperability.class)
public class ShadowInteroperability {
	public static final List<String> received = new ArrayList<String>();

	@Implementation
	public static void sendMessageToCpp(int msgid, String msg) {
		received.add(msgid + " " + msg);
		System.out.println("native received: " + msgid + " " + msg);
	}
}

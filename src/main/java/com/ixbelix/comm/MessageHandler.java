/*
 * Handler owned by PathManager. When a listener is set, it reads the message's what value, its
 * "count" extra and the manager's flag.
 */
package com.ixbelix.comm;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
	final PathManager owner;

	MessageHandler(PathManager pathManager) {
		super();
		this.owner = pathManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (owner.listener != null) {
			StateListener stateListener = owner.listener;
			int i = msg.what;
			int counter = msg.getData().getInt("count");
			int flag = owner.flag;
		}
	}
}

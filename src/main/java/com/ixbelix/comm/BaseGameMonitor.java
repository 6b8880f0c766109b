/*
 * Base GameMonitor for the game activity. Subclasses override the empty lifecycle and message
 * hooks, and exitGame shuts the app down.
 */
package com.ixbelix.comm;

import com.ixbelix.harem.game.HaremActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

public class BaseGameMonitor implements GameMonitor {
	public HaremActivity activity = null;

	/**
	 * Set by the exit and confirm dialog listeners.
	 */
	public boolean exitRequested = true;
	public boolean dialogShowing = false;

	public final String getSearchPath() {
		return PathManager.getInstance().getFilesDirPath(this.activity);
	}

	public void onReceiveMessage(int msgid, String msg) {

	}

	public void onResume() {

	}

	public void onPause() {

	}

	public int getState() {
		return 0;
	}

	/**
	 * Sends message 33 to native code, finishes the keep-screen activity and this activity, then
	 * ends the process; nothing after System.exit runs.
	 */
	public final void exitGame() {
		Interoperability.sendMessageToCpp(33, "");
		KeepScreenActivity.finishCurrent();
		activity.finish();
		Cocos2dxHelper.terminateProcess();
		System.exit(0);
	}

	public void onDestroy() {

	}
}

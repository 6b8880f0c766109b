package com.ixbelix.harem.game;

import android.os.Bundle;
import android.view.KeyEvent;

import com.ixbelix.comm.BaseGameMonitor;
import com.ixbelix.comm.ConfirmDialogRunnable;
import com.ixbelix.comm.ExitDialogRunnable;
import com.ixbelix.comm.Interoperability;
import com.ixbelix.comm.KeepScreenActivity;
import com.ixbelix.comm.NetworkCheckRunnable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's main activity: loads the native side and joins it to Android through the monitor.
 */
public class HaremActivity extends KeepScreenActivity {
	static {
		System.loadLibrary("game");
	}

	final HaremMonitor monitor = new HaremMonitor();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		monitor.activity = this;
		Interoperability.setMonitor(monitor);
		// Loads PathManager on this thread, which has a Looper, and caches the path for native code.
		Interoperability.getSerachpath();
	}

	@Override
	protected void onResume() {
		super.onResume();
		monitor.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		monitor.onPause();
	}

	@Override
	protected void onDestroy() {
		monitor.onDestroy();
		super.onDestroy();
	}

	/**
	 * The back key opens the exit dialog unless it is already open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (monitor.exitRequested) {
			monitor.exitRequested = false;
			runOnUiThread(new ExitDialogRunnable(monitor));
		}
		return true;
	}

	static final class HaremMonitor extends BaseGameMonitor {
		/**
		 * 22 shows a confirm dialog for {"message":…,"callbackData":…}; 7 checks for Wi-Fi.
		 */
		@Override
		public void onReceiveMessage(int msgid, String msg) {
			if (msgid == 7) {
				activity.runOnUiThread(new NetworkCheckRunnable(this, msg));
			} else if (msgid == 22 && !dialogShowing) {
				try {
					JSONObject json = new JSONObject(msg);
					dialogShowing = true;
					activity.runOnUiThread(new ConfirmDialogRunnable(this,
							json.getString("message"), json.getString("callbackData")));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

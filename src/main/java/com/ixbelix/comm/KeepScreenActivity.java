/*
 * Activity base that keeps the screen on while it is shown. It stores the latest created instance
 * statically so finishCurrent can close it from anywhere.
 */
package com.ixbelix.comm;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

public class KeepScreenActivity extends Activity {
	protected static KeepScreenActivity current = null;

	public static void finishCurrent() {
		if (current != null) {
			current.finish();
		}
		// Cleared even when nothing was stored, so a second call does nothing.
		current = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		current = this;
		int keepScreenOn = LayoutParams.FLAG_KEEP_SCREEN_ON;
		getWindow().setFlags(keepScreenOn, keepScreenOn);
	}
}

package com.elravik.framework;

import android.os.Handler;
import android.os.Looper;

public class PluginWrapper {
	/**
	 * Queues the task on the main thread, even when called there.
	 */
	public static void runOnMainThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}

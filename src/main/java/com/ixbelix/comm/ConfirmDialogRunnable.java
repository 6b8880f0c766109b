/*
 * Runnable that shows a two-button alert with the given message on the monitor's activity.
 * AlertDialog.Builder needs it to run on the UI thread.
 */
package com.ixbelix.comm;

import android.app.AlertDialog;

public final class ConfirmDialogRunnable implements Runnable {
	final BaseGameMonitor monitor;
	final String message;
	/**
	 * Handed to native code by ConfirmOkListener when OK is pressed.
	 */
	final String callbackData;

	public ConfirmDialogRunnable(BaseGameMonitor monitor, String message,
			String callbackData) {
		this.monitor = monitor;
		this.message = message;
		this.callbackData = callbackData;
	}

	@Override
	public final void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.monitor.activity);
		builder.setTitle("提示");
		builder.setMessage(this.message);
		builder.setPositiveButton("确定", new ConfirmOkListener(this));
		builder.setNegativeButton("取消", new ConfirmCancelListener(this));
		builder.show();
	}
}

/*
 * Shows an exit prompt on the monitor's activity. setCancelable(false) stops back presses and
 * outside taps from dismissing it, so it closes only through its two buttons.
 */
package com.ixbelix.comm;

import android.app.AlertDialog;

public final class ExitDialogRunnable implements Runnable {
	final BaseGameMonitor monitor;

	public ExitDialogRunnable(BaseGameMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(this.monitor.activity).setTitle("提示")
				.setMessage("是否退出游戏").setCancelable(false)
				.setPositiveButton("退出", new ExitConfirmListener(this))
				.setNegativeButton("取消", new ExitCancelListener(this)).show();
	}
}

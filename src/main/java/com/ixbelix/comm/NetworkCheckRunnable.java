/*
 * Unless the active network is Wi-Fi, shows a dialog with the given message on the monitor's
 * activity. Its OK button leads to WifiSettingsListener.
 */
package com.ixbelix.comm;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkCheckRunnable implements Runnable {
	final BaseGameMonitor monitor;
	final String message;

	public NetworkCheckRunnable(BaseGameMonitor monitor, String message) {
		this.monitor = monitor;
		this.message = message;
	}

	@Override
	public final void run() {
		boolean bConnected = false;
		ConnectivityManager manager = (ConnectivityManager) this.monitor.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null ConnectivityManager or no active network leaves bConnected false, so the dialog
		// still shows.
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			// Only Wi-Fi counts, so mobile data alone still shows the dialog.
			if ((info != null) && (info.getType() == ConnectivityManager.TYPE_WIFI)) {
				bConnected = true;
			}
		}

		if (!bConnected) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.monitor.activity);
			builder.setTitle("提示");
			builder.setMessage(this.message);
			builder.setPositiveButton("确定", new WifiSettingsListener(this));
			// A null listener makes Cancel only dismiss the dialog.
			builder.setNegativeButton("取消", null);
			builder.show();
		}
	}
}

/*
 * OK handler for the network dialog. It starts the system Wi-Fi settings screen, then calls
 * System.exit(0), so the game process ends right after the settings screen is requested.
 */
package com.ixbelix.comm;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class WifiSettingsListener implements DialogInterface.OnClickListener {
	final NetworkCheckRunnable parent;

	WifiSettingsListener(NetworkCheckRunnable networkCheckRunnable) {
		parent = networkCheckRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.parent.monitor.activity.startActivity(new Intent(
				Settings.ACTION_WIFI_SETTINGS));
		System.exit(0);
	}
}

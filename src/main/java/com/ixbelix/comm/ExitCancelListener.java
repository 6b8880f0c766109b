/*
 * Cancel handler for the exit dialog. It sets exitRequested to true and does nothing else, so the
 * game keeps running.
 */
package com.ixbelix.comm;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable parent;

	ExitCancelListener(ExitDialogRunnable exitDialogRunnable) {
		parent = exitDialogRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.parent.monitor.exitRequested = true;
	}
}

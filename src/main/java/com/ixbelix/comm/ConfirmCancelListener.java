/*
 * Cancel handler for the dialog built by ConfirmDialogRunnable. It only clears the monitor's
 * dialogShowing flag and sends nothing to native code.
 */
package com.ixbelix.comm;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnClickListener {
	final ConfirmDialogRunnable parent;

	ConfirmCancelListener(ConfirmDialogRunnable confirmDialogRunnable) {
		this.parent = confirmDialogRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		parent.monitor.dialogShowing = false;
	}
}

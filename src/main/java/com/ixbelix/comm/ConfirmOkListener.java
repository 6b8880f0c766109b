/*
 * OK handler for the confirm dialog. It forwards the runnable's callbackData to native code with
 * message id 22, then clears dialogShowing.
 */
package com.ixbelix.comm;

import android.content.DialogInterface;

final class ConfirmOkListener implements DialogInterface.OnClickListener {
	final ConfirmDialogRunnable parent;

	ConfirmOkListener(ConfirmDialogRunnable confirmDialogRunnable) {
		parent = confirmDialogRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		Interoperability.sendMessageToCpp(
				22, this.parent.callbackData);
		this.parent.monitor.dialogShowing = false;
	}
}

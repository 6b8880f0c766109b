/*
 * Exit button handler. It sets exitRequested, sends the JSON {"BOUT":1} to native code with
 * message id 6, then calls exitGame, which ends the process.
 */
package com.ixbelix.comm;

import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final ExitDialogRunnable parent;

	ExitConfirmListener(ExitDialogRunnable exitDialogRunnable) {
		parent = exitDialogRunnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		this.parent.monitor.exitRequested = true;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("BOUT", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent before exitGame so it reaches native code ahead of message 33 and the process end.
		Interoperability.sendMessageToCpp(6,
				jsonObject.toString());
		this.parent.monitor.exitGame();
	}
}

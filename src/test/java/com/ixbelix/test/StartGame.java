package com.ixbelix.test;

import android.app.AlertDialog;

import com.ixbelix.comm.Interoperability;
import com.ixbelix.harem.game.HaremActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game under Robolectric and plays the native side's part; the
 * native side's stand-in prints what it receives. mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void run() {
		Robolectric.buildActivity(HaremActivity.class).setup();
		System.out.println("search path: " + Interoperability.getSerachpath());
		Interoperability.onRecieveMessageFromCpp(22,
				"{\"message\":\"Buy 60 gems?\",\"callbackData\":\"buy:gem60\"}");
		HaremActivityTest.click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
	}
}

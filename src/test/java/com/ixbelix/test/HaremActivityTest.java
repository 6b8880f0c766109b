/*
 * Tests HaremActivity under Robolectric, with the messages sent to the native side recorded in
 * ShadowInteroperability.received. Each test clears that list and the monitor, then builds the
 * activity so that its onCreate installs a fresh monitor. Dialogs are driven by clicking their
 * buttons and idling the main looper. exitStatus turns System.exit into an exception, so a test
 * can see the status without the JVM stopping.
 */
package com.ixbelix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.ixbelix.comm.BaseGameMonitor;
import com.ixbelix.comm.Interoperability;
import com.ixbelix.comm.PathManager;
import com.ixbelix.cpp.ShadowInteroperability;
import com.ixbelix.harem.game.HaremActivity;

import java.io.File;
import java.security.Permission;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HaremActivityTest {
	private HaremActivity activity;
	private BaseGameMonitor monitor;

	@Before
	public void start() {
		// received is static, so messages from earlier tests would otherwise remain in it.
		ShadowInteroperability.received.clear();
		// Cleared first so that the monitor read below is the one this activity installed.
		Interoperability.setMonitor(null);
		activity = Robolectric.buildActivity(HaremActivity.class).setup().get();
		monitor = (BaseGameMonitor) Interoperability.m_Monitor;
	}

	@Test
	public void startsWithScreenOnAndSearchPath() throws Exception {
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		String path = Interoperability.getSerachpath();
		// The path ends in a slash, so a file name can be appended directly, as the lines below
		// do.
		assertTrue(path.endsWith("/"));
		new File(path, "res.pak").createNewFile();
		assertTrue(PathManager.fileExists(path + "res.pak"));
		assertFalse(PathManager.fileExists(path + "none.pak"));
	}

	@Test
	public void messagesReachMonitorOnlyOnceSet() {
		Interoperability.setMonitor(null);
		// With no monitor the message is dropped and no dialog appears.
		Interoperability.onRecieveMessageFromCpp(22, confirm("a", "b"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Interoperability.setMonitor(monitor);
		// HaremMonitor ignores ids other than 7 and 22.
		Interoperability.onRecieveMessageFromCpp(5, confirm("a", "b"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Interoperability.onRecieveMessageFromCpp(22, confirm("a", "b"));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		// A dialog on the first press means exitRequested starts out true.
		AlertDialog first = pressBack();
		assertEquals("提示", shadowOf(first).getTitle());
		assertEquals("是否退出游戏", shadowOf(first).getMessage());
		click(first, AlertDialog.BUTTON_NEGATIVE);
		// Cancel sets exitRequested again, which lets the second press open a new dialog.
		assertTrue(monitor.exitRequested);
		assertFalse(activity.isFinishing());
		AlertDialog second = pressBack();
		assertNotSame(first, second);
		// OK exits with status 0 after sending the two messages checked next.
		assertEquals(0, exitStatus(second, AlertDialog.BUTTON_POSITIVE));
		assertEquals(Arrays.asList("6 {\"BOUT\":1}", "33 "), ShadowInteroperability.received);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmSendsCallbackDataOnOkOnly() {
		Interoperability.onRecieveMessageFromCpp(22, confirm("Buy?", "cb1"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Buy?", shadowOf(dialog).getMessage());
		// While dialogShowing is set a second request is dropped, so the latest dialog is still
		// the first one.
		Interoperability.onRecieveMessageFromCpp(22, confirm("Again?", "cb2"));
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		// Cancel clears the flag and sends nothing to the native side.
		assertFalse(monitor.dialogShowing);
		assertTrue(ShadowInteroperability.received.isEmpty());
		Interoperability.onRecieveMessageFromCpp(22, confirm("Buy?", "cb3"));
		// OK sends id 22 with the callback data, here giving 22 cb3.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertFalse(monitor.dialogShowing);
		assertEquals(Arrays.asList("22 cb3"), ShadowInteroperability.received);
	}

	@Test
	public void wifiCheckAsksOnlyWithoutWifi() {
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// On Wi-Fi no dialog is shown.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		Interoperability.onRecieveMessageFromCpp(7, "Use Wi-Fi");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// On mobile data the message is shown as a dialog.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED));
		Interoperability.onRecieveMessageFromCpp(7, "Use Wi-Fi");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Use Wi-Fi", shadowOf(dialog).getMessage());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// No network at all also asks; OK then opens the Wi-Fi settings screen and exits with
		// status 0.
		shadowOf(manager).setActiveNetworkInfo(null);
		Interoperability.onRecieveMessageFromCpp(7, "Use Wi-Fi");
		assertEquals(0, exitStatus(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE));
		assertEquals("android.settings.WIFI_SETTINGS",
				shadowOf(activity).getNextStartedActivity().getAction());
	}

	private AlertDialog pressBack() {
		// Calls onKeyDown directly, so no key dispatch is involved.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Built by plain concatenation, so message and callbackData must not contain quotes or
	 * backslashes.
	 */
	private static String confirm(String message, String callbackData) {
		return "{\"message\":\"" + message + "\",\"callbackData\":\"" + callbackData + "\"}";
	}

	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs whatever the click posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the button and answers the status that System.exit was called with, or -1. */
	static int exitStatus(AlertDialog dialog, int button) {
		// checkPermission allows everything, including removing this manager below, while
		// checkExit throws instead of letting System.exit stop the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new ExitCalled(status);
			}
		});
		try {
			click(dialog, button);
			// Answers -1 when the click returns without calling System.exit.
			return -1;
		} catch (ExitCalled e) {
			return e.status;
		} finally {
			System.setSecurityManager(null);
		}
	}

	/**
	 * It is a SecurityException, so checkExit can throw it unchecked up through System.exit to the
	 * catch above.
	 */
	static final class ExitCalled extends SecurityException {
		final int status;

		ExitCalled(int status) {
			this.status = status;
		}
	}
}

/*
 * Tests the UC payment plug-in against a local order server and the SDK classes on the test
 * classpath. Each test sets a listener that records every result as "ret msg". await pumps the
 * main looper, where SDK answers and order responses arrive, until enough results exist. UCWrapper
 * keeps the login in static state and UCGameSDK keeps its answers there too, so any test that
 * changes an answer restores it.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCGameSDKStatusCode;

import com.elravik.server.OrderServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs in name order: the error paths need a user who has not logged in yet.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class IAPOnlineUCTest {
	private final List<String> results = new ArrayList<String>();
	private OrderServer server;
	private Activity activity;

	@Before
	public void start() throws Exception {
		server = new OrderServer();
		// The listener is static, so each test's setup replaces the previous test's listener.
		IAPWrapper.setPayResultListener((plugin, ret, msg) -> results.add(ret + " " + msg));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void errorPathsReportTheirCodes() {
		Hashtable<String, String> info = developerInfo(server.url());
		// The order server drops a field whose value is empty, so this plug-in's orders are
		// refused, and later the test expects 1 null.
		info.put("uapi_secret", "");
		IAPOnlineUC plugin = build(info);
		// Paying before init has answered gives 6 initSDK doing, and the init success 5 follows
		// it.
		plugin.payForProduct(product("6.5", "1"));
		await(results, 2);
		plugin.payForProduct(null);
		UCGameSDK.defaultSDK().setLoginAnswer(UCGameSDKStatusCode.LOGIN_FAIL);
		plugin.payForProduct(product("6.5", "1"));
		await(results, 4);
		// Restores the default so that later logins succeed.
		UCGameSDK.defaultSDK().setLoginAnswer(UCGameSDKStatusCode.SUCCESS);
		Hashtable<String, String> broken = product("6.5", "1");
		broken.remove("Role_Name");
		plugin.payForProduct(broken);
		await(results, 5);
		plugin.payForProduct(product("six", "1"));
		await(results, 6);
		plugin.payForProduct(product("6.5", "1"));
		await(results, 7);
		// With the server gone the connection fails, which the test expects as 3 null.
		server.stop();
		plugin.payForProduct(product("6.5", "1"));
		await(results, 8);
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the test expects 1 Network not available!.
		shadowOf(manager).setActiveNetworkInfo(null);
		plugin.payForProduct(product("6.5", "1"));
		await(results, 9);
		assertEquals(Arrays.asList("6 initSDK doing", "5 ", "1 ProductInfo error!", "1 login failed",
				"4 something is null", "1 ProductInfo error!", "1 null", "3 null", "1 Network not available!"), results);
	}

	@Test
	public void initReportsReadyOrFailsOnce() {
		build(developerInfo(server.url())).setDebugMode(true);
		await(results, 1);
		// With debug on, the first line logged under IAPOnlineUC is expected to carry the init
		// status, which is 0 for SUCCESS.
		assertTrue(ShadowLog.getLogsForTag("IAPOnlineUC").get(0).msg.startsWith("statuscode:0"));
		Hashtable<String, String> info = developerInfo(server.url());
		// Without game_id the SDK's init answers INIT_FAIL with the message game_id missing,
		// reported as 6.
		info.remove("game_id");
		IAPOnlineUC plugin = build(info);
		await(results, 2);
		assertEquals(Arrays.asList("5 ", "6 game_id missing"), results);
		plugin.payForProduct(product("6.5", "1"));
		await(results, 3);
		assertEquals("6 initSDK fail", results.get(2));
	}

	@Test
	public void paysWithOrderFromServer() {
		IAPOnlineUC plugin = build(developerInfo(server.url()));
		await(results, 1);
		assertNull(plugin.getOrderId());
		plugin.payForProduct(product("6.5", "3"));
		await(results, 2);
		Map<String, String> order = server.orders.get(plugin.getOrderId());
		// Money is the price times the count: 6.5 × 3 = 19.5.
		assertEquals("19.5", order.get("money"));
		assertEquals(UCWrapper.getUserId(), order.get("user_id"));
		UCGameSDK.defaultSDK().setPayAnswer(UCGameSDKStatusCode.PAYMENT_SUCCESS);
		// A count of 0 is expected to bill one unit, 6.5.
		plugin.payForProduct(product("6.5", "0"));
		await(results, 3);
		assertEquals("6.5", server.orders.get(plugin.getOrderId()).get("money"));
		UCGameSDK.defaultSDK().setPayAnswer(UCGameSDKStatusCode.PAYMENT_ERROR);
		plugin.payForProduct(product("6.5", "1"));
		await(results, 4);
		// The SDK singleton outlives this test, so its pay answer goes back to the default,
		// cancel.
		UCGameSDK.defaultSDK().setPayAnswer(UCGameSDKStatusCode.PAYMENT_CANCEL);
		assertEquals(Arrays.asList("5 ", "2 User Cancel!", "0 ", "1 Pay Error!"), results);
	}

	private IAPOnlineUC build(Hashtable<String, String> info) {
		Wrapper.setDeveloperInfo(info);
		return new IAPOnlineUC(activity);
	}

	static Hashtable<String, String> developerInfo(String orderUrl) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("cp_id", "20087");
		info.put("game_id", "119474");
		info.put("server_id", "2498");
		info.put("uapi_key", "key");
		info.put("uapi_secret", "secret");
		info.put("order_url", orderUrl);
		return info;
	}

	static Hashtable<String, String> product(String price, String count) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("Product_Id", "gem60");
		info.put("Product_Name", "60 gems");
		info.put("Product_Price", price);
		info.put("Product_Count", count);
		info.put("Role_Id", "r1");
		info.put("Role_Name", "Ann");
		info.put("Server_Id", "s1");
		return info;
	}

	/** Runs the main thread's queue until there are n results, for 5 seconds at most. */
	static void await(List<String> results, int n) {
		// 500 rounds of 10 ms cap the wait at about 5 seconds. On timeout it returns quietly and
		// the caller's assertions then fail.
		for (int i = 0; i < 500 && results.size() < n; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The sleep gives the order request's worker thread time to post its answer.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}

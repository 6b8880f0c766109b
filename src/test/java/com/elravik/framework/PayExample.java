/*
 * Runs a host's payment flow end to end and prints each result. It sets developer info that points
 * at a local order server, sets a listener, and builds the plug-in. It then waits for init, pays,
 * and pays again with a product that lacks its name.
 */
package com.elravik.framework;

import android.app.Activity;

import com.elravik.server.OrderServer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of a payment, under Robolectric: mvn -B test -Dtest=PayExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {
	@Test
	public void run() throws Exception {
		OrderServer server = new OrderServer();
		Wrapper.setDeveloperInfo(IAPOnlineUCTest.developerInfo(server.url()));
		final List<String> results = new ArrayList<String>();
		IAPWrapper.setPayResultListener((plugin, ret, msg) -> {
			results.add(ret + " " + msg);
			System.out.println("pay result: " + ret + " " + msg);
		});
		IAPOnlineUC plugin = new IAPOnlineUC(Robolectric.buildActivity(Activity.class).setup().get());
		System.out.println("plug-in " + plugin.getPluginId() + " " + plugin.getPluginVersion()
				+ ", SDK " + plugin.getSDKVersion());
		// Waiting for the init result first avoids a 6 initSDK doing answer.
		IAPOnlineUCTest.await(results, 1);
		plugin.payForProduct(IAPOnlineUCTest.product("6.5", "3"));
		IAPOnlineUCTest.await(results, 2);
		Hashtable<String, String> broken = IAPOnlineUCTest.product("6.5", "3");
		broken.remove("Product_Name");
		plugin.payForProduct(broken);
		IAPOnlineUCTest.await(results, 3);
		server.stop();
	}
}

package com.elravik.framework;

import java.util.Hashtable;

/**
 * A payment plug-in as the framework loads it.
 */
public interface InterfaceIAP {
	void payForProduct(Hashtable<String, String> productInfo);

	void setDebugMode(boolean debug);

	String getSDKVersion();

	String getPluginVersion();

	String getPluginId();

	String getOrderId();
}

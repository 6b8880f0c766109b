package com.elravik.Util;

/**
 * Answer of an HTTP request made for a plug-in.
 */
public interface SdkHttpListener {
	void onResponse(String content);

	void onError();
}

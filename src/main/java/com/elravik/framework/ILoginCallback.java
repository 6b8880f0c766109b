/*
 * Receives a login's status code and data, split into success and failure.
 */
package com.elravik.framework;

public interface ILoginCallback {
	void onSuccessed(int code, String data);

	void onFailed(int code, String data);
}

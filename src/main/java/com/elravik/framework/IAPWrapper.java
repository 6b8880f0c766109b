/*
 * Carries payment results and order requests between plug-ins and the host. onPayResult forwards
 * each result to the one listener kept in a static field, and drops it when none is set.
 * getPayOrderId posts fields to Wrapper's order_url on a worker thread and answers on the main
 * thread.
 */
package com.elravik.framework;

import android.content.Context;

import com.elravik.Util.SdkHttpListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

public class IAPWrapper {
	/**
	 * The host's receiver of every payment result.
	 */
	public interface PayResultListener {
		void onPayResult(InterfaceIAP plugin, int ret, String msg);
	}

	/**
	 * Setting a listener again replaces the earlier one, and every plug-in shares it.
	 */
	private static PayResultListener sListener = null;

	public static void setPayResultListener(PayResultListener listener) {
		sListener = listener;
	}

	public static void onPayResult(InterfaceIAP plugin, int ret, String msg) {
		if (sListener != null) {
			sListener.onPayResult(plugin, ret, msg);
		}
	}

	/**
	 * POSTs the fields, form-encoded, to the developer info's order_url on another thread, then
	 * answers on the main thread: the body, or onError when the connection fails or the status is
	 * an HTTP error.
	 */
	public static void getPayOrderId(Context context, final Hashtable<String, String> fields,
			final SdkHttpListener listener) {
		final String url = Wrapper.getDeveloperInfo().get("order_url");
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocking network I/O stays off the main thread, where Android refuses it.
				final String content = post(url, fields);
				PluginWrapper.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						if (content == null) {
							listener.onError();
						} else {
							listener.onResponse(content);
						}
					}
				});
			}
		}).start();
	}

	private static String post(String url, Hashtable<String, String> fields) {
		try {
			StringBuilder form = new StringBuilder();
			// Hashtable order is unspecified, so the pair order varies, and the & goes only
			// between pairs; for example {a=1, b=x y} gives a=1&b=x+y.
			for (Map.Entry<String, String> field : fields.entrySet()) {
				form.append(form.length() == 0 ? "" : "&")
						.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(field.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
			// Statuses from 400 up give null just like an I/O failure, so the listener cannot tell
			// the two apart.
			if (conn.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read answers -1 at the end of the body, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			IAPOnlineUC.LogE("order request failed", e);
			return null;
		}
	}
}

package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import java.util.Hashtable;

/**
 * Stand-in for the UC game SDK's sign-in and billing service: no screens and no server. Each call
 * answers later through the main thread's queue. Payments answer unpaid (cancelled) unless a test
 * sets another answer.
 */
public class UCGameSDK {
	private static final UCGameSDK SDK = new UCGameSDK();
	private static final String[] REQUIRED = { "cp_id", "game_id", "server_id" };

	private int loginAnswer = UCGameSDKStatusCode.SUCCESS;
	private int payAnswer = UCGameSDKStatusCode.PAYMENT_CANCEL;
	private int users = 0;

	public static UCGameSDK defaultSDK() {
		return SDK;
	}

	public String getVersion() {
		return "stand-in 1.0";
	}

	/** For tests: the status code that later logins answer. */
	public void setLoginAnswer(int statuscode) {
		loginAnswer = statuscode;
	}

	/** For tests: the status code that later payments answer. */
	public void setPayAnswer(int statuscode) {
		payAnswer = statuscode;
	}

	public void initSDK(Activity activity, Hashtable<String, String> params,
			UCCallbackListener<String> listener) {
		for (String key : REQUIRED) {
			if (!params.containsKey(key)) {
				answer(listener, UCGameSDKStatusCode.INIT_FAIL, key + " missing");
				return;
			}
		}
		answer(listener, UCGameSDKStatusCode.SUCCESS, "");
	}

	/** Answers the new user's id on success. */
	public void login(Activity activity, UCCallbackListener<String> listener) {
		boolean ok = loginAnswer == UCGameSDKStatusCode.SUCCESS;
		answer(listener, loginAnswer, ok ? "user" + (++users) : "login failed");
	}

	public void pay(Activity activity, PaymentInfo info, UCCallbackListener<OrderInfo> listener) {
		answer(listener, payAnswer, new OrderInfo());
	}

	private static <T> void answer(final UCCallbackListener<T> listener, final int statuscode,
			final T data) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.callback(statuscode, data);
			}
		});
	}
}

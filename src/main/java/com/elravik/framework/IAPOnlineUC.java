/*
 * Connects the UC game SDK to the plugin's InterfaceIAP payment interface. The constructor stores
 * the activity and itself in static fields and starts SDK init on the main thread. payForProduct
 * checks init, network and login, then getOrderId asks the server for an order id through
 * IAPWrapper, and addPayment passes a PaymentInfo to the SDK payment screen. Every outcome goes
 * through payResult to IAPWrapper.onPayResult as a numeric code. All state is static, so the most
 * recently constructed instance is the adapter that gets reported.
 */
package com.elravik.framework;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDKStatusCode;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import com.elravik.Util.SdkHttpListener;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPOnlineUC implements InterfaceIAP{

	private static final String LOG_TAG = "IAPOnlineUC";
    
    /**
     * Set by the constructor and used by every static method and callback. The constructor casts
     * the given Context, so anything that is not an Activity throws ClassCastException.
     */
    static Activity mContext = null;
    private static IAPOnlineUC mAdapter = null;
    private static boolean bDebug = false;
    /**
     * Holds the order id from the last successful server reply and keeps it until the next one.
     * getOrderId returns it.
     */
    private static String mOrderId = null;
	/**
	 * Cleared before each SDK payment and set true only on a PAYMENT_SUCCESS callback.
	 */
	static boolean paySuccess = false;
	/**
	 * Given to every PaymentInfo as its notify address.
	 */
	private static final String NOTIFY_URL = "http://pay.elravik.com/v5/UcPayNotice/ucPayNotice/";

/**
 * logs an error only when debug mode is on
 */
protected static void LogE(String msg, Exception e) {
	if (IAPOnlineUC.bDebug) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}
}

/**
 *  logs a debug message only when debug mode is on
 */
protected static void LogD(String msg) {
	if (IAPOnlineUC.bDebug) {
		Log.d(LOG_TAG, msg);
	}
}

	public IAPOnlineUC(Context context) {
		mContext = (Activity) context;
		mAdapter = this;
		// Init starts at construction. Until its callback arrives, payForProduct is refused by the
		// isIniting or isInited check.
		this.configDeveloperInfo(Wrapper.getDeveloperInfo());
	}

	/**
	 * this function is used to init SDK when load the plugin
	 * 
	 * @param curInfo the developer info passed to the SDK init
	 */
	private void configDeveloperInfo(final Hashtable<String, String> curInfo) {
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				UCWrapper.initSDK(mContext, curInfo,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String data) {
								IAPOnlineUC.LogD("statuscode:" + statuscode
										+ ",data" + data);
								// Cleared on every status so init no longer reads as in progress.
								// isInited is set only on SUCCESS, so any other status makes later
								// payments report code 6 "initSDK fail".
								UCWrapper.setIniting(false);
								switch (statuscode) {
								case UCGameSDKStatusCode.SUCCESS:
									payResult(5, "");
									UCWrapper.setInited(true);
									break;
								case UCGameSDKStatusCode.INIT_FAIL:
									payResult(6, data);
									break;
								default:
									payResult(6, data);
								}
							}
						});
			}
		});
	}

	/**
	 * starts a payment, logging the user in first when needed
	 * 
	 * @param productInfo the product, role and server data of the payment
	 */
	@Override
	public void payForProduct(final Hashtable<String, String> productInfo) {
		Log.e(""+mAdapter,"pay for product");
		PluginWrapper.runOnMainThread(new Runnable() {
			
			@Override
			public void run() {
				// Checks run in this order and each reports and returns early: init in progress,
				// init not done, no network, null productInfo.
				if (UCWrapper.isIniting()) {
					payResult(6, "initSDK doing");
					Log.d(LOG_TAG, "is initing");
					return;
				}
				if(!UCWrapper.isInited()){
					payResult(6, "initSDK fail");
					return;
				}
				if (!UCWrapper.networkReachable(mContext)) {
					payResult(1,
							"Network not available!");
					return;
				}
				if (productInfo == null) {
					payResult(1, "ProductInfo error!");
					return;
				}
				// A logged-in user goes straight to getOrderId. Otherwise login runs first: its
				// success continues on the same path, and its failure reports code 1 with the
				// login data.
				if (UCWrapper.isLogined()) {
					IAPOnlineUC.getOrderId(productInfo);
				} else {
					UCWrapper.userLogin(mContext,
							new ILoginCallback() {
								
								@Override
								public void onSuccessed(int code, String data) {
									IAPOnlineUC.getOrderId(productInfo);
								}

								@Override
								public void onFailed(int code, String data) {
									payResult(1, data);
								}
								
							});
				}
			}
		});
	}

	/**
	 * turns debug logging on or off
	 */
	@Override
	public void setDebugMode(boolean debug) {
		IAPOnlineUC.bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return UCWrapper.getSDKVersion();
	}

	/**
	 * Every result passes through here, so IAPWrapper always receives mAdapter, the last
	 * constructed instance.
	 */
	static void payResult(int ret, String msg) {
		IAPWrapper.onPayResult(mAdapter, ret, msg);
		IAPOnlineUC.LogD("IAPOnlineUC result : " + ret + " msg : " + msg);
	}

	@Override
	public String getPluginVersion() {
		return UCWrapper.getPluginVersion();
	}

	/**
	 * Builds the order request from productInfo and fetches an order id from the server. Missing
	 * product, role or server keys report code 4; Role_Grade and EXT may be absent.
	 */
	private static void getOrderId(Hashtable<String, String> info) {
		String strProduct_Id = info.get("Product_Id");
		final String strProduct_Name = info.get("Product_Name");
		String strProduct_Price =info.get("Product_Price");
		String strProduct_Count = info.get("Product_Count");
		final String strRole_Id = info.get("Role_Id");
		final String strRole_Name = info.get("Role_Name");
		String strServer_Id = info.get("Server_Id");
		final String strRole_Grade = info.get("Role_Grade");
		if (strProduct_Id == null || strProduct_Name == null
				|| strProduct_Price == null || strProduct_Count == null
				|| strRole_Id == null || strRole_Name == null
				|| strServer_Id == null) {
			payResult(4,
					"something is null");
			return;
		}
		String strPrivateData = info.get("EXT");
		// A non-numeric price or count reports code 1, as a null productInfo does.
		float price;
		int count;
		try {
			price = Float.parseFloat(strProduct_Price);
			count = Integer.parseInt(strProduct_Count);
		} catch (NumberFormatException e) {
			payResult(1, "ProductInfo error!");
			return;
		}
		// Counts below 1, including 0 and negatives, become 1. For example, price 6.0 with count 0
		// gives money 6.0, and count 3 gives 18.0.
		count = (count >= 1) ? count : 1;
		final float money = price * count;
		Hashtable<String, String> curInfo = new Hashtable<String, String>();
		// The request carries the UC api key and secret, the fixed order_type "98", the total as a
		// float string such as "18.0", and the logged-in UC user id.
		curInfo.put("uapi_key", UCWrapper.getUapiKey());
		curInfo.put("uapi_secret", UCWrapper.getUapiSecret());
		curInfo.put("order_type", "98");
		curInfo.put("money", String.valueOf(money));
		curInfo.put("game_user_id", strRole_Id);
		curInfo.put("game_server_id", strServer_Id);
		curInfo.put("product_id", strProduct_Id);
		curInfo.put("user_id", UCWrapper.getUserId());
		curInfo.put("product_name", strProduct_Name);
		if (strPrivateData!=null) {
			curInfo.put("private_data", strPrivateData);
		}
		IAPWrapper.getPayOrderId(mContext, curInfo, new SdkHttpListener() {

			@Override
			public void onResponse(String content) {
				IAPOnlineUC.LogD(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					String status = jsonObject.getString("status");
					// Only status "ok" leads to payment: data.order_id becomes mOrderId and is
					// also the payment's custom info. Any other status, a missing key or bad JSON
					// reports code 1; onError reports code 3.
					if(status!=null && status.equals("ok")){
						mOrderId = jsonObject.getJSONObject("data").getString("order_id");
						addPayment(money, strRole_Name, strRole_Id, strRole_Grade,mOrderId);
					}else{
						payResult(1, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					payResult(1, null);
				}
			}

			@Override
			public void onError() {
				payResult(3, null);
			}
		});

	}

	/**
	 * Fills a PaymentInfo and opens the SDK payment on the main thread. The order id arrives as
	 * strExt. The server id comes from UCWrapper, not from the Server_Id in productInfo.
	 */
	static private void addPayment(float money, String strRole_Name,
			String strRole_Id, String strRole_Grade, String strExt) {
		final PaymentInfo curpayInfo = new PaymentInfo();
		curpayInfo.setCustomInfo(strExt);
		curpayInfo.setRoleId(strRole_Id);
		curpayInfo.setRoleName(strRole_Name);
		curpayInfo.setServerId(UCWrapper.getServerId());
		curpayInfo.setAmount(money);
		curpayInfo.setGrade(strRole_Grade);
		curpayInfo.setNotifyUrl(NOTIFY_URL);
		paySuccess = false;
		PluginWrapper.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				// Init state and network are checked again because a server round trip happened
				// since payForProduct checked them.
				if (UCWrapper.isIniting()) {
					payResult(6, "initSDK doing");
					return;
				}
				if (!UCWrapper.networkReachable(mContext)) {
					payResult(1,
							"Network not available!");
					return;
				}
				UCWrapper.paySdk(mContext, curpayInfo,
						new UCCallbackListener<OrderInfo>() {

							@Override
							public void callback(int errCode, OrderInfo data) {
								// Maps SDK results to plugin codes: success gives 0, cancel gives
								// 2, and error, NONE or anything else gives 1. The return under
								// NONE ends the callback just as break would, since nothing
								// follows the switch.
								switch (errCode) {
								case UCGameSDKStatusCode.PAYMENT_ERROR: { // 订单支付错误
									payResult(1,
											"Pay Error!");
								}
									break;
								case UCGameSDKStatusCode.PAYMENT_SUCCESS: { // 订单支付成功
									paySuccess = true;
									payResult(0, "");
								}
									break;
								case UCGameSDKStatusCode.PAYMENT_CANCEL: { // 订单支付取消
									paySuccess = false;
									payResult(2,
											"User Cancel!");
								}
									break;
								case UCGameSDKStatusCode.NONE: {
									paySuccess = false;
									payResult(1,
											"Pay Fail!");
									return;
								}
								default:
									paySuccess = false;
									payResult(1,
											"Pay Fail!");
								}
							}
						});
			}
		});
	}

	@Override
	public String getPluginId() {
		return UCWrapper.getPluginId();
	}

	@Override
	public String getOrderId() {
		// Null until a server reply has succeeded. After that it is the latest order id, even if
		// that payment later failed or was cancelled.
		return mOrderId;
	}
}

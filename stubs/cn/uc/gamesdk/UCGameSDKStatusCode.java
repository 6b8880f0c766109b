package cn.uc.gamesdk;

/**
 * Stand-in for the UC game SDK's status codes.
 */
public class UCGameSDKStatusCode {
	public static final int SUCCESS = 0;
	public static final int NONE = -1;
	public static final int INIT_FAIL = -100;
	public static final int LOGIN_FAIL = -200;
	public static final int PAYMENT_SUCCESS = 500;
	public static final int PAYMENT_CANCEL = -500;
	public static final int PAYMENT_ERROR = -501;
}

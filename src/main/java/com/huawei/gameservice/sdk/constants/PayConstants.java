/*
 * Keys a pay request must carry; HuaweiPayTest sorts them, without sign, to rebuild the signed
 * text.
 */
package com.huawei.gameservice.sdk.constants;

public final class PayConstants {
	/**
	 * The pay request keys that must hold a non-empty String.
	 */
	public static final String[] REQUIRED_PAY_PARAMS = { "userID", "applicationID", "amount",
			"productName", "productDesc", "requestId", "sign" };
}

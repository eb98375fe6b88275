/*
 * isNull treats both null and the empty string as missing.
 */
package com.huawei.gameservice.sdk.util;

public final class StringUtil {
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}
}

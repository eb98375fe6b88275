/*
 * Immutable pay outcome made of a status code and a message.
 */
package com.huawei.gameservice.sdk.model;

import java.util.Map;

/**
 * A pay outcome: status 0 paid, 6, 4 (a request that fails the check, with the reason) or 2
 * failed; the message is the reason, or the pay service's errMsg.
 */
public class PayResult {
	private final int status;
	private final String message;

	public PayResult(int status, Map<String, String> resultMap) {
		// The message is the map's errMsg entry, so a map without errMsg gives a null message and
		// a null map throws NullPointerException.
		this(status, resultMap.get("errMsg"), resultMap);
	}

	public PayResult(int status, String message, Map<String, String> resultMap) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}

/*
 * Callback through which a finished pay hands its outcome, as a PayResult, back to the game.
 */
package com.huawei.gameservice.sdk.control;

import com.huawei.gameservice.sdk.model.PayResult;

public interface GameEventHandler {
	void onResult(PayResult result);
}

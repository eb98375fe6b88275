/*
 * Turns the pay service's remote callback into message 5 on the manager's handler. The result
 * string is then handled on that handler's looper rather than on the thread that called back, and
 * in order with any other queued messages.
 */
package com.huawei.gameservice.sdk.pay;

import android.os.Message;

import com.huawei.android.hwpay.service.IRemoteServiceCallback;

/**
 * Posts a result that the pay service calls back with to the manager's handler.
 */
final class PayCallback extends IRemoteServiceCallback.Stub {
	private HuaweiPayManager payManager;

	PayCallback(HuaweiPayManager manager) {
		payManager = manager;
	}

	@Override
	public final void onPayResult(String result) {
		Message msg = payManager.handler.obtainMessage(5);
		msg.obj = result;
		payManager.handler.sendMessage(msg);
	}
}

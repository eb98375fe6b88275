/*
 * Runs one payment on a worker thread: it blocks until payService is set, calls pay with payInfo
 * and payCallback, unbinds and resets the manager's connection state, then posts the result string
 * as HANDLE_PAY_RESULT so PayHandler handles it on its Looper thread.
 */
package com.huawei.gameservice.sdk.pay;

import android.os.Message;
import android.os.RemoteException;

import com.huawei.gameservice.sdk.util.LogUtil;

final class PayRunnable implements Runnable {
	private HuaweiPayManager payManager;
	
	PayRunnable(HuaweiPayManager manager) {
		payManager = manager;
	}
	
	@Override
	public final void run() {
		String payResult;
		try {
			synchronized (payManager.lock) {
				// The loop keeps waiting after wakeups that leave payService null, such as the
				// notifyAll from onServiceDisconnected.
				while (payManager.payService == null) {
					payManager.lock.wait();
				}
			}
			payResult = payManager.payService.pay(payManager.payInfo, payManager.payCallback);
			payManager.activity.getApplicationContext().unbindService(payManager.serviceConnection);
			synchronized (payManager.lock) {
				payManager.payService = null;
			}
			payManager.activity = null;
			payManager.serviceBound = false;
			
			LogUtil.i(HuaweiPayManager.TAG, "After Pay: " + payResult
					+ " huaweiPayService " + payManager.payService
					+ " mContext" + payManager.activity);
		} catch (RemoteException e) {
			LogUtil.e(HuaweiPayManager.TAG, "huaweiPayService.pay RemoteException:", e);
			// A RemoteException or interrupt becomes a returnCode 30099 result whose errMsg is the
			// exception text.
			payResult = "{\"returnCode\":\"30099\",\"errMsg\":\"" + e + "\"}";
		} catch (InterruptedException e) {
			LogUtil.e(HuaweiPayManager.TAG,"huaweiPayService.pay InterruptedException:", e);
			payResult = "{\"returnCode\":\"30099\",\"errMsg\":\"" + e + "\"}";
		}

		Message msg = payManager.handler.obtainMessage(HuaweiPayManager.HANDLE_PAY_RESULT);
		msg.obj = payResult;
		payManager.handler.sendMessage(msg);
	}
}

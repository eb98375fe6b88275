/*
 * Receives bind callbacks for the pay service and publishes the binder into the manager's
 * payService under lock, waking any PayRunnable blocked waiting for it.
 */
package com.huawei.gameservice.sdk.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.gameservice.sdk.util.LogUtil;

final class PayServiceConnection implements ServiceConnection {
	private HuaweiPayManager payManager;
	
	PayServiceConnection(HuaweiPayManager manager) {
		payManager = manager;
	}

    @Override
    public final void onServiceConnected(ComponentName name,
            IBinder service) {
        LogUtil.i(HuaweiPayManager.TAG, "huaweiPayService onServiceConnected 3");
        synchronized (payManager.lock) {
            // notifyAll runs after the assignment and inside the lock, so a waiter sees the new
            // proxy once it reacquires the lock.
            payManager.payService = IHuaweiPayService.Stub.asInterface(service);
            payManager.lock.notifyAll();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    	LogUtil.i(HuaweiPayManager.TAG, "huaweiPayService onServiceDisconnected ");
        synchronized (payManager.lock) {
            // Waiters reacquire the lock only after this block, so they see null and wait again.
            payManager.lock.notifyAll();
            payManager.payService = null;
        }
        // Reset so the next startPay binds anew.
        payManager.serviceBound = false;
    }  
}

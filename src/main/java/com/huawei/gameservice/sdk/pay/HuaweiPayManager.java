/*
 * A singleton that runs one payment through a bound remote pay service. pay stores the activity,
 * parameters and event handler, checks the required parameters and signType, then either posts
 * HANDLE_PAY_ERROR or calls startPay. startPay throttles calls under one second apart, binds the
 * service if no bind is pending, adds player role data, and starts PayRunnable on a new thread,
 * which waits on lock until PayServiceConnection sets payService. Results reach PayHandler as
 * messages. The fields are package-visible because those helper classes read and write them
 * directly.
 */
package com.huawei.gameservice.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Message;

import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.android.hwpay.service.IRemoteServiceCallback;
import com.huawei.gameservice.sdk.constants.PayConstants;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.control.PlayerInfoHolder;
import com.huawei.gameservice.sdk.model.PlayerInfo;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gameservice.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * huawei pay service
 */
public class HuaweiPayManager {
	private static HuaweiPayManager instance;
	final static String TAG = HuaweiPayManager.class.getSimpleName();
	Activity activity = null;
	Map<String, Object> payInfo;
	String errorMsg;
	/**
	 * Guards payService: PayRunnable waits on it and PayServiceConnection notifies on it.
	 */
	final Object lock = new Object();
	IHuaweiPayService payService;//连接成功，返回的service
	/**
	 * Set true before bindService so a repeated startPay does not bind again while connecting;
	 * PayRunnable and onServiceDisconnected clear it.
	 */
	boolean serviceBound = false;
	private long lastClickTime = 0L;
	GameEventHandler eventHandler;
	
	public static synchronized HuaweiPayManager getInstance() {
		if (instance == null) {
			instance = new HuaweiPayManager();
		}
		return instance;
	}
	
	/**
	 * A no-argument Handler takes the Looper of the constructing thread, so whichever thread first
	 * calls getInstance must have one.
	 */
	final Handler handler = new PayHandler(this);

	/**
	 * 支付结果的回调函数
	 */
	IRemoteServiceCallback payCallback =  new PayCallback(this);
	
	ServiceConnection serviceConnection = new PayServiceConnection(this);

	/**
	 * 解析从支付插件返回的结果
	 *
	 * @param payResult 返回结果
	 */
	static Map<String, String> parseResult(String payResult) {
		// returnCode is required: if it is absent or the text is not JSON, the exception is caught
		// and returnCode becomes "-1". Optional keys that are absent or JSON null map to null.
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject resultJson = new JSONObject(payResult);

			map.put("returnCode", resultJson.getString("returnCode"));
			map.put("userName", resultJson.isNull("userName") ? null : resultJson.getString("userName"));
			map.put("errMsg", resultJson.isNull("errMsg") ? null : resultJson.getString("errMsg"));
			map.put("amount", resultJson.isNull("amount") ? null : resultJson.getString("amount"));
			map.put("sign", resultJson.isNull("sign") ? null : resultJson.getString("sign"));
			map.put("orderID", resultJson.isNull("orderID") ? null : resultJson.getString("orderID"));
			map.put("requestId", resultJson.isNull("requestId") ? null : resultJson.getString("requestId"));
			map.put("time", resultJson.isNull("time") ? null : resultJson.getString("time"));
			map.put("isCheckReturnCode", resultJson.isNull("isCheckReturnCode") ? null : resultJson.getString("isCheckReturnCode"));
		} catch (Exception e) {
			LogUtil.e(TAG,"parseResultString:",e);
			map.put("returnCode", "-1");
		}
		return map;
	}

	/**
	 * 开始支付：校验必填参数后发起支付
	 *
	 * @return 是否已发起支付
	 */
	public final boolean pay(Activity ctx, Map<String, Object> payParams,
			GameEventHandler eventHandler) {
		activity = ctx;
		this.eventHandler = eventHandler;
		this.payInfo = payParams;
		// Written into the caller's map, which therefore must accept puts.
		payInfo.put("payPluginVersion", 3);
		errorMsg = null;
		boolean hasParam = true;
		// Each required key must be present, non-empty and a String, since the value is cast; the
		// first failure sets errorMsg and stops the loop.
		for (String key : PayConstants.REQUIRED_PAY_PARAMS) {
			Object value = payInfo.get(key);
			if (value == null) {
				hasParam = false;
				errorMsg = "the param [" + key + "] is null";
            	break;
            }
			String param = (String) value;
            if (param.equals("")) {
                hasParam = false;
                errorMsg = "the param [" + key + "] is null";
                break;
            }
		}
		if (hasParam) {
			// signType is optional, but when present it must equal "RSA256" exactly.
			Object value = payInfo.get("signType");
			if (value != null)
			{
				if (!"RSA256".equals(value)) {
					hasParam = false;
					errorMsg = "the param [signType] is wrong";
				}
			}
		}
		boolean ret = false;
		if (!hasParam) {
			// The error is reported later through PayHandler, which builds a code 4 result from
			// errorMsg, and pay returns false.
			Message message = handler.obtainMessage(HANDLE_PAY_ERROR);
			handler.sendMessage(message);
		} else {
			LogUtil.i(TAG, "enter startPay() payInfo.requestId = " + payInfo.get("requestId") + " huaweiPayService " + payService);
			ret = startPay();
		}
		return ret;
	}
	
	/**
	 * Message codes handled by PayHandler, which also handles codes 2 and 5.
	 */
	static final int HANDLE_PAY_RESULT = 3;
	static final int HANDLE_PAY_ERROR = 4;

	final boolean startPay() {
		long currentTime = System.currentTimeMillis();

		// 两次点击间隔需不少于1秒
		if (Math.abs(currentTime - lastClickTime) < 1000L) {
			LogUtil.i(TAG, "the second click time is less than DOUBLE_CLICK_TIME_LAST");
			return false;
		} else {
			LogUtil.i(TAG, "start to pay, creat a new thread");
			lastClickTime = currentTime;
		}
  	
		// The bind intent uses the interface name as its action, limited to package
		// com.huawei.gamebox.
		if (payService == null && !serviceBound) {
			serviceBound = true;
			Intent intent = new Intent(IHuaweiPayService.class.getName());
			intent.setPackage("com.huawei.gamebox");
			activity.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		} else {
			LogUtil.i(TAG, "isServiceConnected is::" + serviceBound);
		}

		PlayerInfo playerinfo = PlayerInfoHolder.getInstance().getPlayerInfo();
		// Only non-empty role name, level and zone are added to payInfo.
		if (playerinfo != null) {
			if (!StringUtil.isNull(playerinfo.getRoleName_())) {
				payInfo.put("gameRole", playerinfo.getRoleName_());
			}
			if (!StringUtil.isNull(playerinfo.getRoleLevel_())) {
				payInfo.put("gameRank", playerinfo.getRoleLevel_());
			}
			if (!StringUtil.isNull(playerinfo.getZone_())) {
				payInfo.put("gameArea", playerinfo.getZone_());
			}
		}
		// Paying runs on a new thread because PayRunnable blocks until the service connects; true
		// here means started, not paid.
		Thread thread = new Thread(new PayRunnable(this));
		thread.start();
		return true;
	}
}

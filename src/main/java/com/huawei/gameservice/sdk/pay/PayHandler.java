/*
 * Runs on the handler's Looper thread and turns messages into manager actions: code 2 reruns
 * startPay, HANDLE_PAY_RESULT and code 5 carry a raw result string, and HANDLE_PAY_ERROR reports a
 * failed check. Each result path parses the JSON with parseResult, maps returnCode to a PayResult
 * code (0 to 0, 200102 to 6, 30001 to 4 with errorMsg, anything else to 2), passes it to
 * eventHandler and clears errorMsg.
 */
package com.huawei.gameservice.sdk.pay;

import android.os.Handler;
import android.os.Message;

import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.util.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PayHandler extends Handler {
	private HuaweiPayManager payManager;
	
	PayHandler(HuaweiPayManager manager) {
		payManager = manager;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		LogUtil.i(HuaweiPayManager.TAG, "handleMessage  handleMessage:" + msg.what);
        switch (msg.what) {
        case 2:
        	payManager.startPay();
        	break;
        case HuaweiPayManager.HANDLE_PAY_RESULT:
        	Object resultObj = msg.obj;
			String payResult = null;
			// A null result is replaced by returnCode "2", which maps to PayResult code 2.
			if (resultObj == null)
				payResult = "{\"returnCode\":\"2\",\"errMsg\":\" unknow reason.\"}";
			else {
				payResult =(String) resultObj;
				// A result starting with "10000" is not JSON, so it is wrapped as the returnCode
				// with a fixed errMsg and then maps to code 2.
				if (payResult.startsWith("10000")) {
					payResult = "{\"returnCode\":\"" + payResult + "\",\"errMsg\":\" not install huaweipay plugin.\"}";
				}
			}
		
			// Without an eventHandler the result is dropped and errorMsg is kept.
			if (payManager.eventHandler != null) {
				Map<String, String> retMap = HuaweiPayManager.parseResult(payResult);
				PayResult result =  null;
				if ("0".equals(retMap.get("returnCode"))) {
					result = new PayResult(0, retMap);
				} else if ("200102".equals(retMap.get("returnCode"))) {
					result = new PayResult(6, retMap);
				} else if ("30001".equals(retMap.get("returnCode"))) {
					result = new PayResult(4, payManager.errorMsg, retMap);
				} else {
					result = new PayResult(2, retMap);
				}

				payManager.eventHandler.onResult(result);
				payManager.errorMsg = null;
			}
			break;
		case HuaweiPayManager.HANDLE_PAY_ERROR:
			// Builds {"returnCode":"30001"} so parsing takes the 30001 branch, giving code 4 with
			// errorMsg such as "the param [amount] is null".
			JSONObject object = new JSONObject();
			try {
				object.put("returnCode", "30001");
			} catch (JSONException e) {
				LogUtil.e(HuaweiPayManager.TAG, "JsonException:", e);
			}
			if (payManager.eventHandler != null) {
				Map<String, String> retMap = HuaweiPayManager.parseResult(object
						.toString());
				PayResult result =  null;
				if ("0".equals(retMap.get("returnCode"))) {
					result = new PayResult(0, retMap);
				} else if ("200102".equals(retMap.get("returnCode"))) {
					result = new PayResult(6, retMap);
				} else if ("30001".equals(retMap.get("returnCode"))) {
					result = new PayResult(4, payManager.errorMsg, retMap);
				} else {
					result = new PayResult(2, retMap);
				}

				payManager.eventHandler.onResult(result);
				payManager.errorMsg = null;
			}

			break;
		case 5:
			Object obj = msg.obj;
			// Null results here are dropped silently, unlike HANDLE_PAY_RESULT.
			if(obj != null) {
				String resultString = (String) obj;
				if (payManager.eventHandler != null) {
					Map<String, String> retMap = HuaweiPayManager.parseResult(resultString);
					PayResult result =  null;
					if ("0".equals(retMap.get("returnCode"))) {
						result = new PayResult(0, retMap);
					} else if ("200102".equals(retMap.get("returnCode"))) {
						result = new PayResult(6, retMap);
					} else if ("30001".equals(retMap.get("returnCode"))) {
						result = new PayResult(4, payManager.errorMsg, retMap);
					} else {
						result = new PayResult(2, retMap);
					}
					payManager.eventHandler.onResult(result);
					payManager.errorMsg = null;
				}
			}
			break;
		}
	}
}

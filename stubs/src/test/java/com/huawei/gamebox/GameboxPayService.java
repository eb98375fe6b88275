/*
 * Keeps each pay request in lastPayInfo and returns its answer at once from pay, without ever
 * calling the callback.
 */
package com.huawei.gamebox;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.huawei.android.hwpay.service.IHuaweiPayService;
import com.huawei.android.hwpay.service.IRemoteServiceCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for Huawei's pay service in the gamebox app, a billing service that is not rebuilt:
 * it keeps the request and answers unpaid, with the request's requestId and amount.
 */
public class GameboxPayService extends IHuaweiPayService.Stub {
    public static Map lastPayInfo;

    /** Puts the service on the device, as installing the gamebox app would. */
    public static void install(Application application) {
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(IHuaweiPayService.class.getName()).setPackage("com.huawei.gamebox"),
                new ComponentName("com.huawei.gamebox", GameboxPayService.class.getName()),
                new GameboxPayService());
    }

    @Override
    public String pay(Map payInfo, IRemoteServiceCallback callback) {
        lastPayInfo = payInfo;
        try {
            return new JSONObject().put("returnCode", "30000").put("errMsg", "unpaid")
                    .put("requestId", payInfo.get("requestId")).put("amount", payInfo.get("amount")).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}

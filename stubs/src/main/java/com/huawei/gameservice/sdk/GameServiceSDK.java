/*
 * Init checks only appId and payId; login returns init's result.
 */
package com.huawei.gameservice.sdk;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Stand-in for the entry of Huawei's game service (init and sign-in), a sign-in service that is
 * not rebuilt: init succeeds when it is given an app id and a pay id, sign-in only after init.
 */
public final class GameServiceSDK {
    private static boolean initialised;

    public static boolean init(Activity activity, String appId, String payId, String buoySecret) {
        initialised = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(payId);
        return initialised;
    }

    public static boolean login(Activity activity) {
        return initialised;
    }
}

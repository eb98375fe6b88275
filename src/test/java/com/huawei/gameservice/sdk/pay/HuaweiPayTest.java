/*
 * Robolectric tests of Huawei sign-in and pay. Setup launches the game, binds GameboxPayService on
 * the device and hands AndroidBridge a fresh 2048-bit RSA private key, so that each signed request
 * can be checked with the matching public key. Outcomes are read from AppActivity's log after
 * idling the main looper, because every SDK call runs through its handler. payHandlerRules drives
 * HuaweiPayManager's handler directly to pin how each raw answer becomes a PayResult.
 */
package com.huawei.gameservice.sdk.pay;

import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.AndroidBridge;
import com.StartGame;
import com.huawei.gamebox.GameboxPayService;
import com.huawei.gameservice.sdk.constants.PayConstants;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gb.huawei.GlobalParam;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HuaweiPayTest {
    private KeyPair keys;

    @Before
    public void startGame() throws Exception {
        StartGame.launch();
        GameboxPayService.install(RuntimeEnvironment.getApplication());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        // The arguments are app id, pay id, public key, private key and buoy secret, in that
        // order, as the assertions in initThenSignIn bear out.
        AndroidBridge.huaweiSdkInitial("10086", "900086", "public",
                Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.NO_WRAP), "buoy");
    }

    @Test
    public void initThenSignIn() {
        AndroidBridge.huaweiSdkLogin();
        // The SDK calls only run once the main looper is idled, and init is logged before login.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("900086", GlobalParam.PAY_ID);
        assertEquals("buoy", GlobalParam.BUOY_SECRET);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppActivity");
        // init is true because the app id and pay id are non-empty, and login then reports that
        // result.
        assertEquals("init: true", logs.get(0).msg);
        assertEquals("login: true", logs.get(1).msg);
    }

    @Test
    public void payComesBackUnpaidWithASignedRequest() throws Exception {
        // GameboxPayService answers returnCode 30000 with errMsg unpaid, which reaches AppActivity
        // as status 2 with that message.
        AndroidBridge.huaweiSdkPay("player-1", "gems", "6.00");
        assertEquals("pay result: 2 unpaid", StartGame.payResult());
        Map request = GameboxPayService.lastPayInfo;
        StringBuilder content = new StringBuilder();
        // Rebuilds the signed text independently from PayConstants: sorted keys without sign,
        // joined as AppActivity joins them, so verification fails if either side changes its
        // fields or their order.
        String[] names = PayConstants.REQUIRED_PAY_PARAMS.clone();
        Arrays.sort(names);
        for (String key : names) {
            if (!key.equals("sign")) {
                content.append(content.length() == 0 ? "" : "&").append(key).append('=').append(request.get(key));
            }
        }
        // player-1 loses its hyphen, and the rest is digits from the clock.
        assertTrue(((String) request.get("requestId")).matches("player1[0-9]+"));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(keys.getPublic());
        signature.update(content.toString().getBytes("UTF-8"));
        // Verifies against the public half of the key given to huaweiSdkInitial.
        assertTrue(signature.verify(Base64.decode((String) request.get("sign"), Base64.DEFAULT)));
    }

    @Test
    public void payWithoutAmountFailsTheCheck() throws Exception {
        // An empty amount fails the required-key check, giving status 4 with the key named in the
        // message.
        AndroidBridge.huaweiSdkPay("player-1", "gems", "");
        assertEquals("pay result: 4 the param [amount] is null", StartGame.payResult());
    }

    @Test
    public void payHandlerRules() throws Exception {
        // A bare manager whose handler and payCallback are used without going through pay.
        HuaweiPayManager manager = new HuaweiPayManager();
        List<PayResult> results = new ArrayList<>();
        // Collects the results instead of logging them, in the order they are delivered.
        manager.eventHandler = results::add;
        // In order: returnCode 0 gives status 0, returnCode 200102 status 6, plain 100001 a
        // not-installed message, null an unknown-reason message, and non-JSON text status 2 with a
        // null message.
        for (String answer : new String[] { "{\"returnCode\":\"0\"}", "{\"returnCode\":\"200102\"}",
                "100001", null, "not json" }) {
            manager.handler.obtainMessage(HuaweiPayManager.HANDLE_PAY_RESULT, answer).sendToTarget();
        }
        // The callback path posts the same kind of message, so it becomes the sixth result.
        manager.payCallback.onPayResult("{\"returnCode\":\"0\"}");
        // All six messages are handled in the order they were posted, and only during this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, results.get(0).getStatus());
        assertEquals(6, results.get(1).getStatus());
        assertEquals(" not install huaweipay plugin.", results.get(2).getMessage());
        assertEquals(" unknow reason.", results.get(3).getMessage());
        assertEquals(2, results.get(4).getStatus());
        assertNull(results.get(4).getMessage());
        assertEquals(0, results.get(5).getStatus());
    }
}

/*
 * Hosts the game and publishes itself, a clipboard manager and a LocationClient through static
 * fields set in onCreate, which is how AndroidBridge reaches them. Huawei SDK work runs as
 * messages on mHandler on the main looper: 1000 initialises the SDK from GlobalParam, 1002 signs
 * in, and 1001 pays with a request built from the values stored by the last updatePayParment. The
 * pay outcome comes back to payHandler, which only logs it, and the tests read that log line.
 * mHandler is null until onCreate runs, so no message can be sent before then.
 */
package org.cocos2dx.cpp;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.huawei.gameservice.sdk.GameServiceSDK;
import com.huawei.gameservice.sdk.control.GameEventHandler;
import com.huawei.gameservice.sdk.model.PayResult;
import com.huawei.gameservice.sdk.pay.HuaweiPayManager;
import com.huawei.gameservice.sdk.util.LogUtil;
import com.huawei.gb.huawei.GlobalParam;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity; AndroidBridge reaches the device and the Huawei SDK through it.
 */
public class AppActivity extends Cocos2dxActivity {
    private static final String TAG = "AppActivity";

    /**
     * Replaced on every onCreate, so it holds the most recently created instance.
     */
    public static AppActivity appActivity;
    public static ClipboardManager clipManager;
    public static LocationClient mLocationClient;

    /**
     * Written together by updatePayParment and read by payRequest; userid must be non-null by
     * then, because payRequest calls replaceAll on it.
     */
    private String userid;
    private String paytype;
    private String pb;

    private final GameEventHandler payHandler = new GameEventHandler() {
        @Override
        public void onResult(PayResult result) {
            LogUtil.i(TAG, "pay result: " + result.getStatus() + " " + result.getMessage());
        }
    };

    public Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        clipManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mLocationClient = new LocationClient(this);
        // Bound to the main looper explicitly, so a message sent from any thread runs its SDK call
        // on the UI thread; AndroidBridgeTest checks this looper.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1000:
                    LogUtil.i(TAG, "init: " + GameServiceSDK.init(AppActivity.this,
                            GlobalParam.APP_ID, GlobalParam.PAY_ID, GlobalParam.BUOY_SECRET));
                    break;
                case 1001:
                    // payRequest runs here, when the message is handled, so it uses whatever
                    // updatePayParment stored last before that moment.
                    HuaweiPayManager.getInstance().pay(AppActivity.this, payRequest(), payHandler);
                    break;
                case 1002:
                    LogUtil.i(TAG, "login: " + GameServiceSDK.login(AppActivity.this));
                    break;
                }
            }
        };
    }

    /**
     * Only stores the values; no pay starts until message 1001 is handled.
     */
    public void updatePayParment(String userid, String paytype, String pb) {
        this.userid = userid;
        this.paytype = paytype;
        this.pb = pb;
    }

    /**
     * The request for the last updatePayParment, signed with PAY_RSA_PRIVATE over the required
     * fields sorted by key; sign stays unset when it cannot be made.
     */
    private Map<String, Object> payRequest() {
        // TreeMap keeps the keys sorted as Strings, uppercase before lowercase, so the signed text
        // is always amount, applicationID, productDesc, productName, requestId, userID.
        Map<String, String> fields = new TreeMap<String, String>();
        // userID carries the pay id, and the product name is also used as the description.
        fields.put("userID", GlobalParam.PAY_ID);
        fields.put("applicationID", GlobalParam.APP_ID);
        fields.put("amount", pb);
        fields.put("productName", paytype);
        fields.put("productDesc", paytype);
        // Non-alphanumerics are stripped from userid and the clock millis appended, e.g. player-1
        // at millis 1234 gives player11234.
        fields.put("requestId", userid.replaceAll("[^A-Za-z0-9]", "") + System.currentTimeMillis());
        // Copied before sign, extReserved and signType are added, so only the six fields above are
        // signed.
        Map<String, Object> request = new HashMap<String, Object>(fields);
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // Joins key=value pairs with &, with no leading &, e.g.
            // amount=6.00&applicationID=10086&...; a null value is appended as the text null.
            content.append(content.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            // PAY_RSA_PRIVATE must be Base64 of a PKCS#8 encoded RSA private key, the form that
            // Key.getEncoded gives in the tests.
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(GlobalParam.PAY_RSA_PRIVATE, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 signature on one line with no line breaks.
            request.put("sign", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (Exception e) {
            LogUtil.e(TAG, "sign:", e);
        }
        // extReserved keeps the raw userid, while requestId holds the stripped form.
        request.put("extReserved", userid);
        request.put("signType", "RSA256");
        return request;
    }
}

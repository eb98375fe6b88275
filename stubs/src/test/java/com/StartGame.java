/*
 * launch builds whichever activity the launch intent names, placeDevice seeds one provider's last
 * fix plus a geocoder answer, and payResult polls AppActivity's log between main looper idles,
 * returning null if no pay result appears.
 */
package com;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;

import com.huawei.gamebox.GameboxPayService;

import java.security.KeyPairGenerator;
import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game on the Robolectric device as Android does, then calls AndroidBridge as the
 * game's native code does and prints what each call gave back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    /** Launches the package's launcher activity from its launch intent. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Puts the device at a place that its provider finds and the geocoder names. */
    public static void placeDevice(String provider, String locality, String line) {
        Location location = new Location(provider);
        location.setLatitude(30.27);
        location.setLongitude(120.15);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(provider, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality(locality);
        address.setAddressLine(0, line);
        DeviceGeocoder.addresses.add(address);
    }

    /** Idles the main looper until AppActivity logs a pay result, for at most five seconds. */
    public static String payResult() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppActivity")) {
                if (item.msg.startsWith("pay result")) {
                    return item.msg;
                }
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        placeDevice(LocationManager.GPS_PROVIDER, "Hangzhou", "1 West Lake Road, Hangzhou");
        GameboxPayService.install(RuntimeEnvironment.getApplication());

        System.out.println("started: " + launch());
        AndroidBridge.getQGLocation();
        System.out.println("getQGLocation -> native side got: " + NativeSide.name + " / " + NativeSide.address);
        AndroidBridge.copyUrl("https://example.com/invite");
        System.out.println("copyUrl -> clipboard: " + AppActivity.clipManager.getPrimaryClip().getItemAt(0).getText());
        AndroidBridge.gotoUpdate("com.android.vending:org.cocos2dx.cpp");
        Intent store = shadowOf(AppActivity.appActivity).getNextStartedActivity();
        System.out.println("gotoUpdate -> started: " + store.getData() + " in " + store.getPackage());

        // Echoes Android log lines to standard output, so the SDK's own logging shows during the
        // run.
        ShadowLog.stream = System.out;
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(2048);
        String privateKey = Base64.encodeToString(keys.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        AndroidBridge.huaweiSdkInitial("10086", "900086", "", privateKey, "buoy");
        AndroidBridge.huaweiSdkLogin();
        AndroidBridge.huaweiSdkPay("player1", "60 gems", "6.00");
        System.out.println("huaweiSdkPay -> " + payResult());
    }
}

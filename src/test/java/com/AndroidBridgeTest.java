/*
 * Robolectric tests that start the game from its launch intent and call AndroidBridge's static
 * entry points as native code would. They check the clipboard, the intent started for the store,
 * and what reaches NativeSide. Each test gets a fresh activity from StartGame.launch, and the
 * location tests rely on NativeSide starting each test with nulls.
 */
package com;

import android.content.Intent;
import android.location.LocationManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidBridgeTest {
    private AppActivity activity;

    @Before
    public void startGame() throws Exception {
        activity = (AppActivity) StartGame.launch();
    }

    @Test
    public void gameStartsFromItsLaunchIntent() {
        // onCreate must have stored this instance in the static field that AndroidBridge uses.
        assertSame(activity, AppActivity.appActivity);
        assertEquals(activity.getMainLooper(), activity.mHandler.getLooper());
    }

    @Test
    public void copyUrlLeavesTheUrlOnTheClipboard() {
        AndroidBridge.copyUrl("https://example.com/a");
        assertEquals("url", AppActivity.clipManager.getPrimaryClip().getDescription().getLabel());
        assertEquals("https://example.com/a", AppActivity.clipManager.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void gotoUpdateOpensTheStorePage() {
        ShadowActivity shadow = shadowOf(activity);
        // The argument is the store package and the app id, split at one colon; the app id goes
        // into a market details link and the store package becomes the intent's package.
        AndroidBridge.gotoUpdate("com.store:com.game");
        Intent intent = shadow.getNextStartedActivity();
        assertEquals("market://details?id=com.game", intent.getDataString());
        assertEquals("com.store", intent.getPackage());
        // An empty store part still opens the link, with no package set.
        AndroidBridge.gotoUpdate(":com.game");
        assertNull(shadow.getNextStartedActivity().getPackage());
        // Three parts, an empty app id or no colon start nothing, so the queue stays empty.
        AndroidBridge.gotoUpdate("com.store:com.game:x");
        AndroidBridge.gotoUpdate("com.store:");
        AndroidBridge.gotoUpdate("com.game");
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void locationReachesTheNativeSide() {
        // Only the network provider has a fix, so this covers the fallback from GPS to network.
        StartGame.placeDevice(LocationManager.NETWORK_PROVIDER, "Beijing", "1 Chang'an Avenue");
        AndroidBridge.getQGLocation();
        assertEquals("Beijing", NativeSide.name);
        assertEquals("1 Chang'an Avenue", NativeSide.address);
    }

    @Test
    public void noLocationHandsNothingOn() {
        // With no fix the callback never runs, so name keeps the null it started with.
        AndroidBridge.getQGLocation();
        assertNull(NativeSide.name);
    }
}

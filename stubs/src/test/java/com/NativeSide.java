/*
 * Keeps the last location given to native code; reset clears it.
 */
package com;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the game's native code, which is not part of this project: it keeps what
 * AndroidBridge.onLocationCallback hands it.
 */
@Implements(AndroidBridge.class)
public class NativeSide {
    public static String name;
    public static String address;

    @Implementation
    protected static void onLocationCallback(String name, String address) {
        NativeSide.name = name;
        NativeSide.address = address;
    }

    @Resetter
    public static void reset() {
        name = null;
        address = null;
    }
}

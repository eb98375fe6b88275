/*
 * Ignores coordinates and maxResults; every Geocoder returns this one list.
 */
package com;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the device's geocoding: every Geocoder answers with the addresses set here.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    public static List<Address> addresses = new ArrayList<>();

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }

    @Resetter
    public static void reset() {
        addresses = new ArrayList<>();
    }
}

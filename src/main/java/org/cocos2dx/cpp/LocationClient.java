/*
 * Reads the device's last known fix, GPS first and then network, has Geocoder name it as at most
 * one address, and passes that address's locality and first line to
 * AndroidBridge.onLocationCallback. Without a fix or an address, nothing is sent. Any exception,
 * such as a SecurityException for a missing location permission or a geocoder failure, is printed
 * and swallowed, so the caller never learns why no callback came.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.AndroidBridge;

import java.util.List;

/**
 * Names the device's last known place and hands it to the game's native code.
 */
public class LocationClient {
    private final Context context;

    public LocationClient(Context context){
        this.context = context;
    }

    public void start(){
        try{
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null)
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null)
                return;
            // Geocoder.getFromLocation is synchronous, so start blocks its caller until the lookup
            // returns.
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty())
                return;
            Address address = addresses.get(0);
            AndroidBridge.onLocationCallback(address.getLocality(), address.getAddressLine(0));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

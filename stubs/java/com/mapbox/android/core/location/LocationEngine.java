/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.android.core.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands on to Android's LocationManager: once updates are requested, each location that the GPS
 * or the network provider reports reaches every listener's onLocationChanged. A listener that is
 * added hears onConnected when the main thread is free.
 */
public class LocationEngine implements LocationListener {
    private final LocationManager locationManager;
    private final List<LocationEngineListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationEngine(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addLocationEngineListener(final LocationEngineListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onConnected();
                }
            }
        });
    }

    public void removeLocationEngineListener(LocationEngineListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.getAllProviders().contains(provider)) {
                // Fixed at 1000 ms and no minimum distance here; Mapbox's engine takes interval,
                // displacement and priority from its setters.
                locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
            }
        }
    }

    public void deactivate() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        for (LocationEngineListener listener : new ArrayList<>(listeners)) {
            listener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}

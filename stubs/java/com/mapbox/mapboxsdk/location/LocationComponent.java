/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.android.core.location.LocationEngine;

/**
 * Shows the device's position on the map; activating it starts its location engine.
 */
public class LocationComponent {
    private LocationEngine locationEngine;

    /**
     * The options go unused here; Mapbox draws the position by them.
     */
    public void activateLocationComponent(Context context, LocationComponentOptions options) {
        locationEngine = new LocationEngine(context);
    }

    public LocationEngine getLocationEngine() {
        return locationEngine;
    }

    public void setCameraMode(int cameraMode) {
    }

    public void setRenderMode(int renderMode) {
    }
}

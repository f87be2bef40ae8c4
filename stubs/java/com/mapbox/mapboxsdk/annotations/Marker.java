/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

/**
 * A marker on the map, made by MapboxMap.addMarker from its options.
 */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public String getTitle() {
        return options.title;
    }

    public LatLng getPosition() {
        return options.position;
    }
}

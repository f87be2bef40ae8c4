/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerOptions {
    LatLng position;
    Icon icon;
    String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}

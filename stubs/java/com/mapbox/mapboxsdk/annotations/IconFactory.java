/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;

public class IconFactory {
    private static final IconFactory INSTANCE = new IconFactory();

    public static IconFactory getInstance(Context context) {
        return INSTANCE;
    }

    public Icon fromResource(int resourceId) {
        // Id ignored and no bitmap made, unlike Mapbox.
        return new Icon();
    }
}

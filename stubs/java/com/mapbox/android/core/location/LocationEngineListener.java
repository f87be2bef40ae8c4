/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.android.core.location;

import android.location.Location;

public interface LocationEngineListener {
    void onConnected();

    void onLocationChanged(Location location);
}

/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.mapboxsdk.location;

import android.content.Context;

/**
 * How the device's position is drawn; nothing draws it here.
 */
public class LocationComponentOptions {

    public static Builder builder(Context context) {
        return new Builder();
    }

    public static class Builder {
        /**
         * Settings are dropped here; Mapbox's builder keeps each for the built options.
         */
        public Builder trackingGesturesManagement(boolean trackingGesturesManagement) {
            return this;
        }

        public Builder accuracyColor(int accuracyColor) {
            return this;
        }

        public LocationComponentOptions build() {
            return new LocationComponentOptions();
        }
    }
}

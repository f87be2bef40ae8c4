/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api.reversegeocode;

import com.mmi.services.api.Place;
import com.mmi.services.api.PlaceResponse;
import com.mmi.services.api.Places;

import java.util.Collections;

import retrofit2.Callback;

/**
 * Gives the known place nearest a point.
 */
public class MapmyIndiaReverseGeoCode {
    private final double latitude;
    private final double longitude;

    private MapmyIndiaReverseGeoCode(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void enqueueCall(Callback<PlaceResponse> callback) {
        Place place = Places.nearest(latitude, longitude);
        Places.reply(new PlaceResponse(Collections.singletonList(place)), place != null)
                .enqueue(callback);
    }

    public static class Builder {
        private double latitude;
        private double longitude;

        public Builder setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
            return this;
        }

        public MapmyIndiaReverseGeoCode build() {
            return new MapmyIndiaReverseGeoCode(latitude, longitude);
        }
    }
}

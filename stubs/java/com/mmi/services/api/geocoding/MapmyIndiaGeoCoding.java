/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api.geocoding;

import com.mmi.services.api.Place;
import com.mmi.services.api.Places;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

/**
 * Gives the coordinates of the known place of that name or address.
 */
public class MapmyIndiaGeoCoding {
    private final String address;

    private MapmyIndiaGeoCoding(String address) {
        this.address = address;
    }

    public void enqueueCall(Callback<GeoCodeResponse> callback) {
        Place place = Places.named(address);
        List<GeoCode> results = new ArrayList<>();
        if (place != null) {
            GeoCode geoCode = new GeoCode();
            geoCode.latitude = place.getLatitude();
            geoCode.longitude = place.getLongitude();
            geoCode.formattedAddress = place.getFormattedAddress();
            results.add(geoCode);
        }
        Places.reply(new GeoCodeResponse(results), place != null).enqueue(callback);
    }

    public static class Builder {
        private String address = "";

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public MapmyIndiaGeoCoding build() {
            return new MapmyIndiaGeoCoding(address);
        }
    }
}

/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api.geocoding;

import java.util.List;

public class GeoCodeResponse {
    private final List<GeoCode> results;

    public GeoCodeResponse(List<GeoCode> results) {
        this.results = results;
    }

    public List<GeoCode> getResults() {
        return results;
    }
}

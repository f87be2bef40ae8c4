/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api;

import java.util.List;

public class PlaceResponse {
    private final List<Place> places;

    public PlaceResponse(List<Place> places) {
        this.places = places;
    }

    public List<Place> getPlaces() {
        return places;
    }
}

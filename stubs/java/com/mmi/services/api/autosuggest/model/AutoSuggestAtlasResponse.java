/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api.autosuggest.model;

import com.mmi.services.api.Place;

import java.util.ArrayList;

public class AutoSuggestAtlasResponse {
    private final ArrayList<Place> suggestedLocations;

    public AutoSuggestAtlasResponse(ArrayList<Place> suggestedLocations) {
        this.suggestedLocations = suggestedLocations;
    }

    public ArrayList<Place> getSuggestedLocations() {
        return suggestedLocations;
    }
}

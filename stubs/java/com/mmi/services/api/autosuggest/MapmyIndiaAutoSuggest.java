/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api.autosuggest;

import com.mmi.services.api.Places;
import com.mmi.services.api.autosuggest.model.AutoSuggestAtlasResponse;

import retrofit2.Callback;

/**
 * Suggests the known places whose name contains the typed text.
 */
public class MapmyIndiaAutoSuggest {
    private final String query;

    private MapmyIndiaAutoSuggest(String query) {
        this.query = query;
    }

    public void enqueueCall(Callback<AutoSuggestAtlasResponse> callback) {
        Places.reply(new AutoSuggestAtlasResponse(Places.containing(query)), true).enqueue(callback);
    }

    /**
     * Generic because the app builds it as {@code new Builder<>()}; the type is not used.
     */
    public static class Builder<T> {
        private String query = "";

        public Builder<T> setQuery(String query) {
            this.query = query;
            return this;
        }

        public MapmyIndiaAutoSuggest build() {
            return new MapmyIndiaAutoSuggest(query);
        }
    }
}

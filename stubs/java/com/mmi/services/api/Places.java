/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.mock.Calls;

/**
 * The places the stand-in knows, and the three look-ups the app makes over them.
 */
public final class Places {
    private static List<Place> all;

    private Places() {
    }

    static synchronized List<Place> all() {
        if (all == null) {
            try (Reader reader = new InputStreamReader(
                    Places.class.getResourceAsStream("/stubs/places.json"), StandardCharsets.UTF_8)) {
                all = Arrays.asList(new Gson().fromJson(reader, Place[].class));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("stubs/places.json cannot be read", e);
            }
        }
        return all;
    }

    /**
     * The place nearest the point; distances compare as on a flat map, which is close enough
     * within a city.
     */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : all()) {
            double dLat = place.getLatitude() - latitude;
            double dLng = (place.getLongitude() - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /**
     * The places whose name contains the query, in any letter case.
     */
    public static ArrayList<Place> containing(String query) {
        ArrayList<Place> found = new ArrayList<>();
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        for (Place place : all()) {
            if (place.getPlaceName().toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(place);
            }
        }
        return found;
    }

    /**
     * The place of that name or address, or null.
     */
    public static Place named(String nameOrAddress) {
        for (Place place : all()) {
            if (place.getPlaceName().equalsIgnoreCase(nameOrAddress.trim())
                    || place.getFormattedAddress().equalsIgnoreCase(nameOrAddress.trim())) {
                return place;
            }
        }
        return null;
    }

    /**
     * A finished call: 200 with the body, or 404 when nothing was found.
     */
    public static <T> Call<T> reply(T body, boolean found) {
        return found ? Calls.response(body)
                : Calls.response(Response.<T>error(404, ResponseBody.create(null, "not found")));
    }
}

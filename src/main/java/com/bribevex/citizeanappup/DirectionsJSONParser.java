/*
 * Turns a directions reply into one list of string maps per route, for a caller to walk in order:
 * the first two entries carry the first leg's distance and duration text, and every later entry is
 * one decoded point. parse drives the loops over routes, legs and steps. entry builds the one-key
 * maps, and decodePoly expands each step's encoded polyline into degree pairs.
 */
package com.bribevex.citizeanappup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a directions reply ({"routes":[{"legs":[{"distance":{"text"},"duration":{"text"},
 * "steps":[{"polyline":{"points"}}]}]}]}) into one list per route: a map with "distance", a map
 * with "duration", then one map with "lat" and "lng" per point of the route's steps.
 */
public class DirectionsJSONParser {

    /**
     * A missing key or a wrong type throws JSONException, so one bad route fails the whole parse.
     * Only leg 0 adds distance and duration, and the points of all legs go into the same list. A
     * two-leg route therefore gives 2 header maps followed by the points of both legs.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) throws JSONException {
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes = jObject.getJSONArray("routes");
        for (int i = 0; i < jRoutes.length(); i++) {
            List<HashMap<String, String>> path = new ArrayList<>();
            JSONArray jLegs = jRoutes.getJSONObject(i).getJSONArray("legs");
            for (int j = 0; j < jLegs.length(); j++) {
                JSONObject leg = jLegs.getJSONObject(j);
                if (j == 0) {
                    path.add(entry("distance", leg.getJSONObject("distance").getString("text")));
                    path.add(entry("duration", leg.getJSONObject("duration").getString("text")));
                }
                JSONArray jSteps = leg.getJSONArray("steps");
                for (int k = 0; k < jSteps.length(); k++) {
                    String points = jSteps.getJSONObject(k).getJSONObject("polyline").getString("points");
                    for (double[] point : decodePoly(points)) {
                        HashMap<String, String> hm = entry("lat", Double.toString(point[0]));
                        hm.put("lng", Double.toString(point[1]));
                        path.add(hm);
                    }
                }
            }
            routes.add(path);
        }
        return routes;
    }

    private static HashMap<String, String> entry(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Decodes an encoded polyline: each coordinate is the change from the previous one, in units
     * of 1e-5 degrees, zig-zag signed and written in 5-bit groups offset by 63.
     */
    private static List<double[]> decodePoly(String encoded) {
        List<double[]> poly = new ArrayList<>();
        // Running totals that start at zero, so the first decoded pair is the absolute position
        // and every later pair adds to it.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int c = 0; c < 2; c++) {
                int shift = 0, result = 0, b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // Undoes the zig-zag sign, where an odd result means negative: 3 gives ~1 = -2,
                // while 4 gives 2.
                delta[c] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            // Dividing by 1E5 turns units into degrees: a running total of 2685050 gives 26.8505.
            poly.add(new double[]{lat / 1E5, lng / 1E5});
        }
        return poly;
    }
}

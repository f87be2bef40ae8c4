/*
 * Stand-in for the map-services client (a REST client of a mapping company's server that can't be
 * had here): a small working replacement that answers from the places listed in stubs/data/places.json.
 */
package com.mmi.services.api;

/**
 * A named place with its address and coordinates.
 */
public class Place {
    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getPlaceName() {
        return name;
    }

    public String getFormattedAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

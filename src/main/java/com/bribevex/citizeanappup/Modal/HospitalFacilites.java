/*
 * Carries one facility row that Gson fills from JSON keys, with read-only getters and no setters.
 * Every value stays a string, coordinates and distance included, so callers must parse Latitude
 * and Longitude themselves and split Phone on commas.
 */
package com.bribevex.citizeanappup.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One blood bank from a JSON response. Available_WithQty lists the groups it holds with their
 * units, and Phone may hold several numbers separated by commas.
 */
public class HospitalFacilites implements Serializable {

    /**
     * The field names keep the JSON keys' spelling and case, but it is the SerializedName values,
     * not the Java names, that decide which keys are read.
     */
    @SerializedName("HospName")
    @Expose
    private String HospName;

    @SerializedName("Latitude")
    @Expose
    private String Latitude;

    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    /**
     * ETA and Distance arrive as display text and are not converted to numbers here.
     */
    @SerializedName("ETA")
    @Expose
    private String ETA;

    @SerializedName("Distance")
    @Expose
    private String Distance;

    @SerializedName("Phone")
    @Expose
    private String Phone;

    @SerializedName("Available_WithQty")
    @Expose
    private String Available_WithQty;

    @SerializedName("LastUpdate")
    @Expose
    private String LastUpdate;

    @SerializedName("Type")
    @Expose
    private String Type;

    public String getHospName() {
        return HospName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public String getETA() {
        return ETA;
    }

    public String getDistance() {
        return Distance;
    }

    public String getPhone() {
        return Phone;
    }

    public String getAvailable_WithQty() {
        return Available_WithQty;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public String getType() {
        return Type;
    }
}

/*
 * Keeps lat, lang and address in static fields behind instance getters and setters. Every instance
 * therefore shares one set of values, and each value stays null until it is set.
 */
package com.bribevex.citizeanappup;

import android.app.Application;

public class GetLocationDetails extends Application {
    public static String lat;
    public static String lang;
    public static String address;

    public String getLat() {
        return lat;
    }

    public void setLat(String latt) {
        lat = latt;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String langd) {
        lang = langd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String add) {
        address = add;
    }

}

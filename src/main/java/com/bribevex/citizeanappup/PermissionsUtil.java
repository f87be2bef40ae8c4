/*
 * Checks each of six location, camera, phone and storage permissions, then requests in a single
 * dialog only those not yet granted.
 */
package com.bribevex.citizeanappup;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks, with request code 1, for the permissions the app needs and does not hold yet. The
 * screens' onRequestPermissionsResult handle code 1.
 */
public class PermissionsUtil {

    /**
     * This order is the order of the names passed to requestPermissions, and so the order of the
     * results array in the callback.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void askPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Only missing permissions are collected, so an app that already holds all six shows
            // no dialog and gets no callback for code 1.
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}

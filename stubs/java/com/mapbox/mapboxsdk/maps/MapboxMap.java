/*
 * Stand-in for the map SDK (a vendor fork of Mapbox), which no registry serves: a plain
 * replacement with only what the dashboard calls, so that its map code runs. It draws no map.
 */
package com.mapbox.mapboxsdk.maps;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The map: it keeps the markers added to it, the camera's last move and its location component.
 * It shows no info windows.
 */
public class MapboxMap {
    private final List<Marker> markers = new ArrayList<>();
    private final LocationComponent locationComponent = new LocationComponent();
    private CameraUpdate camera;

    public interface InfoWindowAdapter {
        @Nullable
        View getInfoWindow(@NonNull Marker marker);
    }

    /**
     * Minimum zoom and padding are ignored here; Mapbox applies both to the camera.
     */
    public void setMinZoomPreference(double minZoom) {
    }

    public void setPadding(int left, int top, int right, int bottom) {
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    /**
     * The adapter is dropped, so no info window ever shows, unlike Mapbox.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public CameraUpdate getCamera() {
        return camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
    }
}

// Stand-in for Google Maps (play-services-maps), which needs Google Play services and AndroidX.
// It keeps the map's state (markers, type, camera) and writes it into the fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;
    private static final String[] TYPE_NAMES = { "None", "Normal", "Satellite", "Terrain", "Hybrid" };

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<Marker>();
    private int mapType = MAP_TYPE_NORMAL;
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2;
    private OnInfoWindowClickListener infoWindowClickListener;
    private TextView view;

    void show(TextView view) {
        this.view = view;
        update();
    }

    /** Writes the state into the view. */
    public void update() {
        if (view == null) {
            return;
        }
        StringBuilder text = new StringBuilder(TYPE_NAMES[mapType] + " map at " + cameraTarget + ", zoom " + cameraZoom);
        for (Marker marker : markers) {
            text.append("\nMarker at ").append(marker.getPosition());
            if (marker.isInfoWindowShown()) {
                text.append("\n").append(marker.getTitle()).append("\n").append(marker.getSnippet());
            }
        }
        view.setText(text);
    }

    void clickInfoWindow() {
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown() && infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        update();
        return marker;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        update();
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        if (!Float.isNaN(update.zoom)) {
            cameraZoom = update.zoom;
        }
        update();
    }

    /**
     * Jumps to the new camera at once, unlike Google Maps, which animates the move over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}

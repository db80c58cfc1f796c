// Stand-in for Google Maps (play-services-maps), which needs Google Play services and AndroidX.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /**
     * Other markers' windows stay shown, unlike Google Maps, which shows one at a time.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        map.update();
    }
}

// Stand-in for Google Maps' Marker (a renderer): a marker added to the in-memory map; it never shows an info window.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    /**
     * Reads the options it was built from, so a later position() on them moves this marker, unlike
     * Google Maps, where an added marker doesn't follow its options.
     */
    public LatLng getPosition() {
        return options.position;
    }

    public boolean isInfoWindowShown() {
        return false;
    }
}

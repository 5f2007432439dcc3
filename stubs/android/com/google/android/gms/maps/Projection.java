// Stand-in for Google Maps' Projection (a renderer): Web Mercator pixels at the camera's zoom, the camera target at the centre of the map view.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraUpdate camera;
    private final int width;
    private final int height;

    Projection(CameraUpdate camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double scale = 256 * Math.pow(2, camera.zoom);
        return new Point((int) Math.round(width / 2.0 + (x(location) - x(camera.target)) * scale),
                (int) Math.round(height / 2.0 + (y(location) - y(camera.target)) * scale));
    }

    private static double x(LatLng location) {
        return location.longitude / 360 + 0.5;
    }

    private static double y(LatLng location) {
        double sin = Math.sin(Math.toRadians(location.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}

package com.solrevan.custome.infowindow;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapWrapperLayout extends RelativeLayout {
    private GoogleMap map;
    private Marker marker;
    private View infoWindow;
    private int verticalOffset;

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(GoogleMap map, int bottomOffsetPixels) {
        this.map = map;
        this.verticalOffset = bottomOffsetPixels;
    }

    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        // Forwarding happens only when marker, map and infoWindow are all set and the marker's
        // info window is shown.
        if (marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
            // Make a copy of the MotionEvent and adjust its location
            // so it is relative to the infoWindow left top corner
            Point point = map.getProjection().toScreenLocation(marker.getPosition());
            MotionEvent copy = MotionEvent.obtain(event);

            // Example: marker at (300, 500), window 200×100, verticalOffset 20. A touch at (250,
            // 400) becomes (50, 20) in window coordinates.
            copy.offsetLocation(
                    -point.x + (infoWindow.getWidth() / 2),
                    -point.y + (infoWindow.getHeight() + verticalOffset));
            try {
                handled = infoWindow.dispatchTouchEvent(copy);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // The map receives the event only if the info window did not consume it.
        return handled || super.dispatchTouchEvent(event);
    }
}

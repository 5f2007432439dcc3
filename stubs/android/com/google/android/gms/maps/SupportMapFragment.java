// Stand-in for Google Maps' SupportMapFragment (a renderer): an empty view; getMapAsync hands over one in-memory GoogleMap on the main looper while the fragment is added.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new FrameLayout(inflater.getContext());
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A callback that runs while the fragment is not added is dropped, and no map is
            // handed over later.
            if (isAdded()) {
                callback.onMapReady(map);
            }
        });
    }
}

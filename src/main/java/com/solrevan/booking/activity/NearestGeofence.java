/*
 * Shows a map and draws the geofence areas that the server returns for the user's current
 * coordinates. onCreate asks the map fragment for its map. onMapReady stores it, applies a grey
 * style, places a bike marker at a fixed point, centres the camera there, and only then sends the
 * geofence request. The reply is matched by tag in onFailure and handed to drawGeofences, which
 * turns each area's points into one filled polygon on the stored map.
 */
package com.solrevan.booking.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseAuthActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import com.solrevan.R;

import id.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;

import geo.GeoPoint;
import geofence.GeofenceArea;
import geofence.GeofenceResponse;

public class NearestGeofence extends BaseAuthActivity implements OnMapReadyCallback, ApiResponseListener{
    /**
     * Set in onMapReady; drawGeofences relies on it, which holds because the request is sent only
     * after the map is ready.
     */
    private GoogleMap googleMap;
    /**
     * onFailure draws only replies that carry this tag.
     */
    String geofenceTag = "geofence";

    /**
     * Latitude and longitude are read from AppUtils at the time of the call and turned into text
     * by the "" + concatenation.
     */
    private void setupDefaults() {
        setupLocation(NearestGeofence.this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AppUtils.preferences.getString("userId", ""));
        params.put("latitude", "" + AppUtils.latitude);
        params.put("longitude", "" + AppUtils.longitude);
        // The dialog is hidden in onSuccess or, for this tag, in onFailure.
        showLoadingDialog(this);
        ApiClient.post(this, ApiUrls.geofenceUrl, params, geofenceTag, this);
    }

    /**
     * Each area becomes one polygon whose vertices follow the order of its points, with a 2 pixel
     * outline and a fill taken from color resources. A null area list or point list throws, and
     * onFailure catches and prints the exception.
     */
    private void drawGeofences(String response) {
        GeofenceResponse geofence = new Gson().fromJson(response, GeofenceResponse.class);
        ArrayList<GeofenceArea> areas = new ArrayList<>();
        PolygonOptions polygonOptions;
        ArrayList<GeoPoint> points = new ArrayList<>();

        areas = geofence.getAreas();
        for (int i = 0; i < areas.size(); i++) {
            polygonOptions = new PolygonOptions();
            points.clear();
            points = areas.get(i).getPoints();
            for (int j = 0; j < points.size();j++){
                Log.e("add_polyling__ ", "(" + i + ")" +points.get(j).getLatitude()+" : "+points.get(j).getLongitude());
                polygonOptions.add(new LatLng(points.get(j).getLatitude(),points.get(j).getLongitude()));
            }
            polygonOptions.strokeColor(getResources().getColor(R.color.refereal_bg_middle));
            polygonOptions.strokeWidth(2f);
            polygonOptions.fillColor(getResources().getColor(R.color.color_geofence_area_bg));
            // Each polygon is added as soon as it is built, so areas drawn before a failing one
            // stay on the map.
            googleMap.addPolygon(polygonOptions);
        }
    }
    @Override
    public void onSuccess(String message, String tag) {
        hideLoadingDialog();
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to hold a SupportMapFragment with id map; getMapAsync calls onMapReady on
        // this activity once the map is usable.
        setContentView(R.layout.activity_geofence);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }
    /**
     * The geofence reply arrives here, with the JSON in response. Drawing errors are logged, not
     * shown.
     */
    @Override
    public void onFailure(String response, String tag) {
        if (tag.equals(geofenceTag)) {
            hideLoadingDialog();
            try {
                drawGeofences(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // If the raw style resource is missing, the exception is printed and the map keeps its
        // default look.
        try {
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json_grey_water));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // The marker and the camera target use the same fixed coordinates, not the user's
        // location.
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(30.3866504, -91.233646))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_bike)));

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.3866504, -91.233646), AppUtils.mapZoom));
        // The request goes out only now, after the map is stored, so the reply has a map to draw
        // on.
        setupDefaults();

    }
}

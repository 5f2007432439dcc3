/*
 * Shows the signed-in user's affiliated geofence areas on a Google map, along with the partner's
 * details. onCreate binds the views and requests the map asynchronously. onMapReady stores the
 * map, styles it, centres it on AppUtils' position and only then sends the request, so every later
 * drawing step can rely on map being set. A reply that reaches onFailure with this screen's tag is
 * parsed into a GeofenceResponse and drawn as one polygon per location, with a pin wherever
 * coordinates are given. markerIndexMap ties each pin to its position in locations, so tapping a
 * pin shows that location's name and moves the camera to it.
 */
package com.solrevan.profile.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseAuthActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.solrevan.R;

import model.GeofenceLocation;
import model.GeofenceResponse;
import geo.GeoPoint;

import id.AppUtils;
import id.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AffilatedGeofenceActivity extends BaseAuthActivity implements OnMapReadyCallback, ApiResponseListener {

    @BindView(R.id.tvPartnerName)
    TextView tvPartnerName;
    @BindView(R.id.tvAffilatedHourlyRate)
    TextView tvAffilatedHourlyRate;
    @BindView(R.id.tvExpirationDate)
    TextView tvExpirationDate;
    @BindView(R.id.tvAffilatedLocationName)
    TextView tvAffilatedLocationName;
    @BindView(R.id.rlNoInternet)
    RelativeLayout rlNoInternet;
    @BindView(R.id.lavNoInternet)
    LottieAnimationView lavNoInternet;
    @BindView(R.id.llBack)
    LinearLayout llBack;

    /**
     * Stays null until onMapReady runs. showGeofences and showLocationForMarker dereference it,
     * which works only because the request is sent from onMapReady.
     */
    private GoogleMap map = null;
    private Marker marker = null;
    /**
     * The same tag is passed to ApiClient.post and compared in onFailure, so replies carrying any
     * other tag are ignored.
     */
    private String requestTag = "geofence";
    /**
     * After a reply this holds the response's own location list. The integers stored in
     * markerIndexMap are positions in this list.
     */
    private ArrayList<GeofenceLocation> locations;
    /**
     * Reassigned to each location's point list while polygons are built, so it shares that list
     * rather than holding its own points.
     */
    private ArrayList<GeoPoint> geofencePoints;
    
    /**
     * Filled in showGeofences with the loop index k for each pin added, and read on taps. It is
     * keyed by the Marker objects that addMarker returns.
     */
    private HashMap<Marker, Integer> markerIndexMap = new HashMap<Marker, Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence);
        ButterKnife.bind(this);

        // Created here so showGeofences can call clear on both lists before any reply has replaced
        // them.
        locations = new ArrayList<>();
        geofencePoints = new ArrayList<>();

        // The cast assumes the layout's R.id.map fragment is a SupportMapFragment. onMapReady is
        // called back once the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Wired to the llBack view through the binding class's debounced click listener.
     */
    @OnClick({R.id.llBack})
    public void onBackEvent() {
        onBackPressed();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        try {
            // loadRawResourceStyle throws Resources.NotFoundException when the raw style is
            // missing. It is caught, so the map keeps its default look.
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(AffilatedGeofenceActivity.this, R.raw.style_json_grey_water));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            map.getUiSettings().setMapToolbarEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Temporary camera position until showGeofences moves it to the first location.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(AppUtils.latitude, AppUtils.longitude),
                AppUtils.defaultZoom));
        
        // The only call site, reached only after map has been assigned.
        loadGeofences();
    }

    private void loadGeofences() {
        // When offline, only a toast appears: no loader is shown and no request is sent.
        if (AppUtils.isInternetAvailable(AffilatedGeofenceActivity.this)) {
            showLoader(AffilatedGeofenceActivity.this);
            HashMap<String, Object> postReq = new HashMap<>();
            // Falls back to an empty user_id when no "userId" preference is stored.
            postReq.put("user_id", AppUtils.preferences.getString("userId",""));
            ApiClient.post(AffilatedGeofenceActivity.this, ApiUrls.userAffiliateDetailUrl, postReq, requestTag, this);
        } else {
            ToastUtils.showToast(AffilatedGeofenceActivity.this, getString(R.string.please_check_internet));
        }
    }

    @Override
    public void onSuccess(String response, String requestTag) {
        // Hides the loader without drawing anything. Drawing happens only in the onFailure path.
        hideLoader();
    }

    @Override
    public void onFailure(String response, String requestTag) {
        // The parameter shadows the field, so this.requestTag is needed to compare against this
        // screen's own tag.
        if (requestTag.equals(this.requestTag)) {
            hideLoader();
            // Any exception thrown while parsing or drawing is printed instead of crashing the
            // activity. Polygons drawn before the exception stay on the map.
            try {
                showGeofences(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showGeofences(String response) {
        GeofenceResponse geofenceResponse = new Gson().fromJson(response, GeofenceResponse.class);

        // Removes polygons and pins from any earlier reply before redrawing.
        map.clear();
        locations.clear();
        geofencePoints.clear();
        // From here on, locations is the response's own list (or stays empty when the reply has
        // none). showLocationForMarker indexes it with the positions stored in markerIndexMap.
        if (geofenceResponse.getLocations() != null) locations = geofenceResponse.getLocations();
        // Builds one polygon per location from its points in list order. For example, four points
        // give a four-sided area, which Google Maps closes on its own.
        for (int k = 0; k < locations.size(); k++) {
            PolygonOptions polygonOptions = new PolygonOptions();
            geofencePoints.clear();
            geofencePoints = locations.get(k).getPoints();
            for (int j = 0; j < geofencePoints.size(); j++) {
                polygonOptions.add(new LatLng(geofencePoints.get(j).getLatitude(), geofencePoints.get(j).getLongitude()));
            }

            polygonOptions.strokeColor(getResources().getColor(R.color.color_geofence_area_border));
            polygonOptions.fillColor(getResources().getColor(R.color.color_geofence_area_bg));
            // Polygon stroke width is measured in screen pixels.
            polygonOptions.strokeWidth(2.0f);

            map.addPolygon(polygonOptions);

            // A non-numeric coordinate throws NumberFormatException. That ends the loop and skips
            // the detail text below, and onFailure logs it.
            if (!geofenceResponse.getLocations().get(k).getLatitude().equals("") &&
                    !geofenceResponse.getLocations().get(k).getLongitude().equals("")) {
                // A pin is added only when both coordinate strings are non-empty, so the map can
                // skip indices. For example, if only locations 0 and 2 have coordinates, it holds
                // {pin0→0, pin2→2}.
                final Marker m = map.addMarker(new MarkerOptions()
                        .position(new LatLng(Double.parseDouble(geofenceResponse.getLocations().get(k).getLatitude()),
                                Double.parseDouble(geofenceResponse.getLocations().get(k).getLongitude())))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_loation_affilated)));

                marker = m;

                // Stores k rather than a running count, so the value always matches the location's
                // position in locations.
                markerIndexMap.put(m, k);
            }
        }

        // show affilated location details
        tvPartnerName.setText(geofenceResponse.getPartnerName());
        tvExpirationDate.setText(geofenceResponse.getExpirationDate());

        // Only the first location sets the name text and the final camera. With three locations,
        // the camera ends on location 0's pin.
        if (geofenceResponse.getLocations() != null && geofenceResponse.getLocations().size() > 0) {
            // location name
            try {
                // Only NumberFormatException is caught here. Other exceptions reach the catch in
                // onFailure.
                tvAffilatedLocationName.setText(geofenceResponse.getLocations().get(0).getName());
                // move camera
                if (!geofenceResponse.getLocations().get(0).getLatitude().equals("") &&
                        !geofenceResponse.getLocations().get(0).getLongitude().equals("")) {
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(geofenceResponse.getLocations().get(0).getLatitude()),
                            Double.parseDouble(geofenceResponse.getLocations().get(0).getLongitude())), AppUtils.defaultZoom));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Registered again on each reply, replacing the previous listener.
        map.setOnMarkerClickListener(marker -> showLocationForMarker(marker));
    }

    // shows the tapped marker's location name and points the camera at it
    private boolean showLocationForMarker(Marker marker) {
        if (locations.size() > 0) {
            // Unboxes the index stored in showGeofences for this pin.
            int index = markerIndexMap.get(marker);
            if (locations.get(index) != null) {
                tvAffilatedLocationName.setText(locations.get(index).getName());

                // These strings were already parsed when the pin was created, since pins exist
                // only for non-empty coordinates.
                double lat = Double.parseDouble(locations.get(index).getLatitude());
                double lng = Double.parseDouble(locations.get(index).getLongitude());

                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), AppUtils.defaultZoom));
            }
        }

        // Returning false lets the map also run its default marker-click behaviour, which centres
        // the pin and opens its info window.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

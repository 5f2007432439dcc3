/*
 * Shows a trip-penalty screen: the penalty text and amount come from the launching intent, and a
 * map shows nearby drop zones as markers and shaded polygons. Ending the trip is a chain of calls:
 * the finish button (or the lock's own lock callback) starts a price calculation, and a good price
 * reply sends the booking-finish request. A good finish reply then opens the home screen. Every
 * server reply comes back through onFailure with the tag given at send time, and is dispatched by
 * that tag. The fields locked, totalMin and saleTax, plus the saved "total_price" preference,
 * carry state from the price step into the finish request. The drop-zone fetch waits for
 * onMapReady, because its handler draws on the map.
 */
package com.solrevan.booking.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdate;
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
import com.linka.linkaapikit.module.api.LinkaMerchantAPIServiceImpl;
import com.linka.linkaapikit.module.api.LinkaMerchantAPIServiceResponse;
import com.linka.linkaapikit.module.api.ResponseCallback;
import com.linka.linkaapikit.module.helpers.BLEHelpers;
import com.linka.linkaapikit.module.helpers.LogHelper;
import com.linka.linkaapikit.module.model.LockConnectionService;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.model.common.CommonResponse;
import com.solrevan.profile.activity.PaymentInformationActivity;
import com.solrevan.service.TrackLocatonForegroundService;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseSkeletonActivity;

import id.AppUtils;
import id.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import booking.BookingFinishResponse;

import geo.GeoPoint;

import geofence.GeofenceArea;
import geofence.GeofenceResponse;

/**
 * The activity is the listener handed to every ApiClient.sendRequest call, so replies for all
 * three request types arrive in this same object. It also receives the map through getMapAsync.
 */
public class PenaltyInfoActivity extends BaseSkeletonActivity implements ApiResponseListener, OnMapReadyCallback {

    /**
     * These views are filled by ButterKnife.bind in onCreate. That must run before
     * readIntentExtras, which writes into tvPaneltyText and txtPlacePenlaty.
     */
    @BindView(R.id.btnFinishTrip)
    AppCompatButton btnFinishTrip;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvPaneltyText)
    TextView tvPaneltyText;
    @BindView(R.id.txtPlacePenlaty)
    TextView txtPlacePenlaty;
    @BindView(R.id.llAlertBar)
    LinearLayout llAlertBar;
    /**
     * Filled from preferences in init. Each request method reads its own local copy of the same
     * preference.
     */
    String userId = "";
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Request tags. sendRequest receives them and onFailure compares against them to pick a
     * handler, so they must differ from each other and from dropZoneTag.
     */
    private String bookingFinishedAction = "OBJECT_BOOKING_FINISHED";
    private String calculatePricedAction = "CALCULATE_PRICED";
    private GoogleMap map;
    private String objectId;
    private String userType = "";
    /**
     * Filled by handlePriceResponse and sent by submitBookingFinish. They stay empty strings until
     * a price reply succeeds.
     */
    private String totalMin = "";
    private String saleTax = "";
    private String objectName = "";
    private String objectPrice = "";
    private String objectType = "";
    private String locationAddress = "";
    private String bookingId = "";
    /**
     * Shown after the euro sign in txtPlacePenlaty. It is empty when the intent has no
     * "paneltyAmount" extra.
     */
    private String penaltyAmount = "";
    private String extraText = "";
    private String batteryPercent = "";
    private String newCardToken = "";
    /**
     * Read from the "partnerID" extra in onMapReady, just before fetchGeofences sends it.
     */
    private String partnerId = "";
    /**
     * Set true when the finish button is tapped, and reset to false when the lock reports a stall
     * or jam.
     */
    private boolean finishRequested = false;
    /**
     * Lock state for the finish request: true sends event "0", false sends event "1". It starts
     * true, onLock and showFinishAlert set it true, and onUnlock sets it false.
     */
    private Boolean locked = true;
    private Marker lastMarker;
    private String dropZoneTag = "DROP_ZONE_TAG";
    /**
     * Scratch state for polygon drawing. handleGeofenceResponse replaces geofencePolygon and
     * geofencePoints for each area in turn.
     */
    private ArrayList<GeofenceArea> geofences = new ArrayList<>();
    private PolygonOptions geofencePolygon;
    private ArrayList<GeoPoint> geofencePoints = new ArrayList<>();
    private ArrayList<GeofenceArea> geofenceAreas;
    /**
     * Maps each added marker to its index in geofenceAreas, so a marker can be traced back to its
     * area.
     */
    private HashMap<Marker, Integer> markerIndexes = new HashMap<Marker, Integer>();



    /**
     * Lock connection with two callback sets. The success callbacks track the battery level and
     * the locked state. Nearly every error callback first closes the message and/or loading
     * dialogs, then shows an alert or starts a recovery step.
     */
    LockConnectionService lockService = new LockConnectionService(this, new LockConnectionService.SuccessCallbacks() {

        @Override
        public void onBatteryPercent(int percent) {
            // The battery level is kept as a string on AppUtils; for example, 87 becomes "87".
            // submitBookingFinish later sends it as battery_life.
            AppUtils.batteryLife=""+Integer.toString(percent);
            LogHelper.e("batteryPercent", Integer.toString(percent));
        }

        @Override
        public void onConnected() {

        }

        @Override
        public void onScanFound() {

        }

        @Override
        public void onPairingSuccess() {

        }

        @Override
        public void onQueryLocked() {
        }

        @Override
        public void onLock() {
            locked = true;
            // Closing the lock starts the same price-then-finish chain as the finish button. The
            // request is posted to the UI thread whatever thread delivered the callback.
            runOnUiThread(() -> {
                requestPriceCalculation();
            });

        }

        @Override
        public void onUnlock() {
            locked = false;
        }

        @Override
        public void onQueryUnlocked() {
        }

        @Override
        public void onLockStarted() {
        }

        @Override
        public void onUnlockStarted() {
        }

    }, new LockConnectionService.ErrorCallbacks() {

        @Override
        public void errorLockStall() {
            dismissMessageDialog();
            // A stall ends the pending finish: the flag is reset, the lock is disconnected, and
            // the obstruction dialog opens with type 1, which shows the lock image.
            finishRequested = false;
            dismissLoadingDialog(PenaltyInfoActivity.this);
            Log.e("obstrct_callback_final", "obstruct_dialog_show");
            if (lockService != null) {
                lockService.onDisconnect();
            }
            showObstructionDialog(PenaltyInfoActivity.this,1);
        }

        @Override
        public void errorConnectionTimeout() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
        }

        @Override
        public void pairTimeout() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(PenaltyInfoActivity.this);
            builder.setMessage("Pairing Timeout - No lock found for this mac address").setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        public void errorUnexpectedDisconnect() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("Unexpected Disconnect")
                    .setNegativeButton(R.string.ok, null)
                    .show();
        }

        @Override
        public void errorInvalidAccessToken() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(PenaltyInfoActivity.this);
            builder.setMessage("Error: Invalid Access Token").setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            // The token refresh runs right after the alert is shown. It does not wait for the
            // alert to be closed.
            refreshLinkaAccessToken();
        }

        @Override
        public void errorLocationOff() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(PenaltyInfoActivity.this);
            builder.setMessage("Error: No Location Permissions");
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface d) {

                }
            });
            builder.show();
        }

        @Override
        public void errorInternetOff() {
            dismissMessageDialog();
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("Error: Internet Off")
                    .setNegativeButton(R.string.ok, null)
                    .show();
        }

        @Override
        public void errorBluetoothOff() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            Log.e("debug_linka__", "errorBluetoothOff");
            // The adapter is looked up again because Bluetooth may have been switched off since
            // init. The enable request uses request code 1, the same code as in init.
            bluetoothAdapter = BLEHelpers.checkBLESupportForAdapter(PenaltyInfoActivity.this);
            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            }
        }

        @Override
        public void errorGpsOff() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(PenaltyInfoActivity.this);
            builder.setMessage("GPS is off, bluetooth requires GPS to be enabled").setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        public void errorMacAddress(String macAddress) {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(PenaltyInfoActivity.this);
            builder.setMessage("Error:   " + macAddress).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

        @Override
        public void onInvalidMac() {
            dismissMessageDialog();
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("Invalid Mac Address")
                    .setNegativeButton("ok", null)
                    .show();
        }

        @Override
        public void onScanTimeout() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            AlertDialog.Builder builder = new AlertDialog.Builder(PenaltyInfoActivity.this);
            builder.setTitle(getResources().getString(R.string.lock_eror_unable_find_title));
            builder.setMessage(getResources().getString(R.string.lock_eror_unable_find_desc));
            builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    builder.setCancelable(true);
                }
            });
            builder.show();
        }

        @Override
        public void errorLockJam() {
            dismissMessageDialog();
            finishRequested = false;
            dismissLoadingDialog(PenaltyInfoActivity.this);
            Log.e("obstrct_callback_final", "obstruct_dialog_show");
            if (lockService != null) {
                lockService.onDisconnect();
            }
            showObstructionDialog(PenaltyInfoActivity.this,1);
        }

        @Override
        public void errorLockingTimeout() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("Error: Locking Timeout. Remove obstructions and try again")
                    .setCancelable(false)
                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Repeats only the lock command on the existing connection. "No"
                            // disconnects instead.
                            lockService.tryAgainLock();
                        }
                    })
                    .setNegativeButton(R.string.logout_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lockService.onDisconnect();
                        }
                    })
                    .show();
        }

        @Override
        public void errorUnlockingTimeout() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("Error: Unlocking Timeout. Remove obstructions and try again")
                    .setCancelable(false)
                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lockService.tryAgainUnlock();
                        }
                    })
                    .setNegativeButton(R.string.logout_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lockService.onDisconnect();
                        }
                    })
                    .show();
        }

        @Override
        public void errorEmptymacAddress() {
            dismissMessageDialog();
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("No Mac Address Entered")
                    .setNegativeButton("ok", null)
                    .show();
        }

        @Override
        public void errorLockBlock() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("Error: Lock Movement Detected. Locking blocked. Stabilize the bike and try again")
                    .setCancelable(false)
                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lockService.tryAgainLock();
                        }
                    })
                    .setNegativeButton(R.string.logout_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            lockService.onDisconnect();

                            // The refusal is recorded on AppUtils, which outlives this activity,
                            // before the screen is closed.
                            AppUtils.lockBlockDeclined = true;
                            PenaltyInfoActivity.this.finish();
                        }
                    })
                    .show();
        }

        @Override
        public void errorAppNotInForeground() {
            dismissMessageDialog();
            dismissLoadingDialog(PenaltyInfoActivity.this);
            new AlertDialog.Builder(PenaltyInfoActivity.this)
                    .setMessage("Error: App is Not In Foreground")
                    .setNegativeButton("Ok", null)
                    .show();
        }
    });

    /**
     * Treats the lock as closed so that the finish request sends event "0". It shows the waiting
     * message, which stays open until a reply closes it, and then asks for the penalty price.
     */
    private void showFinishAlert() {
        locked = true;
        showMessageDialog(this, (getResources().getString(R.string.alert_while_finish)));
        runOnUiThread(() -> {
            requestPriceCalculation();
        });
    }

    /**
     * Closes both dialogs before leaving for the home screen.
     */
    private void completeBooking(BookingFinishResponse bookingFinishResponse) {

        dismissLoadingDialog(this);
        dismissMessageDialog();

        openHomeWithBooking(bookingFinishResponse);
    }

    /**
     * Leaves the trip. It stops location tracking and clears the saved "connectToClickMacId"
     * preference. It then starts HomeActivity with CLEAR_TOP and NEW_TASK, passing the finish
     * reply as JSON plus the booking id.
     */
    private void openHomeWithBooking(BookingFinishResponse bookingFinishResponse) {
        dismissMessageDialog();
        stopTrackingService();

        AppUtils.editor.putString("connectToClickMacId", "");
        // commit writes synchronously, so the cleared value is stored before HomeActivity starts.
        AppUtils.editor.commit();

        Intent homeIntent = new Intent(PenaltyInfoActivity.this, HomeActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The reply is turned back into JSON so HomeActivity can rebuild it from a string extra.
        String jsonResponse = new Gson().toJson(bookingFinishResponse);
        homeIntent.putExtra("response", jsonResponse);
        homeIntent.putExtra("booking_finished", true);
        homeIntent.putExtra("booking_id", "" + bookingId);
        startActivity(homeIntent);

    }

    /**
     * Each extra overwrites its field only when present. Otherwise the field keeps its
     * empty-string default, while objectId stays null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();

        if (intent.hasExtra("obj_id")) {
            objectId = intent.getStringExtra("obj_id");
        }
        if (intent.hasExtra("obj_name")) {
            objectName = intent.getStringExtra("obj_name");
        }
        if (intent.hasExtra("obj_price")) {
            objectPrice = intent.getStringExtra("obj_price");
        }
        if (intent.hasExtra("passLocationAddressLine")) {
            locationAddress = intent.getStringExtra("passLocationAddressLine");
        }
        if (intent.hasExtra("booking_id")) {
            bookingId = intent.getStringExtra("booking_id");
        }
        if (intent.hasExtra("paneltyAmount")) {
            penaltyAmount = intent.getStringExtra("paneltyAmount");
        }
        if (intent.hasExtra("passBookingObjectType")) {
            objectType = intent.getStringExtra("passBookingObjectType");
        }
        if (intent.hasExtra("passBookingUserType")) {
            userType = intent.getStringExtra("passBookingUserType");
        }

        // The match is case-insensitive: "Bike" or "BIKE" picks penalty_text, and any other type
        // picks the kube text.
        if (objectType.equalsIgnoreCase("bike")) {
            tvPaneltyText.setText("" + getResources().getString(R.string.penalty_text));
        } else {
            tvPaneltyText.setText("" + getResources().getString(R.string.penalty_text_kube));
        }

        // For example, a "paneltyAmount" of "5.00" shows "Penalty Amount : €5.00". A missing extra
        // shows "Penalty Amount : €".
        txtPlacePenlaty.setText("Penalty Amount : €" + penaltyAmount);
    }

    /**
     * Scans every running service reported by ActivityManager and compares class names. It returns
     * true on the first match.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles the price reply. When checkStatusCode returns 1 it stops with no further action. A
     * reply that is both a success and status-ok moves on to the finish request; any other reply
     * shows the server message and closes the waiting dialog.
     */
    private void handlePriceResponse(String response) {
        CommonResponse priceResponse = new Gson().fromJson(response, CommonResponse.class);
        ToastUtils.log(PenaltyInfoActivity.this, "response", ApiUrls.calculatePriceUrl, priceResponse.getMessage());

        if (AppUtils.checkStatusCode(PenaltyInfoActivity.this, priceResponse.getCode()) == 1) {
            return;
        }

        if (priceResponse.isSuccess()) {

            if (priceResponse.isStatusOk()) {
                totalMin = priceResponse.getTotalMin();
                saleTax = priceResponse.getSaleTax();
                // The total price goes to preferences rather than a field. submitBookingFinish
                // reads it back as "amount", defaulting to "0".
                AppUtils.editor.putString("total_price", priceResponse.getTotalPrice());
                AppUtils.editor.commit();
                submitBookingFinish();
            } else {
                AppUtils.showMessage(PenaltyInfoActivity.this, priceResponse.getMessage());
                dismissMessageDialog();
            }
        } else {
            AppUtils.showMessage(PenaltyInfoActivity.this, priceResponse.getMessage());
            dismissMessageDialog();
        }
    }

    /**
     * Handles the finish reply. Three outcomes are possible: payment failed (retry or update the
     * card), finished (update preferences, disconnect, go home), or not ok (show the message). A
     * code that checkStatusCode maps to 1 stops everything.
     */
    private void handleBookingFinishedResponse(String response) {
        BookingFinishResponse bookingFinishResponse = new Gson().fromJson(response, BookingFinishResponse.class);
        ToastUtils.log(PenaltyInfoActivity.this, "response", ApiUrls.finishBookingUrl, bookingFinishResponse.getMessage());

        int responseCode = AppUtils.checkStatusCode(PenaltyInfoActivity.this, bookingFinishResponse.getCode());
        if (responseCode == 1) {
            return;
        }

        if (bookingFinishResponse.isSuccess()) {
            if (bookingFinishResponse.isStatusOk()) {
                if (bookingFinishResponse.isPaymentFailed()) {
                    // payment failed
                    dismissLoadingDialog(PenaltyInfoActivity.this);
                    dismissMessageDialog();
                    AppUtils.showMessage(PenaltyInfoActivity.this, bookingFinishResponse.getMessage());

                    showPaymentIssueDialog(bookingFinishResponse.getMessage());
                } else {
                    // The saved object id is cleared only when the stored "payment_id" names this
                    // same booking.
                    if (bookingId.equals(AppUtils.preferences.getString("payment_id", ""))) {
                        AppUtils.editor.putString("obj_id", "");
                        AppUtils.editor.commit();
                    }

                    // BOOKING_RUNNING becomes "1" only when both counts are non-zero. For example,
                    // bookings "2" with objects "0" gives "0".
                    if (!bookingFinishResponse.getRunningBookingCount().equals("0") && !bookingFinishResponse.getRunningObjectCount().equals("0")) {
                        AppUtils.editor.putString("BOOKING_RUNNING", "1");
                        AppUtils.editor.commit();
                    } else {
                        AppUtils.editor.putString("BOOKING_RUNNING", "0");
                        AppUtils.editor.commit();
                    }

                    // The card token is cleared so a later finish request sends it empty.
                    AppUtils.newCardToken = "";


                    // The lock is disconnected before the screen hands over to HomeActivity.
                    if (lockService != null) {
                        lockService.onDisconnect();
                    }

                    completeBooking(bookingFinishResponse);

                }
            } else {
                dismissLoadingDialog(PenaltyInfoActivity.this);
                dismissMessageDialog();

                AppUtils.showMessage(PenaltyInfoActivity.this, bookingFinishResponse.getMessage());
            }
        } else {
            AppUtils.showMessage(PenaltyInfoActivity.this, bookingFinishResponse.getMessage());
            dismissLoadingDialog(PenaltyInfoActivity.this);
            dismissMessageDialog();
        }

    }

    /**
     * Handles the drop-zone reply, which needs map to be set. Only onMapReady calls
     * fetchGeofences, so that holds. Markers are drawn first, then one polygon is added per area.
     */
    private void handleGeofenceResponse(String response) {
        GeofenceResponse geofenceResponse = new Gson().fromJson(response, GeofenceResponse.class);

        if (geofenceResponse.isSuccess()) {
            if (geofenceResponse.isStatusOk()) {

                geofenceAreas = new ArrayList<>();
                geofenceAreas.clear();
                // An empty or missing area list leaves geofenceAreas as a fresh empty list, so
                // drawMapMarkers adds nothing.
                if (geofenceResponse.getAreas() != null && geofenceResponse.getAreas().size() > 0) {
                    geofenceAreas = geofenceResponse.getAreas();
                }

                drawMapMarkers();

                geofences = geofenceResponse.getAreas();
                for (int i = 0; i < geofences.size(); i++) {
                    geofencePolygon = new PolygonOptions();
                    geofencePoints.clear();
                    // Each area's point list becomes the vertex list of one polygon, in the given
                    // order.
                    geofencePoints = geofences.get(i).getPoints();
                    for (int j = 0; j < geofencePoints.size(); j++) {
                        geofencePolygon.add(new LatLng(geofencePoints.get(j).getLatitude(), geofencePoints.get(j).getLongitude()));
                    }

                    geofencePolygon.strokeColor(getResources().getColor(R.color.color_geofence_area_border));
                    geofencePolygon.fillColor(getResources().getColor(R.color.color_geofence_area_bg));
                    // Stroke width is in screen pixels, per the Maps SDK.
                    geofencePolygon.strokeWidth(2);
                    map.addPolygon(geofencePolygon);
                }
            } else {
                AppUtils.showMessage(PenaltyInfoActivity.this, geofenceResponse.getMessage());
            }
        } else {
            AppUtils.showMessage(PenaltyInfoActivity.this, geofenceResponse.getMessage());
        }

    }

    /**
     * Payment-failure dialog with two choices. txt_cancel retries the finish request with the
     * stored totals, without a new price calculation. txt_logout opens PaymentInformationActivity
     * with payment_issue "2".
     */
    private void showPaymentIssueDialog(String message) {
        final Dialog dialog = new Dialog(PenaltyInfoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_payment_issue);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txt_logout = (TextView) dialog.findViewById(R.id.txt_logout);
        tvTitle.setText(message);

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Trying to finish booking
                if (AppUtils.isNetworkAvailable(PenaltyInfoActivity.this)) {
                    // The retry resends whatever AppUtils.newCardToken holds at the moment of the
                    // tap.
                    submitBookingFinish();
                } else {
                    AppUtils.showMessage(PenaltyInfoActivity.this, getString(R.string.please_check_internet));
                }
            }
        });

        txt_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent paymentIntent = new Intent(PenaltyInfoActivity.this, PaymentInformationActivity.class);
                paymentIntent.putExtra("payment_issue", "2");
                startActivity(paymentIntent);
            }
        });
        dialog.show();
        Log.e("click_event_","onclick2");
    }

    /**
     * Stops location tracking only when the service is running. On API 26 and later it sends the
     * service an intent with "service" set to false through startForegroundService. Older versions
     * call stopService. Any exception is printed and ignored.
     */
    private void stopTrackingService() {
        try {
            if (isServiceRunning(TrackLocatonForegroundService.class)) {
                Intent forgoundServiceIntent = new Intent(PenaltyInfoActivity.this, TrackLocatonForegroundService.class);
                forgoundServiceIntent.putExtra("service", false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PenaltyInfoActivity.this.startForegroundService(forgoundServiceIntent);
                } else {
                    PenaltyInfoActivity.this.stopService(forgoundServiceIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        isFinishing();
    }

    @OnClick(R.id.llBack)
    public void onBackclick() {
        onBackPressed();
    }

    /**
     * Marks a finish as requested, then runs the network check before any request is sent.
     */
    @OnClick(R.id.btnFinishTrip)
    public void onFinishTrip() {
        finishRequested = true;
        finishTripIfOnline();
    }

    /**
     * Setup order matters: the layout is set, then views are bound, then the map is requested and
     * Bluetooth checked, and finally the intent extras fill the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_panlty);
        ButterKnife.bind(PenaltyInfoActivity.this);
        init();
        readIntentExtras();
    }

    /**
     * If Bluetooth is supported but off, the system enable prompt is shown. The map is requested
     * asynchronously, and onMapReady arrives later.
     */
    private void init() {
        dismissMessageDialog();
        bluetoothAdapter = BLEHelpers.checkBLESupportForAdapter(PenaltyInfoActivity.this);
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }
        userId = AppUtils.preferences.getString("userId", "");
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        fragment.getMapAsync(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adds one marker per area, with the icon chosen by type: "3" uses the both-types icon, "2"
     * the kube icon, and "1" the cycle pin. Types "3" and "2" use a white variant at index 0. Any
     * other type gets no marker. A latitude or longitude that fails to parse throws, and the try
     * in onFailure catches it.
     */
    private void drawMapMarkers() {
        for (int i = 0; i < geofenceAreas.size(); i++) {
            double lat = Double.parseDouble(geofenceAreas.get(i).getLatitude());
            double lng = Double.parseDouble(geofenceAreas.get(i).getLongitude());
            if (geofenceAreas.get(i).getType().equals("3")) // Show both marker types

            {
                LatLng latLng = new LatLng(lat, lng);
                if (i == 0) {
                    lastMarker = map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_both_white)));
                    markerIndexes.put(lastMarker, i);
                } else {
                    lastMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_both)));
                    markerIndexes.put(lastMarker, i);
                }
            } else if (geofenceAreas.get(i).getType().equals("2")) {
                LatLng latLng = new LatLng(lat, lng);

                if (i == 0) {
                    lastMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_kube_white)));
                    markerIndexes.put(lastMarker, i);
                } else {
                    lastMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_kube)));
                    markerIndexes.put(lastMarker, i);
                }


            } else if (geofenceAreas.get(i).getType().equals("1")) {
                LatLng latLng = new LatLng(lat, lng);
                if (i == 0) {
                    lastMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cycle_pin)));
                    markerIndexes.put(lastMarker, i);
                } else {
                    lastMarker = map.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.cycle_pin)));
                    markerIndexes.put(lastMarker, i);
                }
            }
            // After each area the camera is moved to area 0 at AppUtils.defaultZoom, so it ends
            // centred on the first area. An empty list never moves the camera.
            lat = Double.parseDouble(geofenceAreas.get(0).getLatitude());
            lng = Double.parseDouble(geofenceAreas.get(0).getLongitude());
            LatLng latLng = new LatLng(lat, lng);
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(latLng, AppUtils.defaultZoom);
            map.moveCamera(center);

        }
    }

    /**
     * Asks the server for the penalty price, marked by is_penalty "1". The reply returns under
     * calculatePricedAction. When no "obj_id" extra was given, objectId is null and goes out as
     * the text "null".
     */
    private void requestPriceCalculation() {
        HashMap<String, String> params = new HashMap<>();
        String userId = AppUtils.preferences.getString("userId", "");
        params.put("user_id", "" + userId);
        params.put("object_id", "" + objectId);
        params.put("booking_id", "" + bookingId);
        params.put("is_penalty", "1");
        ToastUtils.log(PenaltyInfoActivity.this, params.toString(), ApiUrls.calculatePriceUrl, "request");
        ApiClient.sendRequest(PenaltyInfoActivity.this, ApiUrls.calculatePriceUrl, params, calculatePricedAction, PenaltyInfoActivity.this);
    }

    /**
     * Without a network connection, only a message is shown and nothing is sent.
     */
    private void finishTripIfOnline() {
        if (AppUtils.isNetworkAvailable(PenaltyInfoActivity.this)) {
            showFinishAlert();
        } else {
            AppUtils.showMessage(PenaltyInfoActivity.this, getString(R.string.please_check_internet));
        }
    }

    /**
     * Builds and sends the booking-finish request. Its amount comes from the "total_price"
     * preference saved by handlePriceResponse, and the battery level and card token come from
     * AppUtils. The reply returns under bookingFinishedAction.
     */
    private void submitBookingFinish() {
        try {
            HashMap<String, String> params = new HashMap<>();
            String userId = AppUtils.preferences.getString("userId", "");
            params.put("payment_id", "" + bookingId);
            params.put("amount", "" + AppUtils.preferences.getString("total_price", "0"));
            params.put("location_id", "");
            params.put("is_penalty", "1");
            params.put("latitude", "" + AppUtils.latitude);
            params.put("longitude", "" + AppUtils.longitude);
            params.put("user_type", "" + userType);
            params.put("new_card_token", "" + AppUtils.newCardToken);
            params.put("battery_life", "" + AppUtils.batteryLife);
            params.put("total_min", "" + totalMin);
            params.put("sale_tax", saleTax);
            // For example, after showFinishAlert or onLock, locked is true and event is "0". After
            // onUnlock with no later lock, event is "1".
            if (locked)
                params.put("event", "0");
            else
                params.put("event", "1");
            params.put("lock_status", "2");

            // the card token is left out of the logged request
            HashMap<String, String> loggedParams = new HashMap<>(params);
            loggedParams.remove("new_card_token");
            ToastUtils.log(PenaltyInfoActivity.this, loggedParams.toString(), ApiUrls.finishBookingUrl, "request");
            ApiClient.sendRequest(PenaltyInfoActivity.this, ApiUrls.finishBookingUrl, params, bookingFinishedAction, PenaltyInfoActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the loading dialog, which the dropZoneTag branch of onFailure or onSuccess closes. It
     * sends the current AppUtils position and the partner id read in onMapReady.
     */
    private void fetchGeofences() {
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        String userId = AppUtils.preferences.getString("userId", "");
        params.put("user_id", "" + userId);
        params.put("latitude", "" + AppUtils.latitude);
        params.put("longitude", "" + AppUtils.longitude);
        params.put("distance_unit", "0");
        params.put("partner_id", "" + partnerId);
        ApiClient.sendRequest(PenaltyInfoActivity.this, ApiUrls.nearestDropzonesUrl, params, dropZoneTag, PenaltyInfoActivity.this);
    }

    /**
     * Only a reply that fails check() shows a dialog, with the code from res.code(). A null reply and
     * anything reported through onError show nothing.
     */
    void refreshLinkaAccessToken() {
        // Called from errorInvalidAccessToken after that alert has been shown.
        LinkaMerchantAPIServiceImpl.fetch_access_token(new ResponseCallback<LinkaMerchantAPIServiceResponse>() {

            @Override
            public void onResponse(Response<LinkaMerchantAPIServiceResponse> res) {
                if (!LinkaMerchantAPIServiceImpl.check(res, false, null)) {
                    if (res == null) return;
                    int errorCode = res.code();
                    new AlertDialog.Builder(PenaltyInfoActivity.this)
                            .setMessage("Error " + errorCode)
                            .setNegativeButton(R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void onError(int errorCode, String error) {
            }

        });
    }

    /**
     * No tag dispatch happens here: both dialogs are closed and the message is shown to the user.
     */
    @Override
    public void onSuccess(String message, String tag) {
        // Any exception while closing dialogs or showing the message is printed and ignored.
        try {
            ToastUtils.log(PenaltyInfoActivity.this, "error", tag, message);
            dismissMessageDialog();
            dismissLoadingDialog(this);
            AppUtils.showMessage(PenaltyInfoActivity.this, message);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        // The finish branch closes both dialogs before handling. The price branch leaves the
        // waiting dialog open, because a good price leads straight into the finish request.
        if (tag.equals(bookingFinishedAction)) {
            try {
                dismissMessageDialog();
                dismissLoadingDialog(this);
                handleBookingFinishedResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(calculatePricedAction)) {
            try {
                handlePriceResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This check stands apart from the chain above. Because the tags differ, at most one
        // handler runs per reply.
        if (tag.equals(dropZoneTag)) {
            try {
                dismissLoadingDialog(this);
                handleGeofenceResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The map must be stored before fetchGeofences, since the geofence handler adds markers
        // and polygons to it.
        map = googleMap;
        try {
            // If the style resource cannot be found, the map keeps its default look.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json_grey_water));
        } catch (Resources.NotFoundException e) {

        }
        try {
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setCompassEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Intent intent = getIntent();
        // partnerId is read here, not in readIntentExtras, so it is set just before the drop-zone
        // request that sends it.
        if (intent.hasExtra("partnerID"))
            partnerId = intent.getStringExtra("partnerID");
        if (AppUtils.isNetworkAvailable(PenaltyInfoActivity.this)) {
            fetchGeofences();
        } else {
            Toast.makeText(this, getResources().getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Full-screen obstruction dialog. Type 1 shows the lock image and the obstruction section, and
     * any other type hides that section. Both callers in this class pass 1, and tvClose only
     * dismisses the dialog.
     */
    public void showObstructionDialog(Context context, final int type) {
        final Dialog mDialog = new Dialog(context,android.R.style.Theme_Light);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_obstruct_lock);
        ImageView imgLockObs = (ImageView) mDialog.findViewById(R.id.imgLockObs);
        TextView tvClose = (TextView) mDialog.findViewById(R.id.tvClose);
        LinearLayout llObstrLock = (LinearLayout) mDialog.findViewById(R.id.llObstruLock);
        if (type == 1) {
            imgLockObs.setImageResource(R.mipmap.lock);
            llObstrLock.setVisibility(View.VISIBLE);
        } else {
            llObstrLock.setVisibility(View.GONE);
        }


        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();

            }
        });

        mDialog.show();
    }
}

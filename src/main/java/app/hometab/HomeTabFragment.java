/*
 * Shows assets from the search-home request as map markers, with one marker per shared coordinate,
 * and switches the bottom bar between booking and finishing a running ride. Every request goes
 * through ApiClient with a tag, and onFailure parses each reply according to that tag. showHome
 * draws on googleMap, so the first load starts only from the map-ready callback. showHome rebuilds
 * markerAssets and runningRental, and the marker taps and the end-ride chain read them. Ending a
 * ride runs in this order: slide, an optional storage warning, endRental, calculate price,
 * submitFinish, then HomeActivity with the receipt.
 */
package app.hometab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.booking.activity.AssetScannerActivity;
import com.solrevan.booking.activity.NearestGeofence;
import com.solrevan.booking.activity.PenaltyInfoActivity;
import com.solrevan.booking.activity.SingleBikeDetailsDialogActivity;
import com.solrevan.booking.bottomsheet.DialogMultiAssetOnSameLocation;
import com.solrevan.booking.bottomsheet.PaymentOptionsBottomListDialog;
import com.solrevan.booking.dialog.DialogLockWarningForStorage;
import com.solrevan.authentication.model.common.CommonResponse;
import com.solrevan.service.TrackLocatonForegroundService;
import com.solrevan.invitenearn.dialog.DialogHelpStep;
import com.solrevan.reportissue.fragment.ReportFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.api.RequestTags;
import app.databinding.GeofenceMapBinding;
import app.databinding.GeofenceMapBindingImpl;
import app.ui.BaseAuthActivity;
import booking.BookingFinishResponse;
import callback.DialogLockWarningListener;
import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;
import model.AssetMarkerItem;
import model.MainMapHubListResponse;
import model.RentalBooking;
import model.RunningRentalDetail;
import vc.CardListResponse;

/**
 * The home tab: the assets of search_home on the map, the scan entry, help and the running ride.
 * Views are reached through GeofenceMapBinding by the id each field holds (see the binding's slots).
 */
public class HomeTabFragment extends Fragment implements ApiResponseListener, DialogLockWarningListener {

    /**
     * These tags let onFailure tell replies apart; the calculate-price and finish tags come from
     * RequestTags instead.
     */
    private final String searchHomeTag = "SEARCH_HOME_TAG";
    private final String cardListTag = "CARD_LIST_TAG";

    /**
     * Set from outside through setHomeActivity; onViewCreated and showHome skip their calls while
     * it is still null.
     */
    private HomeActivity homeActivity;
    private GeofenceMapBinding binding;
    private GoogleMap googleMap;
    /**
     * Maps each drawn marker to the assets at its spot. showHome clears it together with the map,
     * so every marker on the map has an entry.
     */
    private final Map<Marker, ArrayList<AssetMarkerItem>> markerAssets = new HashMap<>();
    /**
     * The first current rental of the latest search-home reply, or null when none is running; the
     * whole end-ride chain reads it.
     */
    private RentalBooking runningRental;

    public void setHomeActivity(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.geofence_map, container, false);
        binding = new GeofenceMapBindingImpl(null, root);

        // gifImage holds imgHelpStep, topTitleText btnEnterCode, lockAlertText imgCurrentLocation,
        // enterCodeText txtScan and endText tvEnd.
        binding.gifImage.setOnClickListener(v -> new DialogHelpStep(getActivity(), this).show());
        binding.topTitleText.setOnClickListener(v -> homeActivity.showReferralDialog());
        binding.instructionsLayout.setOnClickListener(v -> homeActivity.showHelp());
        binding.bookNowLayout.setOnClickListener(v -> loadPaymentOptions());
        binding.nearestGeofenceLayout.setOnClickListener(v -> openNearestGeofence());
        binding.dropZoneLayout.setOnClickListener(v -> openNearestGeofence());
        // Recenters on the last position that setupLocation wrote into AppUtils, at the default
        // zoom.
        binding.lockAlertText.setOnClickListener(v -> googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(AppUtils.latitude, AppUtils.longitude), AppUtils.defaultZoom)));
        // finishRunningRental does nothing when no rental is running, so the slide is harmless on
        // the booking bar.
        binding.endText.setOnClickListener(v -> finishRunningRental());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (homeActivity != null) {
            homeActivity.updateToolbar();
        }
        // The map is looked up in the child fragment manager, so it must be declared inside the
        // geofence_map layout under R.id.map.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously; loading starts only here because showHome needs
        // googleMap.
        mapFragment.getMapAsync(map -> {
            googleMap = map;
            googleMap.setOnMarkerClickListener(this::onMarkerClick);
            loadHome();
        });
        // Set by the scanner once it has booked: a locker gets its lock-'em-up warning.
        Intent intent = requireActivity().getIntent();
        // The extra is removed after use, so the warning appears once per launch and not again
        // when the view is recreated.
        if (intent.hasExtra("passBookingObjectType")) {
            // Any type other than bike, ignoring case, gets warning "1"; a null type also counts
            // as not a bike.
            if (!"bike".equalsIgnoreCase(intent.getStringExtra("passBookingObjectType"))) {
                new DialogLockWarningForStorage(getActivity(), this, "1").show();
            }
            intent.removeExtra("passBookingObjectType");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((BaseAuthActivity) requireActivity()).setupLocation(requireActivity());
        // Set by the asset details screen's "nearby" button just before it closes.
        if (AppUtils.nearKoloniClicked) {
            // The flag is cleared first, so returning from NearestGeofence does not open it again.
            AppUtils.nearKoloniClicked = false;
            openNearestGeofence();
        }
    }

    /**
     * Runs the same search-home request as the first load, which redraws markers and the bottom
     * bar.
     */
    public void resetHeaderAndResume() {
        loadHome();
    }

    private void loadHome() {
        // When offline, only a toast is shown, and the map keeps the markers it already has.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showError(getActivity(), getString(R.string.please_check_internet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The user id comes from preferences and defaults to empty; the position is the last one
        // that setupLocation stored.
        params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        params.put("latitude", "" + AppUtils.latitude);
        params.put("longitude", "" + AppUtils.longitude);
        // The reply comes back to onFailure under searchHomeTag and ends in showHome.
        ApiClient.post(getActivity(), ApiUrls.searchHomeUrl, params, searchHomeTag, this);
    }

    private void loadPaymentOptions() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showError(getActivity(), getString(R.string.please_check_internet));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("bt_customer", "" + AppUtils.preferences.getString("customer_id", ""));
        params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        // The reply opens PaymentOptionsBottomListDialog, which receives this fragment as its
        // listener.
        ApiClient.post(getActivity(), ApiUrls.creditCardListUrl, params, cardListTag, this);
    }

    @Override
    public void onSuccess(String message, String tag) {
        ToastUtils.showError(getActivity(), message);
    }

    @Override
    public void onFailure(String response, String tag) {
        // A reply can arrive after the fragment is detached, when getActivity is null and
        // getString would throw, so it is dropped.
        if (!isAdded()) {
            return;
        }
        if (tag.equals(searchHomeTag)) {
            MainMapHubListResponse home = new Gson().fromJson(response, MainMapHubListResponse.class);
            // A result of 1 from checkStatusCode ends handling of this reply; every branch below
            // applies the same check first.
            if (AppUtils.checkStatusCode(getActivity(), home.getForceToUpdate()) == 1) {
                return;
            }
            // An inactive account clears the session and goes to login. A false flag only shows
            // the message. Only an active account with the flag set gets drawn.
            if (!home.isActive()) {
                ToastUtils.showError(getActivity(), home.getMessage());
                new SessionManager(getActivity()).clearSession();
                ToastUtils.navigateToLogin(getActivity());
            } else if (!home.isFlag()) {
                ToastUtils.showError(getActivity(), home.getMessage());
            } else {
                showHome(home);
            }
        } else if (tag.equals(RequestTags.INSTANCE.getCalculatePriceTag())) {
            CommonResponse price = new Gson().fromJson(response, CommonResponse.class);
            if (AppUtils.checkStatusCode(getActivity(), price.getCode()) == 1) {
                return;
            }
            // Only a reply that is both successful and status OK moves on to finish_booking;
            // otherwise the ride stays shown as running.
            if (price.isSuccess() && price.isStatusOk()) {
                submitFinish(price);
            } else {
                ToastUtils.showError(getActivity(), price.getMessage());
            }
        } else if (tag.equals(RequestTags.INSTANCE.getFinishRentalTag())) {
            BookingFinishResponse finished = new Gson().fromJson(response, BookingFinishResponse.class);
            if (AppUtils.checkStatusCode(getActivity(), finished.getCode()) == 1) {
                return;
            }
            // The ride leaves this screen only if the payment did not fail as well; otherwise the
            // message shows and the finish bar stays.
            if (finished.isSuccess() && finished.isStatusOk() && !finished.isPaymentFailed()) {
                openHomeWithBooking(finished, response);
            } else {
                ToastUtils.showError(getActivity(), finished.getMessage());
            }
        } else if (tag.equals(cardListTag)) {
            CardListResponse cards = new Gson().fromJson(response, CardListResponse.class);
            if (AppUtils.checkStatusCode(getActivity(), cards.getStatusCode()) == 1) {
                return;
            }
            // Once the status check passes, the card list always opens the payment dialog, with no
            // success check.
            new PaymentOptionsBottomListDialog(getActivity(), cards, this).show();
        }
    }

    private void showHome(MainMapHubListResponse home) {
        // The referral count is passed on only when the reply carries one.
        if (homeActivity != null && home.getReferralCount() != null) {
            homeActivity.setReferralCount(home.getReferralCount());
        }
        // Stored as text exactly as the reply gives it; openHomeWithBooking later overwrites it
        // with "1" or "0".
        AppUtils.editor.putString("BOOKING_RUNNING", "" + home.getBookingRunning()).commit();

        // The map and markerAssets are cleared together, so a tap never resolves to an asset from
        // an older reply.
        googleMap.clear();
        markerAssets.clear();
        // Assets at one spot share a marker. Gson leaves position unset, so it is rebuilt here.
        Map<String, ArrayList<AssetMarkerItem>> spots = new LinkedHashMap<>();
        if (home.getAssetsLists() != null) {
            for (AssetMarkerItem asset : home.getAssetsLists()) {
                // The key uses the raw coordinate strings, so "40.1" and "40.10" with the same
                // longitude form two keys and two markers.
                String spot = asset.getLatitude() + "," + asset.getLongitude();
                if (!spots.containsKey(spot)) {
                    spots.put(spot, new ArrayList<>());
                }
                spots.get(spot).add(asset);
            }
        }
        LatLng first = null;
        for (ArrayList<AssetMarkerItem> assets : spots.values()) {
            LatLng position = new LatLng(Double.parseDouble(assets.get(0).getLatitude()),
                    Double.parseDouble(assets.get(0).getLongitude()));
            markerAssets.put(googleMap.addMarker(new MarkerOptions().position(position)), assets);
            if (first == null) {
                first = position;
            }
        }
        // With no assets, the camera stays where it was.
        if (first != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, AppUtils.defaultZoom));
        }

        runningRental = null;
        ArrayList<RunningRentalDetail> running = home.getUserRunningRentalDetail();
        // Only the first current rental of the first detail is used; any further ones are ignored.
        if (running != null && running.size() > 0 && running.get(0).getCurrentRental() != null
                && running.get(0).getCurrentRental().size() > 0) {
            runningRental = running.get(0).getCurrentRental().get(0);
        }
        // scanText holds tvAssetInfo.
        if (runningRental != null) {
            // Exactly one of the two bars is visible: the finish bar while a rental runs, the
            // booking bar otherwise.
            binding.scanText.setText(runningRental.getName());
            binding.finishTripLayout.setVisibility(View.VISIBLE);
            binding.bottomBookBarLayout.setVisibility(View.GONE);
        } else {
            binding.finishTripLayout.setVisibility(View.GONE);
            binding.bottomBookBarLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean onMarkerClick(Marker marker) {
        // A marker with no entry returns false, which lets the map apply its default marker
        // behaviour.
        ArrayList<AssetMarkerItem> assets = markerAssets.get(marker);
        if (assets == null) {
            return false;
        }
        // Several assets at one spot open a chooser. A single asset opens its details screen, with
        // the asset sent as JSON under "myresponse".
        if (assets.size() > 1) {
            new DialogMultiAssetOnSameLocation(getActivity(), assets, this).show();
        } else {
            Intent details = new Intent(getActivity(), SingleBikeDetailsDialogActivity.class);
            details.putExtra("myresponse", new Gson().toJson(assets.get(0)));
            startActivity(details);
        }
        return true;
    }

    private void openNearestGeofence() {
        startActivity(new Intent(getActivity(), NearestGeofence.class));
    }

    /**
     * Slide to end. A rental that is not a bike first shows the end-rental warning, whose submit ends it.
     */
    private void finishRunningRental() {
        if (runningRental == null) {
            return;
        }
        // A bike ends at once. Any other type first shows warning "3", and its submit comes back
        // through onBoxNotAvailable.
        if ("bike".equalsIgnoreCase(runningRental.getObjectType())) {
            endRental();
        } else {
            new DialogLockWarningForStorage(getActivity(), this, "3").show();
        }
    }

    @Override
    public void onBoxNotAvailable(String type) {
        // The lock-'em-up warning ("1") only closes.
        if (!type.equals("1")) {
            // Only the warning opened from finishRunningRental ("3") reaches endRental, and
            // runningRental is set in that case.
            endRental();
        }
    }

    @Override
    public void onCloseEndRental(String type) {
    }

    /**
     * A ride left outside a drop zone is finished on the penalty screen; inside one it is finished here as
     * the penalty screen does it: calculate_price, then finish_booking, then HomeActivity with the receipt.
     */
    private void endRental() {
        // Only "1" means outside a drop zone. Any other value, null included, takes the in-zone
        // path with no penalty.
        if (!"1".equals(runningRental.getIsOutofDropzone())) {
            if (!AppUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.showError(getActivity(), getString(R.string.please_check_internet));
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
            params.put("object_id", "" + runningRental.getObjectId());
            params.put("booking_id", "" + runningRental.getId());
            params.put("is_penalty", "0");
            // The reply returns under the calculate-price tag, and onFailure passes it on to
            // submitFinish.
            ApiClient.post(getActivity(), ApiUrls.calculatePriceUrl, params, RequestTags.INSTANCE.getCalculatePriceTag(), this);
            return;
        }
        // These extras give PenaltyInfoActivity what it needs to finish the ride itself; nothing
        // more is done here.
        Intent penalty = new Intent(getActivity(), PenaltyInfoActivity.class);
        penalty.putExtra("obj_id", runningRental.getObjectId());
        penalty.putExtra("obj_name", runningRental.getName());
        penalty.putExtra("obj_price", runningRental.getObjectPrice());
        penalty.putExtra("passLocationAddressLine", runningRental.getAddress());
        penalty.putExtra("booking_id", runningRental.getId());
        penalty.putExtra("passBookingObjectType", runningRental.getObjectType());
        penalty.putExtra("passBookingUserType", runningRental.getUserType());
        penalty.putExtra("partnerID", runningRental.getPartnerId());
        startActivity(penalty);
    }

    private void submitFinish(CommonResponse price) {
        HashMap<String, String> params = new HashMap<>();
        // The booking id is sent as payment_id. Amount, minutes and tax come straight from the
        // calculate-price reply.
        params.put("payment_id", "" + runningRental.getId());
        params.put("amount", "" + price.getTotalPrice());
        params.put("location_id", "");
        params.put("is_penalty", "0");
        params.put("latitude", "" + AppUtils.latitude);
        params.put("longitude", "" + AppUtils.longitude);
        params.put("user_type", "" + runningRental.getUserType());
        // This is the card token chosen during the ride, if any; openHomeWithBooking empties it
        // once the finish succeeds.
        params.put("new_card_token", "" + AppUtils.newCardToken);
        params.put("battery_life", "" + AppUtils.batteryLife);
        params.put("total_min", "" + price.getTotalMin());
        params.put("sale_tax", "" + price.getSaleTax());
        params.put("event", "0");
        params.put("lock_status", "2");
        ApiClient.post(getActivity(), ApiUrls.finishBookingUrl, params, RequestTags.INSTANCE.getFinishRentalTag(), this);
    }

    private void openHomeWithBooking(BookingFinishResponse finished, String response) {
        // A ride counts as still running only when both counts differ from "0". Booking count "2"
        // with object count "0" stores "0".
        boolean running = !finished.getRunningBookingCount().equals("0") && !finished.getRunningObjectCount().equals("0");
        AppUtils.editor.putString("BOOKING_RUNNING", running ? "1" : "0").commit();
        // The token is cleared so that a later finish does not send this card again.
        AppUtils.newCardToken = "";
        requireActivity().startService(new Intent(getActivity(), TrackLocatonForegroundService.class).putExtra("service", false));

        Intent home = new Intent(getActivity(), HomeActivity.class);
        // CLEAR_TOP closes the activities above an existing HomeActivity, so Back does not return
        // to the finished ride.
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // HomeActivity gets the raw reply JSON, a finished flag and the booking id to show the
        // receipt.
        home.putExtra("response", response);
        home.putExtra("booking_finished", true);
        home.putExtra("booking_id", "" + runningRental.getId());
        startActivity(home);
    }

    public void startAssetScanner(String cardType, String lastFour, String cardId, String freeRide) {
        Intent scanner = new Intent(getActivity(), AssetScannerActivity.class);
        scanner.putExtra("cardType", cardType);
        scanner.putExtra("cardNumber", lastFour);
        scanner.putExtra("passBookingCardTokenId", cardId);
        scanner.putExtra("takeFreeRide", freeRide);
        // The asset id is sent empty; the card extras are the values the caller passes in.
        scanner.putExtra("passAssetID", "");
        startActivity(scanner);
    }

    public void openHomeMenu() {
        homeActivity.clickToNaviagtionDrawer();
    }

    public void openReportIssue() {
        // The transaction is not added to the back stack, so Back leaves the activity instead of
        // returning to this tab.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new ReportFragment())
                .commit();
    }
}

/*
 * Shows the user's saved payment cards so one can be picked, added or deleted before a ride or
 * booking starts, then opens AssetScannerActivity with the chosen card. On creation, init prepares
 * a Braintree Drop-in client and then either creates a server customer (when no customer_id is
 * stored) or fetches the card list. Every server reply comes back through onFailure, which picks a
 * handle…Response method by the request tag. The selected card is kept in the activity fields
 * bookingCardTokenId, cardType, cardNumber and cardStatus, which the adapter rows overwrite and
 * btnRideStart checks before launching the scanner. New cards flow from the Drop-in UI through
 * onDropInSuccess, handleNonce and createCard, after which the list is fetched again.
 */
package com.solrevan.booking.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseSkeletonActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import he.CardDetailResponse;
import vc.CardInfo;
import vc.CardListResponse;

import com.airbnb.lottie.LottieAnimationView;
import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.authentication.model.common.CommonResponse;
import com.solrevan.custome.swiperecycleview.SwipeRevealLayout;
import com.solrevan.custome.swiperecycleview.SwipeStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import prefs.PreferenceHelper;
import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;

/**
 * Implements DropInListener to receive the Drop-in outcome, and ApiResponseListener so that each
 * ApiClient.request call reports back with the tag it was sent under.
 */
public class BookingCardListActivity extends BaseSkeletonActivity implements DropInListener, ApiResponseListener {

    /**
     * Configured in init (masked card number, vault manager on) and passed to launchDropIn each
     * time the user adds a card.
     */
    private DropInRequest dropInRequest;
    /**
     * Built in init from the payment token stored under LOGIN_USER_PAYMENT_TOKEN, with this
     * activity as its listener.
     */
    private DropInClient braintreeClient;
    /**
     * Last nonce returned by Drop-in; onSaveInstanceState writes it to the bundle when it is set.
     */
    private PaymentMethodNonce paymentNonce;
    private final int requestCode = 100;
    @BindView(R.id.rcvCardList)
    RecyclerView rcvCardList;
    @BindView(R.id.rlPaymentNotAdd)
    RelativeLayout rlPaymentNotAdd;
    @BindView(R.id.tvAddCard)
    TextView tvAddCard;
    @BindView(R.id.tvRideLeft)
    TextView tvRideLeft;
    @BindView(R.id.txtBack)
    TextView txtBack;
    @BindView(R.id.btnStartRide)
    AppCompatButton btnStartRide;
    @BindView(R.id.llRideLeftBar)
    LinearLayout llRideLeftBar;
    @BindView(R.id.tvNoCards)
    TextView tvNoCards;
    @BindView(R.id.rlNoInternet)
    RelativeLayout rlNoInternet;
    @BindView(R.id.llCards)
    LinearLayout llCards;
    @BindView(R.id.lavNoInternet)
    LottieAnimationView lavNoInternet;
    @BindView(R.id.chkTakeFreeRide)
    MaterialCheckBox chkTakeFreeRide;
    /**
     * Request tags: onFailure compares each reply's tag with these strings to pick its handler, so
     * the values must stay distinct from one another.
     */
    private String createCardTag = "CREATE_CARD_TAG";
    private String deleteCardTag = "DELETE_CARD_TAG";
    private String creditCardTag = "CREDIT_CARD_ID";
    private String userId = "";
    private String customerToken = "";
    /**
     * Token of the selected card. Together with cardType, cardNumber and cardStatus it is set to
     * the first card after a fetch or delete, overwritten when a row is tapped, and sent to the
     * scanner as an extra.
     */
    private String bookingCardTokenId = "";
    private String bookingObjectType = "";
    private ArrayList<CardInfo> cardList = new ArrayList<>();
    /**
     * Set to true in onCreate and addNewCreditCard, and to false just before the scan permissions
     * are requested.
     */
    boolean isAddingCard = false;
    /**
     * Row index of the card waiting for delete confirmation; set by the row's delete listener and
     * read in handleDeleteCardResponse to remove that entry.
     */
    int selectedCardIndex = 0;

    CardAdapter cardAdapter;
    String brainTreeTokenTag = "TAG_TOKEN_BRAIN_TREE";
    private SessionManager sessionManager;
    /**
     * String form of the Drop-in nonce; createCard sends it under the "nounce" key.
     */
    private String nonce = "";
    /**
     * Token of the card chosen for deletion; the cancel button in the delete dialog clears it back
     * to empty.
     */
    private String cardToken = "";
    private RadioButton selectedRadio = null;
    private String customerId = "";
    String createCustomerTag = "CREATE_CUSTOMER_ID_TAG";
    /**
     * An empty cardType makes btnRideStart ask the user to select a card.
     */
    String cardType = "";
    String cardNumber = "";
    /**
     * Starts at "0", and btnRideStart only continues when the selected card's status is "0"; any
     * other value shows the card-inactive message.
     */
    String cardStatus = "0";
    /**
     * Row whose radio button is checked in BaseCardAdapter.onBindViewHolder; written by the row
     * click listener and reset to 0 after a delete.
     */
    public int selectedPosition = 0;
    /**
     * "1" while chkTakeFreeRide is checked, otherwise "0"; forwarded unchanged to the scanner.
     */
    private String takeFreeRide = "0";
    /**
     * Asset id taken from the launching intent's passAssetID extra and passed on to the scanner.
     */
    private String assetId = "";


    /**
     * Hides both add-card entry points and shows one skeleton row while loading. It then posts the
     * stored customer_id and userId, and the reply, tagged creditCardTag, is handled by
     * handleCardListResponse.
     */
    private void fetchCards() {
        rlPaymentNotAdd.setVisibility(View.GONE);
        tvAddCard.setVisibility(View.GONE);
        showSkeleton(this, rcvCardList, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("bt_customer", "" + AppUtils.preferences.getString("customer_id", ""));
        params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        ApiClient.request(this, ApiUrls.creditCardListUrl, params, creditCardTag, this);
    }

    /**
     * Retry button on the no-internet overlay. It re-reads customer_id and repeats the startup
     * branch from init: create a customer if none is stored, otherwise fetch cards.
     */
    @OnClick(R.id.tvRetryInternet)
    public void ShowInternetDialog() {
        customerId = AppUtils.preferences.getString("customer_id", "");
        if (AppUtils.isNetworkAvailable(this)) {
            hideNoInternet();
            if (customerId.equals("")) {
                createCustomer();
            } else {
                fetchCards();
            }
        } else {
            showNoInternet();
            ToastUtils.show(this, getString(R.string.please_check_internet));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (paymentNonce != null) {
            outState.putParcelable("nonce", paymentNonce);
        }
    }


    /**
     * Clears any skeleton placeholder, then opens the Drop-in UI; its result arrives in
     * onDropInSuccess or onDropInFailure.
     */
    public void launchPayment() {
        stopSkeleton();

        braintreeClient.launchDropIn(dropInRequest);
    }

    /**
     * Bound to both the header add link and the add button inside the empty-state layout; nothing
     * is launched while the network is down.
     */
    @OnClick({R.id.tvAddCard, R.id.tvAddCardIfNotAdd})
    public void addNewCreditCard() {
        if (AppUtils.isNetworkAvailable(this)) {
            isAddingCard = true;
            launchPayment();
        } else {
            ToastUtils.show(this, getString(R.string.please_check_internet));
        }

    }


    /**
     * Sends userId, the stored customer id, the Drop-in nonce and a fixed country of "US";
     * onFailure dismisses the loading dialog before handleCreateCardResponse processes the reply.
     */
    private void createCard() {
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + userId);
        params.put("customerId", "" + AppUtils.preferences.getString("customer_id", ""));
        params.put("nounce", "" + nonce);
        params.put("countryName", "US");
        ApiClient.request(this, ApiUrls.createCardUrl, params, createCardTag, this);
    }

    /**
     * Creates the server-side customer for the stored userId; the reply is handled by
     * handleCustomerResponse, which saves customer_id and then fetches cards.
     */
    private void createCustomer() {
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        ApiClient.request(this, ApiUrls.createCustomerUrl, params, createCustomerTag, this);
    }


    @OnClick(R.id.txtBack)
    void onBackClick() {
        onBackPressed();
    }

    /**
     * Calls super and then finish, so leaving by the back arrow or the system back button always
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Uses the cardToken captured by the row's delete listener; the reply is routed to
     * handleDeleteCardResponse.
     */
    private void deleteCard() {
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + userId);
        params.put("card_token", "" + cardToken);
        ApiClient.request(this, ApiUrls.creditCardDeleteUrl, params, deleteCardTag, this);
    }

    /**
     * Returns false when the device has no adapter or Bluetooth is off. It returns true when
     * Bluetooth is on, and also when querying the adapter throws, so an error there does not block
     * starting a ride.
     */
    private boolean isBluetoothEnabled() {
        boolean isEnabled;
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                return false;
            } else {
                isEnabled = mBluetoothAdapter.isEnabled();
            }

            if (!isEnabled) {
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return true;
        }
        return true;
    }

    /**
     * Clears the session and every stored preference, including customer_id and cached card data.
     * It then opens SignInActivity in a new, cleared task and finishes this screen.
     */
    private void logoutUser() {
        sessionManager.clearSession();
        // After logout redirect user to Signin View
        AppUtils.editor.clear();
        AppUtils.editor.commit();

        Intent i = new Intent(this, SignInActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        BookingCardListActivity.this.finish();
    }

    /**
     * On Android 6.0 and later, when coarse location is not yet granted, shows an explanation
     * dialog first; the system request is only made after the dialog is dismissed.
     */
    void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                try {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Location Access Required");
                    builder.setMessage("We'll use your location to help you find your LINKA lock and bike.");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        @TargetApi(23)
                        public void onDismiss(DialogInterface dialog) {
                            // Request code 1 is the only case onRequestPermissionsResult handles.
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        }

                    });
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Keeps the nonce object for onSaveInstanceState and its string for createCard, then adds the
     * card right away if the network is up. deviceData is accepted but not used.
     */
    private void handleNonce(PaymentMethodNonce paymentNonce, String deviceData) {
        this.paymentNonce = paymentNonce;

        nonce = paymentNonce.getString();

        if (AppUtils.isNetworkAvailable(this)) {
            createCard();
        } else {
            ToastUtils.show(this, getString(R.string.please_check_internet));
        }
    }

    /**
     * Checks run in order: the list has cards, a card type is selected, its status is "0", and
     * Bluetooth is on. For example, with two cards whose first has status "1", the user sees the
     * card-inactive message until they tap a row whose status is "0".
     */
    @OnClick(R.id.btnStartRide)
    void btnRideStart() {

        // When cardList is null, the tap does nothing and shows no message.
        if (cardList != null) {

            if (cardList.size() > 0) {
                if (cardType.length() > 0) {

                    if (cardStatus.equals("0")) {
                        if (isBluetoothEnabled()) {
                            isAddingCard = false;

                            requestPermissionsAndScan();
                        } else {
                            AppUtils.showMessage(this, getResources().getString(R.string.turn_on_bluetooth));

                        }
                    } else {
                        AppUtils.showMessage(this, getResources().getString(R.string.card_inactive));
                    }
                } else {
                    AppUtils.showMessage(this, getResources().getString(R.string.select_card));
                }

            } else {
                AppUtils.showMessage(this, getResources().getString(R.string.please_add_new_card));
            }
        }
    }

    /**
     * Requests the permissions the scanner needs. When they are granted, it starts
     * AssetScannerActivity with the selected card's type, number and token plus the free-ride flag
     * and asset id, then finishes so back does not return here. When they are denied, it only
     * shows a toast.
     */
    private void requestPermissionsAndScan() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                Intent intent = new Intent(BookingCardListActivity.this, AssetScannerActivity.class);
                intent.putExtra("cardType", "" + cardType);
                intent.putExtra("cardNumber", "" + cardNumber);
                intent.putExtra("passBookingCardTokenId", "" + bookingCardTokenId);
                intent.putExtra("takeFreeRide", takeFreeRide);
                intent.putExtra("passAssetID", assetId);

                startActivity(intent);
                finish();

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                ToastUtils.show(BookingCardListActivity.this, getString(R.string.permission_warning));
            }
        };
        // API 33 and up asks for media images instead of storage. API 31–32 asks for storage plus
        // the Bluetooth scan, advertise and connect permissions. API 30 and below asks only for
        // camera and storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            TedPermission.create().setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.permission_warning))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
                    .check();
        } else if (Build.VERSION.SDK_INT > 30) {
            TedPermission.create().setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.permission_warning))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
                    .check();
        } else {
            TedPermission.create().setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.permission_warning))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }
    }


    @Override
    public void onDropInFailure(Exception error) {
    }

    @Override
    public void onDropInSuccess(DropInResult paymentResult) {
        // The result's nonce goes through handleNonce, which stores it and immediately adds
        // the card if the network is up.
        handleNonce(paymentResult.getPaymentMethodNonce(), paymentResult.getDeviceData());
    }

    /**
     * ButterKnife.bind must run before init, because init already writes to bound views such as
     * btnStartRide and chkTakeFreeRide.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookingcardlistactivity);

        ButterKnife.bind(this);

        isAddingCard = true;

        init();

        requestLocationPermission();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setupAfterIntent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only request code 1 (coarse location) is handled. An empty grantResults array, as when the
     * request is interrupted, is treated the same as a denial and shows the limited-functionality
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 1: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.d("AppSplashActivity", "coarse location permission granted");

                } else {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Functionality Limited");
                    builder.setMessage("Not granting location permission will render the app not able to scan for any lock.");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    builder.show();

                }
                return;
            }
        }
    }

    /**
     * Uses the same three checks as the other handlers: when AppUtils.checkStatusCode returns 1
     * the handler stops, an invalid session logs the user out, and an unsuccessful reply shows its
     * message. Only when all three pass is the token stored in customerToken.
     */
    private void handleTokenResponse(String response) {
        Gson parser = new Gson();
        CommonResponse mCommonResponse = parser.fromJson(response, CommonResponse.class);
        // This handler dismisses the loading dialog on each early exit itself, because onFailure
        // does not dismiss it for the token tag.
        if (AppUtils.checkStatusCode(this, mCommonResponse.getStatusCode()) == 1) {
            dismissLoadingDialog(this);
            return;
        }

        if (!mCommonResponse.isSessionValid()) {
            dismissLoadingDialog(this);
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            logoutUser();
            return;
        }
        if (!mCommonResponse.isSuccess()) {
            dismissLoadingDialog(this);
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            return;
        }
        customerToken = mCommonResponse.getToken();
    }

    /**
     * After the status, session and success checks pass, it caches the new card's number, expiry
     * parts, id, name and type in preferences, then fetches the list again so the new card
     * appears.
     */
    private void handleCreateCardResponse(String response) {
        Gson parser = new Gson();
        CardDetailResponse mCommonResponse = parser.fromJson(response, CardDetailResponse.class);
        if (AppUtils.checkStatusCode(this, mCommonResponse.getStatusCode()) == 1) {
            return;
        }

        if (!mCommonResponse.isSessionValid()) {
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            logoutUser();
            return;
        }
        if (!mCommonResponse.isSuccess()) {
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            return;
        }
        AppUtils.editor.putString("card_number", mCommonResponse.getCard().getCardNumber());
        AppUtils.editor.putString("card_exipry", mCommonResponse.getCard().getExpiry());
        AppUtils.editor.putString("card_exipry_month", mCommonResponse.getCard().getExpiryMonth());
        AppUtils.editor.putString("card_exipry_year", mCommonResponse.getCard().getExpiryYear());
        AppUtils.editor.putString("card_id", mCommonResponse.getCard().getCardId());
        AppUtils.editor.putString("card_name", mCommonResponse.getCard().getCardName());
        AppUtils.editor.putString("cardType", mCommonResponse.getCard().getCardType());
        AppUtils.editor.commit();

        if (AppUtils.isNetworkAvailable(this)) {
            fetchCards();
        } else {
            ToastUtils.show(this, getString(R.string.please_check_internet));
        }
    }

    /**
     * customer_id must be committed before fetchCards runs, because fetchCards reads it back from
     * preferences rather than taking it as a parameter.
     */
    private void handleCustomerResponse(String response) {
        Gson parser = new Gson();
        CommonResponse mCommonResponse = parser.fromJson(response, CommonResponse.class);
        if (AppUtils.checkStatusCode(this, mCommonResponse.getStatusCode()) == 1) {
            return;
        }

        if (!mCommonResponse.isSessionValid()) {
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            logoutUser();
            return;
        }
        if (!mCommonResponse.isSuccess()) {
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            return;
        }
        AppUtils.editor.putString("customer_id", "" + mCommonResponse.getCustomerId());
        AppUtils.editor.commit();
        fetchCards();
    }

    /**
     * cardList is cleared before parsing, so if any check fails the list stays empty. The adapter
     * is only rebuilt on the path that reaches setupCardList.
     */
    private void handleCardListResponse(String response) {
        cardList.clear();
        Gson parser = new Gson();
        CardListResponse cardListResponse = parser.fromJson(response, CardListResponse.class);
        if (AppUtils.checkStatusCode(this, cardListResponse.getStatusCode()) == 1) {
            return;
        }

        if (!cardListResponse.isSessionValid()) {
            AppUtils.showMessage(this, cardListResponse.getMessage());
            logoutUser();
            return;
        }
        if (!cardListResponse.isSuccess()) {
            AppUtils.showMessage(this, cardListResponse.getMessage());
            return;
        }


        // Server status "1" or "2" skips card selection entirely: the scanner opens with empty
        // card extras (after permissions are granted) and this screen finishes.
        if (cardListResponse.getStatus().equalsIgnoreCase("1")) {
            startScannerWithoutCard();
        } else if (cardListResponse.getStatus().equalsIgnoreCase("2")) {
            startScannerWithoutCard();
        } else {
            // The parsed list replaces cardList, and the first card becomes the selection so that
            // Start can be used without tapping a row.
            cardList = cardListResponse.getCards();

            if (cardList.size() > 0) {
                rlPaymentNotAdd.setVisibility(View.GONE);
                tvAddCard.setVisibility(View.VISIBLE);
                btnStartRide.setVisibility(View.VISIBLE);
                bookingCardTokenId = cardList.get(0).getToken();
                cardType = cardList.get(0).getCardType();
                cardNumber = cardList.get(0).getCardNumber();
                cardStatus = cardList.get(0).getStatus();
            } else {
                rlPaymentNotAdd.setVisibility(View.VISIBLE);
                btnStartRide.setVisibility(View.GONE);
                tvAddCard.setVisibility(View.GONE);
            }

            // Both free-ride counts default to "0" when the reply leaves them null.
            String freeRide = "0";
            String availableFreeRide = "0";

            if (cardListResponse.getFreeRides() != null) {
                freeRide = cardListResponse.getFreeRides();
            }
            if (cardListResponse.getAvailableFreeRides() != null) {
                availableFreeRide = cardListResponse.getAvailableFreeRides();
            }

            // The free-ride bar is shown only when freeRide is not "0" and at least one card
            // exists. For example, availableFreeRide "2" and freeRide "5" give: desc_one + " 2 " +
            // desc_two + " (5 " + desc_three + ")".
            if (freeRide.equals("0")) {

                llRideLeftBar.setVisibility(View.GONE);
            } else {
                if (cardList.size() > 0) {
                    llRideLeftBar.setVisibility(View.VISIBLE);

                    tvRideLeft.setText(getResources().getString(R.string.free_rental_desc_one) + " " +
                            availableFreeRide + " " + getResources().getString(R.string.free_rental_desc_two) + " " + "(" + freeRide + " " + getResources().getString(R.string.free_rental_desc_three) + ")");


                } else {
                    llRideLeftBar.setVisibility(View.GONE);
                }
            }

            // Builds a fresh adapter on every successful fetch, so row selection state starts over
            // each time.
            setupCardList();
        }
    }

    /**
     * Runs the same status, session and success checks, then removes the card at selectedCardIndex
     * and moves the selection to the new first card. When no cards remain, it shows the empty
     * state.
     */
    private void handleDeleteCardResponse(String response) {
        Gson parser = new Gson();
        CardDetailResponse mCommonResponse = parser.fromJson(response, CardDetailResponse.class);
        if (AppUtils.checkStatusCode(this, mCommonResponse.getStatusCode()) == 1) {
            return;
        }

        if (!mCommonResponse.isSessionValid()) {
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            logoutUser();
            return;
        }
        if (!mCommonResponse.isSuccess()) {
            AppUtils.showMessage(this, mCommonResponse.getMessage());
            return;
        }

        // The entry is read before removal so that removeCard can later look it up by object
        // rather than by index.
        CardInfo card = cardList.get(selectedCardIndex);
        // Selection resets to the first row after a delete, and the host's card fields follow it.
        selectedPosition = 0;
        cardAdapter.checkedPosition = 0;
        cardList.remove(selectedCardIndex);
        cardAdapter.removeCard(card);
        cardAdapter.notifyDataSetChanged();

        if (cardList.size() > 0) {
            bookingCardTokenId = cardList.get(0).getToken();
            cardType = cardList.get(0).getCardType();
            cardNumber = cardList.get(0).getCardNumber();
            cardStatus = cardList.get(0).getStatus();
            rlPaymentNotAdd.setVisibility(View.GONE);
            tvAddCard.setVisibility(View.VISIBLE);
            btnStartRide.setVisibility(View.VISIBLE);
        } else {
            rlPaymentNotAdd.setVisibility(View.VISIBLE);
            tvAddCard.setVisibility(View.GONE);
            btnStartRide.setVisibility(View.GONE);
        }


    }

    /**
     * Asks for the same permission sets as requestPermissionsAndScan, chosen by API level. Once
     * they are granted, it opens the scanner with empty card type, number and token, keeping only
     * the free-ride flag and asset id.
     */
    private void startScannerWithoutCard() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                Intent intent = new Intent(BookingCardListActivity.this, AssetScannerActivity.class);
                intent.putExtra("cardType", "");
                intent.putExtra("cardNumber", "");
                intent.putExtra("passBookingCardTokenId", "");
                intent.putExtra("takeFreeRide", takeFreeRide);
                intent.putExtra("passAssetID", assetId);

                startActivity(intent);
                finish();

            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                ToastUtils.show(BookingCardListActivity.this, getString(R.string.permission_warning));
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            TedPermission.create().setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.permission_warning))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
                    .check();
        } else if (Build.VERSION.SDK_INT > 30) {
            TedPermission.create().setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.permission_warning))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
                    .check();
        } else {
            TedPermission.create().setPermissionListener(permissionlistener)
                    .setDeniedMessage(getString(R.string.permission_warning))
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }
    }

    private void showNoInternet() {
        showNoInternetView();
    }

    /**
     * Hides the overlay and stops its animation if it is playing; the animation view is
     * null-checked before use.
     */
    private void hideNoInternet() {
        rlNoInternet.setVisibility(View.GONE);
        if (lavNoInternet != null) {
            if (lavNoInternet.isAnimating()) {
                lavNoInternet.cancelAnimation();
            }
        }
    }

    /**
     * The adapter receives the cardList object itself, so later changes to cardList affect what
     * the adapter shows.
     */
    private void setupCardList() {
        rcvCardList.setHasFixedSize(false);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcvCardList.setLayoutManager(llm);
        cardAdapter = new CardAdapter(this, cardList);
        rcvCardList.setAdapter(cardAdapter); // add Adapter


        if (cardList.size() > 0) {
            rcvCardList.setVisibility(View.VISIBLE);

        } else {
            rcvCardList.setVisibility(View.GONE);

        }
    }

    /**
     * Sets up Drop-in first, then resets cardList and reads userId and the intent extras. It then
     * either creates a customer, fetches cards, or shows the offline view, and finally wires the
     * free-ride checkbox.
     */
    private void init() {

        try {
            dropInRequest = new DropInRequest();
            dropInRequest.setMaskCardNumber(true);
            dropInRequest.setVaultManagerEnabled(true);
            // Passes 2 to setCardholderNameStatus.
            dropInRequest.setCardholderNameStatus(2);
            // Any exception while building the Drop-in objects is printed and startup continues.
            braintreeClient = new DropInClient(this, PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN", ""));
            braintreeClient.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        cardList = new ArrayList<>();
        cardList.clear();

        userId = AppUtils.preferences.getString("userId", "");
        sessionManager = new SessionManager(this);

        Intent intent = getIntent();
        // passBookingObjectType is read only when an obj_id extra is present. "bike", in any case,
        // sets the ride label; any other value, including a missing one that becomes "null", sets
        // "Start your booking".
        if (intent.hasExtra("obj_id")) {// Make sure you are getting value using this key or not.
            bookingObjectType = ("" + intent.getStringExtra("passBookingObjectType"));

            if (bookingObjectType.equalsIgnoreCase("bike")) {
                btnStartRide.setText(R.string.start_your_ride);
            } else {
                btnStartRide.setText("Start your booking");
            }
        }
        if (intent.hasExtra("passAssetID")) {// Make sure you are getting value using this key or not.
            assetId = (intent.getStringExtra("passAssetID"));
        }

        setupAfterIntent();

        customerId = AppUtils.preferences.getString("customer_id", "");
        // Without a stored customer_id, the customer is created first, and its handler then
        // fetches the cards.
        if (AppUtils.isNetworkAvailable(this)) {
            hideNoInternet();
            if (customerId.equals("")) {
                createCustomer();
            } else {
                fetchCards();
            }
        } else {
            showNoInternet();
            ToastUtils.show(this, getString(R.string.please_check_internet));
        }

        // Keeps takeFreeRide in step with the checkbox as "1" or "0"; it is only read when the
        // scanner intent is built.
        chkTakeFreeRide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    takeFreeRide = "1";
                } else {
                    takeFreeRide = "0";
                }
            }
        });
    }

    @Override
    public void onSuccess(String message, String tag) {
        try {
            stopSkeleton();
            dismissLoadingDialog(this);
            AppUtils.showMessage(this, message);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFailure(String response, String tag) {

        if (tag.equals(creditCardTag)) {
            try {
                dismissLoadingDialog(this);

                handleCardListResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(createCardTag)) {
            try {
                dismissLoadingDialog(this);

                handleCreateCardResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(deleteCardTag)) {
            try {
                dismissLoadingDialog(this);

                handleDeleteCardResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(brainTreeTokenTag)) {
            try {
                handleTokenResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(createCustomerTag)) {
            try {
                dismissLoadingDialog(this);

                handleCustomerResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Adds card details, brand icons, delete controls and a radio drawable to each row. A tap on
     * the main area records the choice in checkedPosition and the host's card fields.
     */
    public class CardAdapter extends BaseCardAdapter<CardInfo> {
        /**
         * Row drawn with the selected radio drawable. It starts at 0 to match the first-card
         * default; a value of -1 would leave the drawables as they were.
         */
        int checkedPosition = 0;
        Context context;

        public CardAdapter(Context context, ArrayList<CardInfo> list) {
            super(context, list);
            this.context = context;

        }


        @Override
        public void onBindViewHolder(BaseCardAdapter.CardViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            holder.cardNumberText.setText(cards.get(position).getCardNumber());
            holder.cardTypeText.setText(cards.get(position).getCardType());

            holder.cardHolderName.setText(cards.get(position).getHolderName());
            holder.cardExpiryDate.setText(cards.get(position).getExpiryDate());
            holder.cardLastFour.setText(cards.get(position).getCardNumber());

            holder.cardTypeImage.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.VISIBLE);

            // The card background cycles by position rather than by brand: with remainder 0 → visa
            // chip, 1 → master chip, 2 → amex chip. For example, position 4 gives remainder 1 and
            // the master chip.
            int remainder = position % 3;
            if (remainder == 0) {
                holder.mainLayout.setBackgroundResource(R.mipmap.visa_card_chip);
            } else if (remainder == 1) {
                holder.mainLayout.setBackgroundResource(R.mipmap.master_card_chip);
            } else if (remainder == 2) {
                holder.mainLayout.setBackgroundResource(R.mipmap.a_exp_chip);
            }


            // Brand names are matched ignoring case. An empty type hides the icon, the delete
            // controls and the radio, and any unlisted type gets the generic icon.
            if (cards.get(position).getCardType().equalsIgnoreCase("Visa")) {
                holder.cardTypeImage.setImageResource(R.mipmap.visa);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("MasterCard")) {
                holder.cardTypeImage.setImageResource(R.mipmap.master_card_small);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("American Express")) {
                holder.cardTypeImage.setImageResource(R.mipmap.american_express);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("Maestro")) {
                holder.cardTypeImage.setImageResource(R.mipmap.maestro);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("Discover")) {
                holder.cardTypeImage.setImageResource(R.mipmap.discover);
            }
            else if (cards.get(position).getCardType().equalsIgnoreCase("")) {
                holder.cardTypeImage.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.deleteCardContainer.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.GONE);
            } else {
                holder.cardTypeImage.setImageResource(R.mipmap.other_card);
            }


            // Status "0" shows the delete controls and "1" hides them; any other status leaves
            // whatever the type check set.
            if (cards.get(position).getStatus().equalsIgnoreCase("0")) {
                holder.deleteCardContainer.setVisibility(View.VISIBLE);
                holder.deleteLayout.setVisibility(View.VISIBLE);

            } else if (cards.get(position).getStatus().equalsIgnoreCase("1")) {
                holder.deleteLayout.setVisibility(View.GONE);
                holder.deleteCardContainer.setVisibility(View.GONE);
            }

            // The listener captures the position at bind time; notifyDataSetChanged after a
            // removal rebinds the rows, so the captured values are refreshed.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cardToken = "" + cards.get(position).getToken();
                    selectedCardIndex = position;
                    showDeleteDialog();
                }
            });
            if (checkedPosition > -1) {
                if (checkedPosition == position) {
                    holder.radioButton.setButtonDrawable(R.mipmap.radio_selected);
                } else {
                    holder.radioButton.setButtonDrawable(R.mipmap.radio_unselect);

                }
            }
            // Setting this listener replaces the one that CardViewHolder put on mainLayout,
            // because a view holds a single click listener. A tap here therefore updates
            // checkedPosition and the host's card fields but not selectedPosition.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHostActivity().bookingCardTokenId = cards.get(position).getToken();
                    getHostActivity().cardType = cards.get(position).getCardType();
                    getHostActivity().cardNumber = cards.get(position).getCardNumber();
                    getHostActivity().cardStatus = cards.get(position).getStatus();

                    checkedPosition = position;

                    notifyDataSetChanged();
                }
            });

        }


        /**
         * Removes the card only if the adapter's list still contains it; the index is looked up by
         * equality, and the list change is announced with notifyItemRemoved followed by
         * notifyDataSetChanged.
         */
        void removeCard(CardInfo card) {
            if (cards.contains(card)) {
                int index = cards.indexOf(card);
                cards.remove(index);
                notifyItemRemoved(index);
                notifyDataSetChanged();
            }
        }

        private BookingCardListActivity getHostActivity() {
            return BookingCardListActivity.this;
        }
    }


    /**
     * Cancel button on the no-internet overlay: hides it and stops the animation, without retrying
     * any request.
     */
    @OnClick(R.id.tvCancelInternet)
    public void hideInternetDialog() {
        rlNoInternet.setVisibility(View.GONE);
        if (lavNoInternet != null) {
            if (lavNoInternet.isAnimating()) {
                lavNoInternet.cancelAnimation();
            }
        }
    }

    /**
     * Confirm sends the delete request with the cardToken already captured; Cancel clears
     * cardToken so no stale token remains for the next delete.
     */
    private void showDeleteDialog() {
        Log.e("click_event_", "onclick1");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_delete_card);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txtDelete = (TextView) dialog.findViewById(R.id.txt_logout);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardToken = "";
                dialog.dismiss();
            }
        });
        txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                deleteCard();
            }
        });
        dialog.show();
    }

    /**
     * Hides the Start button while the overlay is up and loops the animation without end (a repeat
     * count of -1).
     */
    private void showNoInternetView() {
        btnStartRide.setVisibility(View.GONE);
        rlNoInternet.setVisibility(View.VISIBLE);
        lavNoInternet.setAnimation("no_internet_connection.json");
        lavNoInternet.playAnimation();
        lavNoInternet.setRepeatCount(-1);
    }


    /**
     * Keeps the card list, inflates the credit-card row layout, ties each row's swipe layout to a
     * state helper, and checks the radio for the host's selectedPosition.
     */
    public abstract class BaseCardAdapter<T> extends RecyclerView.Adapter<BaseCardAdapter.CardViewHolder> {

        private Context context;
        private final SwipeStateManager viewBinderHelper = new SwipeStateManager();
        public ArrayList<CardInfo> cards;

        public BaseCardAdapter(Context context, ArrayList<CardInfo> list) {
            this.context = context;
            cards = list;
        }

        @Override
        public void onBindViewHolder(final BaseCardAdapter.CardViewHolder viewHolder, final int position) {
            // The swipe state is keyed by card number, so two rows that share a number share one
            // key.
            viewBinderHelper.bind(viewHolder.swipeLayout, cards.get(position).getCardNumber());
            viewBinderHelper.setOpenOnlyOne(true);

            // Checked state comes from the host's selectedPosition, while CardAdapter sets the
            // drawable from its own checkedPosition; the two are updated by different listeners.
            viewHolder.radioButton.setChecked(position == selectedPosition);
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_item_credit_card_list_new, parent, false);
            return new CardViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }


        /**
         * Looks up every view in the row once and attaches a shared listener that moves the host's
         * selectedPosition to this row.
         */
        class CardViewHolder extends RecyclerView.ViewHolder {
            private SwipeRevealLayout swipeLayout;
            private View frontLayout, deleteLayout;
            private LinearLayout deleteCardContainer;
            public TextView cardTypeText;
            public TextView cardNumberText;
            public TextView cardHolderName, cardExpiryDate, cardLastFour;
            public ImageView cardTypeImage;
            public RelativeLayout mainLayout;
            public RadioButton radioButton;
            public LinearLayout radioLayout;

            public CardViewHolder(View view) {
                super(view);
                swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
                frontLayout = itemView.findViewById(R.id.front_layout);
                deleteLayout = itemView.findViewById(R.id.delete_layout);
                deleteCardContainer = (LinearLayout) itemView.findViewById(R.id.llDeleteCard);
                cardHolderName = (TextView) itemView.findViewById(R.id.tvCardHolderName);
                cardExpiryDate = (TextView) itemView.findViewById(R.id.tvCardExpiryDate);
                cardLastFour = (TextView) itemView.findViewById(R.id.tvCardLastFourNuber);
                radioButton = (RadioButton) view.findViewById(R.id.radioButton1);
                cardTypeText = (TextView) itemView.findViewById(R.id.tvbookingCardType);
                cardNumberText = (TextView) itemView.findViewById(R.id.tvbookingCardNumber);
                cardTypeImage = (ImageView) itemView.findViewById(R.id.imgCardType);
                mainLayout = (RelativeLayout) itemView.findViewById(R.id.llMain);
                radioLayout = (LinearLayout) itemView.findViewById(R.id.llRadio);

                radioLayout.setVisibility(View.VISIBLE);

                // getAdapterPosition returns -1 (NO_POSITION) while a row is being removed;
                // selectedPosition then matches no row and every radio is unchecked.
                View.OnClickListener clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        getBaseAdapter().getActivity().selectedPosition = getAdapterPosition();
                        // Rebinds every row so the previously checked radio is cleared and this
                        // one is checked.
                        notifyItemRangeChanged(0, cards.size());

                    }
                };
                itemView.setOnClickListener(clickListener);
                radioButton.setOnClickListener(clickListener);
                radioLayout.setOnClickListener(clickListener);
                // For mainLayout, this listener lasts only until CardAdapter.onBindViewHolder sets
                // its own.
                mainLayout.setOnClickListener(clickListener);
            }

            private BaseCardAdapter getBaseAdapter() {
                return BaseCardAdapter.this;
            }
        }

        private BookingCardListActivity getActivity() {
            return BookingCardListActivity.this;
        }
    }

}

/*
 * Turns a scanned or typed asset code into a booking through three tagged server requests: asset
 * details, then lock instructions, then the booking itself. Every server reply arrives in
 * onFailure, which parses it as CommonResponse, handles session expiry and routes it by tag;
 * onSuccess only reports a request that never got a reply. The scanning flag gates onCodeDecoded
 * so that one code is handled at a time. scannedObject, set from the details reply, feeds the
 * booking and membership actions. A successful booking is appended to the stored booking lists,
 * starts the location service and returns to HomeActivity.
 */
package com.solrevan.booking.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.model.common.CommonResponse;
import com.solrevan.booking.bottomsheet.DialogLinkaError;
import com.solrevan.booking.bottomsheet.DialogRentalCharge;
import com.solrevan.booking.bottomsheet.LinkaInstrctionsBottomListDialog;
import com.solrevan.booking.dialog.DialogBoxNotFound;
import com.solrevan.membership.activity.PlanListActivity;
import com.solrevan.service.TrackLocatonForegroundService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseSkeletonActivity;
import callback.BoxNotAvailableListener;
import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;
import locks.LockInstruction;
import pd.RentalCallback;
import qr.response.ObjectDetailsItem;
import qr.response.QrDetailsResponse;

/**
 * Books the asset whose QR code is scanned. The camera's decoder hands the decoded text to
 * onCodeDecoded, and the code can also be typed in. Decoding pauses while a request runs or a
 * sheet is open, and reopenScanner resumes it.
 */
public class AssetScannerActivity extends BaseSkeletonActivity implements ApiResponseListener, RentalCallback,
        BoxNotAvailableListener {

    /**
     * Tags passed with each request and compared in onFailure to pick the handler for its reply.
     */
    private final String lockInstructionTag = "LOCK_INSTRUCTION_TAG";
    private final String qrDetailTag = "QR_DETAIL_TAG";
    private final String objectBookTag = "OBJECT_BOOK_TAG";
    private String cardType = "";
    private String cardNumber = "";
    private String cardTokenId = "";
    private String takeFreeRide = "";
    private String assetId = "";
    private String userId = "";
    /**
     * True only while a new code may be handled; it stays false until onCreate calls
     * reopenScanner.
     */
    private boolean scanning = false;
    private ObjectDetailsItem scannedObject;
    private EditText edtAssetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_scanner);
        edtAssetCode = findViewById(R.id.edtAssetCode);
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnSubmitCode).setOnClickListener(v -> onCodeDecoded(edtAssetCode.getText().toString().trim()));

        Intent intent = getIntent();
        // String concatenation turns a missing extra into the text "null" rather than an empty
        // string.
        cardType = "" + intent.getStringExtra("cardType");
        cardNumber = "" + intent.getStringExtra("cardNumber");
        cardTokenId = intent.hasExtra("passBookingCardTokenId") ? intent.getStringExtra("passBookingCardTokenId") : "";
        takeFreeRide = intent.hasExtra("takeFreeRide") ? intent.getStringExtra("takeFreeRide") : "";
        assetId = intent.hasExtra("passAssetID") ? intent.getStringExtra("passAssetID") : "";
        userId = AppUtils.preferences.getString("userId", "");

        // This must come before the passed asset id is handled, because onCodeDecoded ignores
        // codes while scanning is false.
        reopenScanner();
        if (!assetId.isEmpty()) {
            onCodeDecoded(assetId);
        }
    }

    public void reopenScanner() {
        scanning = true;
    }

    /**
     * The decoder's result: the asset number printed in the QR code.
     */
    public void onCodeDecoded(String code) {
        // Also ignores empty input, such as a blank typed code.
        if (!scanning || code.isEmpty()) return;
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showMessage(this, getString(R.string.please_check_internet));
            // Returns with scanning still true, so the same code can be tried again.
            return;
        }
        // Cleared before posting, so further decodes are dropped until a reply calls
        // reopenScanner.
        scanning = false;
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("object_number", code);
        ApiClient.postRequest(this, ApiUrls.bikeQrDetailUrl, params, qrDetailTag, this);
    }

    @Override
    public void onConfirmBooking() {
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // Needs scannedObject from a successful details reply; if it is still null, this line
        // throws.
        params.put("object_id", scannedObject.getId());
        params.put("card_token", cardTokenId);
        params.put("take_free_ride", takeFreeRide);
        ApiClient.postRequest(this, ApiUrls.objectBookUrl, params, objectBookTag, this);
    }

    @Override
    public void onBuyMembership() {
        startActivity(new Intent(this, PlanListActivity.class)
                .putExtra("partnerID", scannedObject.getPartnerId())
                .putExtra("location", scannedObject.getPartnerName()));
        finish();
    }

    @Override
    public void onBoxNotAvailable() {
        // Resumes decoding; showRentalCharge passes this activity as the listener of
        // DialogBoxNotFound.
        reopenScanner();
    }

    /**
     * A request that did not reach the server.
     */
    @Override
    public void onSuccess(String message, String tag) {
        dismissLoadingDialog(this);
        AppUtils.showMessage(this, message);
        reopenScanner();
    }

    @Override
    public void onFailure(String response, String tag) {
        dismissLoadingDialog(this);
        try {
            CommonResponse reply = new Gson().fromJson(response, CommonResponse.class);
            // When the status check returns 1, nothing else runs and scanning stays paused.
            if (AppUtils.checkStatusCode(this, reply.getStatusCode()) == 1) return;
            // An inactive session takes precedence over every tag: the session is cleared and the
            // login screen opened.
            if (!reply.isSessionValid()) {
                AppUtils.showMessage(this, reply.getMessage());
                new SessionManager(this).clearSession();
                ToastUtils.navigateToLogin(this);
            } else if (tag.equals(lockInstructionTag)) {
                showLockInstructions(response);
            } else if (tag.equals(qrDetailTag)) {
                showRentalCharge(response);
            } else if (tag.equals(objectBookTag)) {
                startRide(response, reply);
            }
        } catch (Exception e) {
            // Malformed or unexpected replies are only printed, and decoding is not resumed on
            // this path.
            e.printStackTrace();
        }
    }

    private void showLockInstructions(String response) throws Exception {
        JSONArray steps = new JSONObject(response).optJSONArray("LOCK_INSTRUCTIONS");
        // A reply without LOCK_INSTRUCTIONS gives an empty list, and then no sheet is shown.
        ArrayList<LockInstruction> instructions = steps == null ? new ArrayList<>()
                : new Gson().fromJson(steps.toString(), new TypeToken<ArrayList<LockInstruction>>() {
        }.getType());
        if (!instructions.isEmpty()) {
            new LinkaInstrctionsBottomListDialog(this, instructions).show();
        }
    }

    private void showRentalCharge(String response) {
        QrDetailsResponse details = new Gson().fromJson(response, QrDetailsResponse.class);
        // A false flag or an empty object list counts as not found. This path leaves scanning
        // paused until onBoxNotAvailable resumes it.
        if (!details.isFlag() || details.getObjectDetails() == null || details.getObjectDetails().isEmpty()) {
            AppUtils.showMessage(this, details.getMessage());
            new DialogBoxNotFound(this, this).show();
            return;
        }
        // Only the first returned object is used.
        scannedObject = details.getObjectDetails().get(0);
        new DialogRentalCharge(this, scannedObject, this).show();
        // The lock steps of the scanned asset, shown over its rental charge.
        HashMap<String, String> params = new HashMap<>();
        params.put("object_id", scannedObject.getId());
        // Posted without showing the loading dialog; onFailure routes its reply by
        // lockInstructionTag to showLockInstructions.
        ApiClient.postRequest(this, ApiUrls.lockInstructionUrl, params, lockInstructionTag, this);
    }

    private void startRide(String response, CommonResponse reply) throws Exception {
        // A refused booking shows the server message and resumes decoding.
        if (!reply.isSuccess()) {
            new DialogLinkaError(this, reply.getMessage()).show();
            reopenScanner();
            return;
        }
        JSONObject booking = new JSONObject(response).getJSONArray("BOOKING_DATA").getJSONObject(0);
        String bookingIds = AppUtils.preferences.getString("booking_ids", "");
        String objectIds = AppUtils.preferences.getString("object_ids", "");
        // Appends to comma-separated lists: a stored "12" plus booking "15" gives "12,15", and an
        // empty store gives "15".
        AppUtils.editor.putString("booking_ids", (bookingIds.isEmpty() ? "" : bookingIds + ",") + booking.getString("booking_id"));
        AppUtils.editor.putString("object_ids", (objectIds.isEmpty() ? "" : objectIds + ",") + booking.getString("object_id"));
        AppUtils.editor.putString("BOOKING_RUNNING", "1");
        // commit writes synchronously, so the lists are stored before this activity finishes.
        AppUtils.editor.commit();
        // This ride's receipt is due when it finishes.
        ToastUtils.isReceiptShown = true;
        AppUtils.showMessage(this, reply.getMessage());

        Intent serviceIntent = new Intent(this, TrackLocatonForegroundService.class);
        serviceIntent.putExtra("service", true);
        // From Android O the service must be started with startForegroundService, which obliges it
        // to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent);
        } else {
            startService(serviceIntent);
        }
        // Clears the activities above an existing HomeActivity and passes along the asset's
        // booking object type.
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("passBookingObjectType", scannedObject.getBookingObjectType()));
        finish();
    }
}

/*
 * Collects a star rating and an optional comment for a finished booking, posts them to the order
 * rating endpoint, and then either closes or passes the booking details on to RideReceiptActivity.
 * onCreate binds the views, sets the five-star default through init, and then copies the intent
 * extras into the string fields, with a "response" JSON extra taking precedence. Submitting checks
 * the network, shows a loading dialog and sends a request tagged with submitRatingTag; that tag
 * routes the reply to handleSubmitResponse. Skipping through back or remind-later marks feedback
 * as pending ("1") in both isFeedback and AppUtils.feedbackFlag before the receipt opens, while a
 * successful submit marks it "0".
 */
package com.solrevan.booking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseSkeletonActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.authentication.model.common.CommonResponse;

import id.AppUtils;
import id.SessionManager;

import java.util.HashMap;

import com.google.gson.Gson;

import booking.BookingFinishResponse;

public class FeedbackActivity extends BaseSkeletonActivity implements ApiResponseListener {
    @BindView(R.id.edtComment)
    EditText edtComment;
    @BindView(R.id.tvRate)
    TextView tvRate;
    @BindView(R.id.rbSubmitReview)
    RatingBar rbSubmitReview;
    @BindView(R.id.rlAddComment)
    RelativeLayout rlAddComment;
    @BindView(R.id.rlAddCommentWriting)
    RelativeLayout rlAddCommentWriting;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvRemindLater)
    TextView tvRemindLater;
    private SessionManager sessionManager;
    /**
     * submitFeedback passes this tag to ApiClient, and onFailure acts only on replies that carry
     * it.
     */
    private String submitRatingTag = "TAG_SUBMIT_RATING";
    /**
     * Sent as the rating parameter; it starts at "5.0" to match the five stars set in init, so
     * submitting without touching the bar rates five.
     */
    private String ratingValue = "5.0";
    private String bookingId = "";
    /**
     * objectId and objectImage start as null rather than "", and the "" + concatenation in
     * openReceipt turns a null into the text "null".
     */
    private String objectId, objectName = "", objectPrice = "", objectImage;
    private String spareOne = "", spareTwo = "", cardType = "", cardNumber = "", passLocationName = "", passLocationAddressLine = "";
    private String startDate = "", startTime = "", endDate = "", endTime = "", totalTime = "", totalAmount = "";
    private String penaltyValue = "", passBookingObjectType = "", locationId = "", customerId = "", transactionId = "", navigateType = "";
    /**
     * isFeedback is "0" after a successful submit and "1" when the user skips; it travels to the
     * receipt as "is_feedback". A screenFrom of "1", compared without regard to case, makes the
     * screen just close instead of opening the receipt.
     */
    private String isFeedback = "", screenFrom = "", passBookingUserType = "", totalPaidAmount = "";
    private String totalCaloriesUsed = "", totalDistanceTravel = "", totalDistanceImageUrl = "", downloadReceiptUrl = "";

    /**
     * Ends the session, clears the shared preference editor and restarts at SignInActivity in a
     * fresh task; the clear-task flags drop every activity of the old task, so back cannot return
     * here.
     */
    private void logout() {
        sessionManager.logoutUser();
        AppUtils.editor.clear();
        // commit writes the cleared preferences synchronously, before the sign-in screen starts.
        AppUtils.editor.commit();
        startActivity(new Intent(this, SignInActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Each extra replaces its field only when its key is present, so an absent key leaves the
     * default "" (or null for objectId). The keys, including the spelling "peneltyValue", have to
     * match both the caller and the keys that openReceipt writes.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra("booking_id")) {
            bookingId = intent.getStringExtra("booking_id");
        }

        if (intent.hasExtra("obj_id")) {
            objectId = intent.getStringExtra("obj_id");
        }
        if (intent.hasExtra("obj_name")) {
            objectName = intent.getStringExtra("obj_name");
        }
        if (intent.hasExtra("obj_price")) {
            objectPrice = intent.getStringExtra("obj_price");
        }
        if (intent.hasExtra("cardType")) {
            cardType = intent.getStringExtra("cardType");
        }
        if (intent.hasExtra("cardNumber")) {
            cardNumber = intent.getStringExtra("cardNumber");
        }
        if (intent.hasExtra("passLocationName")) {
            passLocationName = intent.getStringExtra("passLocationName");
        }
        if (intent.hasExtra("passLocationAddressLine")) {
            passLocationAddressLine = intent.getStringExtra("passLocationAddressLine");
        }
        if (intent.hasExtra("strStartDate")) {
            startDate = intent.getStringExtra("strStartDate");
        }
        if (intent.hasExtra("strStartTime")) {
            startTime = intent.getStringExtra("strStartTime");
        }
        if (intent.hasExtra("strEndDate")) {
            endDate = intent.getStringExtra("strEndDate");
        }
        if (intent.hasExtra("strEndTime")) {
            endTime = intent.getStringExtra("strEndTime");
        }
        if (intent.hasExtra("strTotalTime")) {
            totalTime = intent.getStringExtra("strTotalTime");
        }
        if (intent.hasExtra("strTotalAmount")) {
            totalAmount = intent.getStringExtra("strTotalAmount");
        }
        if (intent.hasExtra("peneltyValue")) {
            penaltyValue = intent.getStringExtra("peneltyValue");
        }
        if (intent.hasExtra("passBookingObjectType")) {
            passBookingObjectType = intent.getStringExtra("passBookingObjectType");
        }
        if (intent.hasExtra("strLocationId")) {
            locationId = intent.getStringExtra("strLocationId");
        }
        if (intent.hasExtra("strCustomerId")) {
            customerId = intent.getStringExtra("strCustomerId");
        }
        if (intent.hasExtra("strTransactionId")) {
            transactionId = intent.getStringExtra("strTransactionId");
        }
        if (intent.hasExtra("screen_from")) {
            screenFrom = intent.getStringExtra("screen_from");
        }
        if (intent.hasExtra("navigateType")) {
            navigateType = intent.getStringExtra("navigateType");
        }
        if (intent.hasExtra("passBookingUserType")) {
            passBookingUserType = intent.getStringExtra("passBookingUserType");
        }
        if (intent.hasExtra("totalPaidAmount")) {
            totalPaidAmount = intent.getStringExtra("totalPaidAmount");
        }
        if (intent.hasExtra("totalCaloriesUsed")) {
            totalCaloriesUsed = intent.getStringExtra("totalCaloriesUsed");
        }
        if (intent.hasExtra("totalDistanceTravel")) {
            totalDistanceTravel = intent.getStringExtra("totalDistanceTravel");
        }
        if (intent.hasExtra("totalDistanceImageUrl")) {
            totalDistanceImageUrl = intent.getStringExtra("totalDistanceImageUrl");
        }

        if (intent.hasExtra("downloadReceiptURL")) {
            downloadReceiptUrl = intent.getStringExtra("downloadReceiptURL");
        }

        // This block runs last, so values from the parsed reply overwrite any same-named extras
        // read above; fields it does not carry, such as cardType or bookingId, keep their extras.
        if (intent.hasExtra("response")){
            String finishResponse = intent.getStringExtra("response");
            // A malformed string or null data throws, and the exception is only printed; fields
            // assigned before the throw keep their new values. For example, if getData() returns
            // null the first assignment fails, and every field keeps what the extras gave it.
            try {
                BookingFinishResponse bookingFinish = new Gson().fromJson(finishResponse, BookingFinishResponse.class);
                locationId = bookingFinish.getData().getLocationId();
                passLocationName = bookingFinish.getData().getPassLocationName();
                startDate = bookingFinish.getData().getStartDate();
                startTime = bookingFinish.getData().getStartTime();
                endDate = bookingFinish.getData().getEndDate();
                endTime = bookingFinish.getData().getEndTime();
                totalTime = bookingFinish.getData().getTotalTime();
                totalAmount = bookingFinish.getData().getTotalAmount();
                locationId = bookingFinish.getData().getLocationId();
                customerId = bookingFinish.getData().getCustomerId();
                transactionId = bookingFinish.getData().getTransactionId();
                penaltyValue = bookingFinish.getData().getPenaltyValue();
                totalPaidAmount = bookingFinish.getData().getTotalPaidAmount();
                totalCaloriesUsed = bookingFinish.getData().getTotalCaloriesUsed();
                totalDistanceTravel = bookingFinish.getData().getTotalDistanceTravel();
                totalDistanceImageUrl = bookingFinish.getData().getTotalDistanceImageUrl();
                downloadReceiptUrl = bookingFinish.getData().getDownloadReceiptUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards all booking fields to the receipt screen and finishes, so this screen leaves the
     * back stack and back from the receipt does not return here.
     */
    private void openReceipt() {
        Intent intent = new Intent(this, RideReceiptActivity.class);
        intent.putExtra("obj_id", "" + objectId);
        intent.putExtra("obj_name", "" + objectName);
        intent.putExtra("obj_price", "" + objectPrice);
        intent.putExtra("obj_image", "" + objectImage);
        intent.putExtra("cardType", "" + cardType);
        intent.putExtra("cardNumber", "" + cardNumber);

        // The location id goes out under both "location_id" and "strLocationId".
        intent.putExtra("location_id", "" + locationId);
        intent.putExtra("passLocationName", "" + passLocationName);
        intent.putExtra("passLocationAddressLine", "" + passLocationAddressLine);

        intent.putExtra("strStartDate", "" + startDate);
        intent.putExtra("strStartTime", "" + startTime);
        intent.putExtra("strEndDate", "" + endDate);
        intent.putExtra("strEndTime", "" + endTime);
        intent.putExtra("strTotalTime", "" + totalTime);
        intent.putExtra("strTotalAmount", "" + totalAmount);
        intent.putExtra("strLocationId", "" + locationId);
        intent.putExtra("strCustomerId", "" + customerId);
        intent.putExtra("strTransactionId", "" + transactionId);

        intent.putExtra("peneltyValue", "" + penaltyValue);
        intent.putExtra("passBookingObjectType", "" + passBookingObjectType);
        intent.putExtra("booking_id", "" + bookingId);
        intent.putExtra("navigateType", "" + navigateType);
        // Carries the pending ("1") or done ("0") feedback state that the caller of this method
        // set just before.
        intent.putExtra("is_feedback", "" + isFeedback);
        intent.putExtra("passBookingUserType", "" + passBookingUserType);
        intent.putExtra("totalPaidAmount", "" + totalPaidAmount);

        // These five values are put without the "" + prefix, so a null field arrives as null
        // instead of the text "null".
        intent.putExtra("screen_from", screenFrom);
        intent.putExtra("totalCaloriesUsed", totalCaloriesUsed);
        intent.putExtra("totalDistanceTravel", totalDistanceTravel);
        intent.putExtra("totalDistanceImageUrl", totalDistanceImageUrl);
        intent.putExtra("downloadReceiptURL", downloadReceiptUrl);

        startActivity(intent);
        finish();
    }

    /**
     * Parses the rating reply as CommonResponse and picks one outcome: status-code handling by
     * AppUtils, forced logout, success, or a plain error message. A parse failure throws into the
     * catch in onFailure.
     */
    private void handleSubmitResponse(String response) {
        CommonResponse common = new Gson().fromJson(response, CommonResponse.class);
        // When AppUtils.checkStatusCode returns 1, nothing further is done here with this reply.
        if (AppUtils.checkStatusCode(this, common.getStatusCode()) == 1) {
            // stop here for this status code
        } else {
            // A reply saying the user is no longer logged in shows its message and then signs out,
            // before success is checked.
            if (common.isLoggedIn() == false) {
                AppUtils.showMessage(this, common.getMessage());
                logout();
            } else if (common.isSuccess()) {
                // The feedback is marked as given ("0") before openReceipt, so the receipt
                // receives is_feedback "0".
                isFeedback = "0";
                AppUtils.feedbackFlag = "0";
                AppUtils.showMessage(this, common.getMessage());
                edtComment.setText("");
                if (screenFrom.equalsIgnoreCase("1")) {
                    finish();
                } else {
                    openReceipt();
                }
            } else {
                AppUtils.showMessage(this, common.getMessage());
            }
        }
    }

    /**
     * The loading dialog opened here is closed by onFailure for this tag, or by onSuccess.
     */
    private void submitFeedback() {
        showLoadingDialog(FeedbackActivity.this);
        HashMap<String, String> params = new HashMap<>();
        // user_id comes from the stored "userId" preference and is sent as "" when that preference
        // is absent.
        params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        params.put("order_id", "" + bookingId);
        params.put("rating", "" + ratingValue);
        // The comment is trimmed and may be empty; for example, "  nice ride " is sent as "nice
        // ride".
        params.put("comment", "" + edtComment.getText().toString().trim());
        ApiClient.sendRequest(FeedbackActivity.this, ApiUrls.orderRatingUrl, params, submitRatingTag, this);
    }

    @OnClick(R.id.llBack)
    public void onBackClick() {
        onBackPressed();
    }

    /**
     * The default back handling runs first; then, unless screenFrom is "1", feedback is marked
     * pending and the receipt opens with all fields.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (screenFrom.equalsIgnoreCase("1")) {
            finish();
        } else {
            isFeedback = "1";
            AppUtils.feedbackFlag = "1";
            openReceipt();
        }
    }

    /**
     * Has to run after ButterKnife.bind, since it uses the bound views; it shows the collapsed
     * comment row and a default of five stars labelled "Excellent".
     */
    private void init() {
        sessionManager = new SessionManager(this);
        rlAddComment.setVisibility(View.VISIBLE);
        rlAddCommentWriting.setVisibility(View.GONE);
        rbSubmitReview.setRating(5.0f);
        tvRate.setText("Excellent");
        rbSubmitReview.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // a rating below one star is raised to one
                if (rating < 1.0f) {
                    rbSubmitReview.setRating(1.0f);
                    ratingValue = "1.0";
                } else {
                    rbSubmitReview.setRating(rating);
                    // String.valueOf keeps the float form, so 3.5 stars is stored as "3.5" and 4
                    // stars as "4.0".
                    ratingValue = String.valueOf(rating);
                }
                // This local shadows the field and holds the unclamped bar value, so the label
                // comes from the raw rating: 0 falls in the first range and shows "Very poor", 3.5
                // shows "Very good" and 4.5 shows "Excellent".
                double ratingValue = rating;
                if (ratingValue <= 1) {
                    tvRate.setText("Very poor");
                } else if (ratingValue > 1 && ratingValue <= 2) {
                    tvRate.setText("Poor");
                } else if (ratingValue > 2 && ratingValue <= 3) {
                    tvRate.setText("Good");
                } else if (ratingValue > 3 && ratingValue <= 4) {
                    tvRate.setText("Very good");
                } else if (ratingValue > 4 && ratingValue <= 5) {
                    tvRate.setText("Excellent");
                }
            }
        });
    }

    /**
     * The rating reply itself is handled in onFailure. Here the dialog closes and the error text is
     * shown as a message.
     */
    @Override
    public void onSuccess(String message, String tag) {
        // Any exception from closing the dialog or showing the message is caught and printed
        // rather than thrown back to the caller.
        try {
            dismissLoadingDialog(FeedbackActivity.this);
            AppUtils.showMessage(FeedbackActivity.this, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the collapsed "add comment" row for the writing area; nothing in this class shows the
     * collapsed row again after that.
     */
    @OnClick(R.id.rlAddComment)
    public void tapOnAddComment() {
        rlAddComment.setVisibility(View.GONE);
        rlAddCommentWriting.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnSubmit)
    public void submitRating() {
        // When offline, only a toast appears; no dialog opens and no request is sent.
        if (AppUtils.isNetworkAvailable(this)) {
            submitFeedback();
        } else {
            Toast.makeText(this, getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding has to come before init, which touches the bound views; readIntentExtras then
        // fills the fields that submit and back rely on.
        ButterKnife.bind(this);
        init();
        readIntentExtras();
    }

    /**
     * Marks feedback as pending and then defers to onBackPressed, which marks it again unless
     * screenFrom is "1"; in that case the flags stay "1" and the screen just closes.
     */
    @OnClick(R.id.tvRemindLater)
    public void onReminLaterClick() {
        isFeedback = "1";
        AppUtils.feedbackFlag = "1";
        onBackPressed();
    }

    /**
     * The server JSON arrives in response. Other tags are ignored, and parse errors are only
     * logged.
     */
    @Override
    public void onFailure(String response, String tag) {
        if (tag.equals(submitRatingTag)) {
            try {
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be handled.
                dismissLoadingDialog(FeedbackActivity.this);
                handleSubmitResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

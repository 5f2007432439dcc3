/*
 * Drives the ride flow against the test backend. It covers booking by scanning an asset code, the
 * card list that starts the scanner, and ending a ride by the lock or the finish button. It also
 * covers the receipt and rating dialogs on the home screen, the paged ride history and the receipt
 * screen. Each test signs in with its own address, sets up bookings and cards by direct backend
 * calls, and then drives the screens. await polls a condition while queued work runs; awaitDialog
 * and awaitStarted build on it to find a showing dialog of a type, or a started activity of a
 * class.
 */
package com.solrevan.booking.activity;

import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.booking.bottomsheet.DialogLinkaError;
import com.solrevan.booking.bottomsheet.DialogRateOnPlayStore;
import com.solrevan.booking.bottomsheet.DialogRentalCharge;
import com.solrevan.booking.bottomsheet.DialogRideReceipt;
import com.solrevan.booking.bottomsheet.DialogRidefeedback;
import com.solrevan.booking.bottomsheet.LinkaInstrctionsBottomListDialog;
import com.solrevan.booking.dialog.DialogBoxNotFound;
import com.solrevan.profile.SignedInUser;
import com.solrevan.profile.activity.PaymentInformationActivity;
import com.solrevan.service.TrackLocatonForegroundService;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.AppUtils;
import id.PrefKeys;
import id.ToastUtils;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    static {
        // Starts the test backend once, when the class loads.
        SignedInUser.backend();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clicks the view and then runs every pending main-thread task, so listeners and posted
     * updates have finished when this returns.
     */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls until a dialog of the given type is showing and returns it. When several match, the
     * last one in the shown list wins because the loop overwrites found[0]. The one-element array
     * is there because a lambda may only capture effectively final locals.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T awaitDialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (type.isInstance(dialog) && dialog.isShowing()) found[0] = dialog;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /**
     * On each poll, drains every activity started from the given one and keeps the intent whose
     * component is the target class. Non-matching intents are consumed and lost, and intents
     * without a component are skipped.
     */
    private static Intent awaitStarted(Activity from, Class<?> target) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(target.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A bike that is free now, as the map lists it for the user. */
    private static JsonObject freeBike(String userId) {
        for (JsonElement asset : call("search_home", "user_id", userId).getAsJsonArray("assets_lists")) {
            if (asset.getAsJsonObject().get("type").getAsString().equals("bike")) return asset.getAsJsonObject();
        }
        throw new AssertionError("no free bike");
    }

    /**
     * Books a free bike with take_free_ride 0 and returns the booking_id of the first BOOKING_DATA
     * entry.
     */
    private static String book(String userId) {
        return call("object_book", "user_id", userId, "object_id", freeBike(userId).get("id").getAsString(), "take_free_ride", "0")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
    }

    private static JsonObject finish(String bookingId) {
        // Ends a booking on the backend; the booking id goes in the payment_id field and
        // lock_status is 0.
        return call("finish_booking", "payment_id", bookingId, "lock_status", "0");
    }

    private static void addCard(String userId) {
        // Adds a card from the generic valid test nonce, with customerId left empty.
        call("createCard", "user_id", userId, "customerId", "", "nounce", "fake-valid-nonce");
    }

    private static void addCard(String userId, String type) {
        // The nonce is built from the type; for example, visa gives fake-valid-visa-nonce.
        call("createCard", "user_id", userId, "customerId", "", "nounce", "fake-valid-" + type + "-nonce");
    }

    /**
     * Opens the scanner with empty card extras apart from the given token, then reports Bluetooth
     * as enabled.
     */
    private static AssetScannerActivity openScanner(String cardToken) {
        Intent intent = new Intent(app(), AssetScannerActivity.class).putExtra("cardType", "").putExtra("cardNumber", "")
                .putExtra("passBookingCardTokenId", cardToken).putExtra("takeFreeRide", "").putExtra("passAssetID", "");
        AssetScannerActivity scanner = Robolectric.buildActivity(AssetScannerActivity.class, intent).setup().get();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        return scanner;
    }

    private static void scan(AssetScannerActivity scanner, String code) {
        ((EditText) scanner.findViewById(R.id.edtAssetCode)).setText(code);
        click(scanner.findViewById(R.id.btnSubmitCode));
    }

    private static HomeActivity openHome(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void scanningACodeBooksTheAssetAndOpensHome() {
        String userId = signIn("scan@k3.example");
        JsonObject bike = freeBike(userId);
        AssetScannerActivity scanner = openScanner("");
        // Cleared first, so the assertion after booking shows that the booking path set it.
        ToastUtils.isReceiptShown = false;

        scan(scanner, bike.get("unique_id").getAsString());
        DialogRentalCharge charge = awaitDialog(DialogRentalCharge.class);
        // The charge dialog states the free first 30 minutes of the rental.
        assertEquals("Free for the first 30 minutes of your rental.",
                ((TextView) charge.findViewById(R.id.tvPromotionalInfo)).getText().toString());
        LinkaInstrctionsBottomListDialog steps = awaitDialog(LinkaInstrctionsBottomListDialog.class);
        // The instructions pager has one page for each lock instruction the backend lists for this
        // bike.
        assertEquals(call("lock_instruction", "object_id", bike.get("id").getAsString()).getAsJsonArray("LOCK_INSTRUCTIONS").size(),
                ((ViewPager) steps.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Dismisses the instructions, then confirms the charge so that the booking is made.
        click(steps.findViewById(R.id.btnNextWakeup));
        click(charge.findViewById(R.id.btnSubmit));

        awaitStarted(scanner, HomeActivity.class);
        assertTrue(ToastUtils.isReceiptShown);
        // The backend's current rental for this user is the one just booked, and its id must also
        // be stored locally with the running flag.
        JsonObject rental = call("user_running_rental/user_id/" + userId).getAsJsonArray("CURRENT_RENTAL").get(0).getAsJsonObject();
        assertEquals(rental.get("id").getAsString(), AppUtils.preferences.getString("booking_ids", ""));
        assertEquals("1", AppUtils.preferences.getString("BOOKING_RUNNING", ""));
        // Booking starts the location-tracking foreground service.
        assertEquals(TrackLocatonForegroundService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        // Ends the rental so this bike does not stay booked on the shared backend.
        finish(rental.get("id").getAsString());
    }

    @Test
    public void aCodeThatCannotBeBookedShowsWhyAndScanningGoesOn() {
        String userId = signIn("scan.errors@k3.example");
        AssetScannerActivity scanner = openScanner("");

        // A code that no asset has brings up the box-not-found dialog; submitting it returns to
        // scanning.
        scan(scanner, "XX-0000");
        click(awaitDialog(DialogBoxNotFound.class).findViewById(R.id.btnSubmit));

        JsonObject bike = freeBike(userId);
        scan(scanner, bike.get("unique_id").getAsString());
        DialogRentalCharge charge = awaitDialog(DialogRentalCharge.class);
        // Another user books the same bike while the charge dialog is open, so confirming now runs
        // into a bike already in use.
        String other = call("social_login", "email_id", "scan.other@k3.example", "google_id", "g-scan.other")
                .getAsJsonArray("USER_DATA").get(0).getAsJsonObject().get("id").getAsString();
        String taken = call("object_book", "user_id", other, "object_id", bike.get("id").getAsString(), "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
        click(charge.findViewById(R.id.btnSubmit));

        assertEquals("This asset is in use", ((TextView) awaitDialog(DialogLinkaError.class).findViewById(R.id.tvErrorMessage)).getText().toString());
        // The scanner stays open after the error, so scanning can go on.
        assertFalse(scanner.isFinishing());
        // Ends the other user's booking so the bike is free again.
        finish(taken);
    }

    @Test
    public void aNewCardFromDropInStartsTheScannerWithIt() {
        String userId = signIn("cards@k3.example");
        finish(book(userId));
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BookingCardListActivity cards = Robolectric.buildActivity(BookingCardListActivity.class).setup().get();
        // With no card saved yet, the no-payment view is shown.
        await(() -> cards.findViewById(R.id.rlPaymentNotAdd).isShown());

        // Sets the result the Drop-in client hands back next, a MasterCard nonce, so adding a card
        // completes with no payment UI.
        DropInClient.setNextResult(new DropInResult(new PaymentMethodNonce("fake-valid-mastercard-nonce"), "device"));
        click(cards.findViewById(R.id.tvAddCardIfNotAdd));
        RecyclerView list = cards.findViewById(R.id.rcvCardList);
        // The new card shows up as the only row in the card adapter.
        await(() -> list.getAdapter() instanceof BookingCardListActivity.CardAdapter && list.getAdapter().getItemCount() == 1);
        click(cards.findViewById(R.id.btnStartRide));

        Intent scanner = awaitStarted(cards, AssetScannerActivity.class);
        JsonObject card = call("creditCardList", "user_id", userId).getAsJsonArray("CARDS").get(0).getAsJsonObject();
        // The scanner receives the saved card's token and its type, MasterCard.
        assertEquals(card.get("token_id").getAsString(), scanner.getStringExtra("passBookingCardTokenId"));
        assertEquals("MasterCard", scanner.getStringExtra("cardType"));
    }

    /**
     * Prepares a user with one finished ride and two cards, visa then amex. It then opens the card
     * list with permissions granted and Bluetooth on, and waits until both rows are laid out.
     */
    private static BookingCardListActivity openCards(String userId) {
        finish(book(userId));
        for (String type : new String[]{"visa", "amex"}) addCard(userId, type);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BookingCardListActivity cards = Robolectric.buildActivity(BookingCardListActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.rcvCardList);
        await(() -> list.getAdapter() instanceof BookingCardListActivity.CardAdapter && list.getChildCount() == 2);
        return cards;
    }

    @Test
    public void afterTheChosenCardIsDeletedStartTakesTheFirstCard() {
        String userId = signIn("cards.delete@k3.example");
        BookingCardListActivity cards = openCards(userId);
        RecyclerView list = cards.findViewById(R.id.rcvCardList);

        // Selects the second card, then deletes it through its delete row and the confirmation
        // dialog.
        click(list.getChildAt(1).findViewById(R.id.llMain));
        click(list.getChildAt(1).findViewById(R.id.delete_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout));
        await(() -> list.getAdapter().getItemCount() == 1);
        click(cards.findViewById(R.id.btnStartRide));

        // After the delete, the scanner gets the first card the backend still lists.
        JsonObject card = call("creditCardList", "user_id", userId).getAsJsonArray("CARDS").get(0).getAsJsonObject();
        assertEquals(card.get("token_id").getAsString(), awaitStarted(cards, AssetScannerActivity.class).getStringExtra("passBookingCardTokenId"));
    }

    @Test
    public void aCancelledLocationRequestLeavesTheCardListOpen() {
        BookingCardListActivity cards = openCards(signIn("cards.cancel@k3.example"));

        // Request code 1 with empty permission and result arrays, as delivered for a cancelled
        // request.
        cards.onRequestPermissionsResult(1, new String[0], new int[0]);

        assertFalse(cards.isFinishing());
    }

    @Test
    public void theLockClosingFinishesTheRide() {
        String userId = signIn("lock@k3.example");
        addCard(userId);
        String bookingId = book(userId);
        PenaltyInfoActivity penalty = Robolectric.buildActivity(PenaltyInfoActivity.class,
                new Intent(app(), PenaltyInfoActivity.class).putExtra("booking_id", bookingId)).setup().get();

        // Calls the lock service callbacks directly: an unlock and then a jam error, which shows
        // the obstruction view while the rental still runs.
        penalty.lockService.successCallbacks.onUnlock();
        penalty.lockService.errorCallbacks.errorLockJam();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.llObstruLock).isShown());
        assertEquals(1, call("user_running_rental/user_id/" + userId).getAsJsonArray("CURRENT_RENTAL").size());

        // A lock event ends the ride: home opens and the backend lists no running rental.
        penalty.lockService.successCallbacks.onLock();
        awaitStarted(penalty, HomeActivity.class);
        assertEquals(0, call("user_running_rental/user_id/" + userId).getAsJsonArray("CURRENT_RENTAL").size());
    }

    /**
     * Moves the rider's stored position away from the drop zones; finishing from there leads to
     * the 5.00 penalty checked below.
     */
    private static void riderAwayFromTheDropZones() {
        AppUtils.latitude = 52.40;
        AppUtils.longitude = 4.95;
    }

    @Test
    public void finishingWithPenaltyOpensHomeWithTheReceipt() {
        String userId = signIn("finish@k3.example");
        addCard(userId);
        String bookingId = book(userId);
        PenaltyInfoActivity penalty = Robolectric.buildActivity(PenaltyInfoActivity.class, new Intent(app(), PenaltyInfoActivity.class)
                .putExtra("booking_id", bookingId).putExtra("passBookingObjectType", "1").putExtra("partnerID", "1")).setup().get();
        riderAwayFromTheDropZones();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) penalty.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // The finish button is pressed only once the map has drawn its two markers and two
        // polygons.
        await(() -> map[0] != null && map[0].markers.size() == 2 && map[0].polygons.size() == 2);

        click(penalty.findViewById(R.id.btnFinishTrip));

        Intent home = awaitStarted(penalty, HomeActivity.class);
        assertTrue(home.getBooleanExtra("booking_finished", false));
        assertEquals(bookingId, home.getStringExtra("booking_id"));
        JsonObject ride = call("booking_history", "user_id", userId, "page_no", "1").getAsJsonArray("Details").get(0).getAsJsonObject();
        // The penalty is 5.00, and the response passed to home contains the ride's total amount.
        assertEquals("5.00", ride.get("penalty_charges").getAsString());
        assertTrue(home.getStringExtra("response").contains(ride.get("total_amount").getAsString()));
    }

    @Test
    public void aFailedPaymentLeadsToThePaymentScreen() {
        String userId = signIn("finish.unpaid@k3.example");
        // No card is added for this user, so payment at the end of the ride fails.
        String bookingId = book(userId);
        PenaltyInfoActivity penalty = Robolectric.buildActivity(PenaltyInfoActivity.class,
                new Intent(app(), PenaltyInfoActivity.class).putExtra("booking_id", bookingId)).setup().get();
        riderAwayFromTheDropZones();

        click(penalty.findViewById(R.id.btnFinishTrip));
        // Waits for the dialog that carries a txt_logout button, which appears after the failed
        // payment, and then confirms it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_logout));

        // The payment screen opens with payment_issue set to 2.
        assertEquals("2", awaitStarted(penalty, PaymentInformationActivity.class).getStringExtra("payment_issue"));
    }

    /**
     * Finishes the booking on the backend, then opens home as it opens after a finished ride: with
     * the finish response, the booking id and the receipt flag set.
     */
    private static HomeActivity homeWithReceipt(String bookingId) {
        String response = finish(bookingId).toString();
        ToastUtils.isReceiptShown = true;
        return openHome(new Intent(app(), HomeActivity.class).putExtra("booking_finished", true)
                .putExtra("response", response).putExtra("booking_id", bookingId));
    }

    /**
     * Reads the rating of the first ride on history page 1.
     */
    private static String ratingOf(String userId) {
        return call("booking_history", "user_id", userId, "page_no", "1").getAsJsonArray("Details").get(0).getAsJsonObject().get("rating").getAsString();
    }

    @Test
    public void aFiveStarRatingIsSentAndAsksForAStoreReview() {
        String userId = signIn("rate@k3.example");
        String bookingId = book(userId);
        // PLAY_STORE_VALUE starts out empty, and the test expects it to be 1 once the store prompt
        // is handled.
        AppUtils.editor.putString(PrefKeys.PLAY_STORE_VALUE, "").commit();
        homeWithReceipt(bookingId);

        click(awaitDialog(DialogRideReceipt.class).findViewById(R.id.btnGotit));
        // Submitting without touching the stars sends a rating of 5.
        click(awaitDialog(DialogRidefeedback.class).findViewById(R.id.btnSubmit));

        await(() -> ratingOf(userId).equals("5"));
        DialogRateOnPlayStore store = awaitDialog(DialogRateOnPlayStore.class);
        // Ticking the box and then closing the prompt stores 1 in PLAY_STORE_VALUE.
        click(store.findViewById(R.id.chkTermsCondition));
        click(store.findViewById(R.id.imgClosePlayStore));
        assertEquals("1", AppUtils.preferences.getString(PrefKeys.PLAY_STORE_VALUE, ""));
    }

    @Test
    public void lowRatingsAndADeclinedPromptAskForNoStoreReview() {
        String userId = signIn("rate.low@k3.example");
        addCard(userId);
        String bookingId = book(userId);
        AppUtils.editor.putString(PrefKeys.PLAY_STORE_VALUE, "").commit();
        homeWithReceipt(bookingId);
        click(awaitDialog(DialogRideReceipt.class).findViewById(R.id.btnGotit));
        DialogRidefeedback feedback = awaitDialog(DialogRidefeedback.class);
        // Two stars with a comment are sent as a rating of 2.
        click(feedback.findViewById(R.id.imgRate2));
        ((EditText) feedback.findViewById(R.id.edtFeedback)).setText("flat tyre");
        click(feedback.findViewById(R.id.btnSubmit));
        await(() -> ratingOf(userId).equals("2"));

        // With PLAY_STORE_VALUE already 1, a five-star rating must not prompt again.
        AppUtils.editor.putString(PrefKeys.PLAY_STORE_VALUE, "1").commit();
        String second = book(userId);
        homeWithReceipt(second);
        click(awaitDialog(DialogRideReceipt.class).findViewById(R.id.btnGotit));
        click(awaitDialog(DialogRidefeedback.class).findViewById(R.id.btnSubmit));
        await(() -> ratingOf(userId).equals("5"));

        // Neither the two-star rating nor the later five-star one opened a store dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof DialogRateOnPlayStore);
    }

    /**
     * Opens the rides tab and waits until the adapter holds count rows and at least one of them is
     * laid out.
     */
    private static RecyclerView rides(HomeActivity home, int count) {
        click(home.findViewById(R.id.llTabRides));
        RecyclerView list = home.findViewById(R.id.rcvRental);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theRideHistoryLoadsItsNextPageAtTheEnd() {
        String userId = signIn("history@k3.example");
        addCard(userId);
        // Eleven finished rides: the first page shows ten, so the eleventh needs the next page.
        for (int ride = 0; ride < 11; ride++) finish(book(userId));
        RecyclerView list = rides(openHome(new Intent(app(), HomeActivity.class)), 10);

        // Scrolling to row 9, the last of the first page, makes the list request page two.
        list.scrollToPosition(9);

        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aHistoryPageThatFailsIsAskedForAgain() {
        String userId = signIn("history.retry@k3.example");
        addCard(userId);
        for (int ride = 0; ride < 11; ride++) finish(book(userId));
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class));
        RecyclerView list = rides(home, 10);

        // A page size of 0 makes the backend fail the request (HTTP 500).
        System.setProperty("backend.page_size", "0");
        // The finally block clears the property even if the wait fails, so later requests use the
        // normal page size.
        try {
            // Clears the toast record, so the wait below can only be met by a toast from this
            // failed load.
            ShadowToast.reset();
            list.scrollToPosition(9);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            // After the failure, the load-more spinner is hidden.
            assertFalse(home.findViewById(R.id.loadMoreProgressOne).isShown());
        } finally {
            System.clearProperty("backend.page_size");
        }
        // Scrolling back to the top, idling, and then scrolling to the end again asks for page two
        // once more, this time against a working backend.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(9);

        await(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aHistoryRowOpensItsReceipt() throws IOException, ReflectiveOperationException {
        // FileProvider keeps the storage roots of the first test that used it; this test's storage is new.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        String userId = signIn("receipt@k3.example");
        String bookingId = book(userId);
        finish(bookingId);
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class));

        // Taps the single history row to open its receipt.
        click(rides(home, 1).getChildAt(0));

        // The receipt screen is built from the intent the row started.
        RideReceiptActivity receipt = Robolectric.buildActivity(RideReceiptActivity.class, awaitStarted(home, RideReceiptActivity.class)).setup().get();
        JsonObject ride = call("booking_history", "user_id", userId, "page_no", "1").getAsJsonArray("Details").get(0).getAsJsonObject();
        assertEquals(bookingId, ((TextView) receipt.findViewById(R.id.tvOrderValue)).getText().toString());
        assertEquals(ride.get("total_time").getAsString(), ((TextView) receipt.findViewById(R.id.tvTotalTimeValue)).getText().toString());
        assertEquals(ride.get("end_date").getAsString(), ((TextView) receipt.findViewById(R.id.txtDate)).getText().toString());
        // Money fields are shown with a euro sign in front of the backend's amount.
        assertEquals("\u20ac" + ride.get("amount").getAsString(), ((TextView) receipt.findViewById(R.id.tvFareValue)).getText().toString());
        assertEquals("\u20ac" + ride.get("penalty_charges").getAsString(), ((TextView) receipt.findViewById(R.id.txtPenlatyValue)).getText().toString());
        assertEquals(ride.get("total_time").getAsString(), ((TextView) receipt.findViewById(R.id.tvTimerValue)).getText().toString());
        assertEquals(ride.get("total_distance").getAsString(), ((TextView) receipt.findViewById(R.id.tvDistanceValue)).getText().toString());

        click(receipt.findViewById(R.id.txtViewRceipt));
        // The receipt is written as receipt_ followed by the booking id and .pdf, under
        // downloadFolder in the app's external files directory.
        File pdf = new File(receipt.getExternalFilesDir(null), AppUtils.downloadFolder + "/receipt_" + bookingId + ".pdf");
        await(() -> pdf.length() > 0);
        // ISO-8859-1 maps every byte to exactly one char, so the PDF's binary parts cannot break
        // the text checks.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        // A complete file begins with %PDF- and ends with %%EOF, and the order line ties it to
        // this booking.
        assertTrue(text.startsWith("%PDF-") && text.endsWith("%%EOF\n") && text.contains("Receipt of order " + bookingId));
        click(receipt.findViewById(R.id.txtBack));
        assertTrue(receipt.isFinishing());
        // Back only finishes the screen; it starts nothing.
        assertEquals(null, shadowOf(receipt).getNextStartedActivity());
    }

    @Test
    public void aReceiptScreenWithoutAReceiptSaysSo() {
        // Only navigateType is passed, so the screen has no receipt to open.
        RideReceiptActivity receipt = Robolectric.buildActivity(RideReceiptActivity.class,
                new Intent(app(), RideReceiptActivity.class).putExtra("navigateType", "1")).setup().get();

        click(receipt.findViewById(R.id.txtViewRceipt));

        assertEquals("Receipt not found.", ShadowToast.getTextOfLatestToast());
    }
}

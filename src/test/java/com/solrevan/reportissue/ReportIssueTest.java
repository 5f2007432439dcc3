/*
 * End-to-end tests of sending issue reports under Robolectric against the local backend. Reports
 * go through the home screen's report pages (current booking and past booking) and through the
 * standalone report dialog. Each test signs in a user, may book a ride, seeds a fake device image
 * store with one photo and opens a report page. It then fills the form, attaches photos from the
 * album picker, the camera-icon gallery or a captured path, submits, and polls the backend's last
 * stored issue for the exact order id, image count and description. reportAgain then shows that
 * attachments do not carry over to the next report from the same page. The static helpers are
 * package-visible so ReportIssueRulesTest reuses them.
 */
package com.solrevan.reportissue;

import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.call;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.custome.multiimageupload.CustomGalleryActivity;
import com.solrevan.custome.multiimageupload.CustomGalleryActivityPastBooking;
import com.solrevan.libsfiles.multiimagepicker.activities.AlbumSelectActivity;
import com.solrevan.profile.SignedInUser;
import com.solrevan.reportissue.activity.ReportAllIssueDialogActivity;
import com.solrevan.reportissue.fragment.ReportFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import app.hometab.HomeTabFragment;
import app.report.ReportCurrentBookingFragment;
import app.report.ReportCurrentBookingFragment2;
import backend.Backend;
import id.ToastUtils;
import picker.SelectedImage;

@RunWith(RobolectricTestRunner.class)
public class ReportIssueTest {

    static {
        // Starts the local backend before any test in the class signs in.
        SignedInUser.backend();
    }

    /**
     * Gives each test its own directory for photo files, removed when the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's image store: one row per photo given to {@link #deviceImages}. */
    public static class Images extends ContentProvider {
        /**
         * Static and shared by all provider instances; deviceImage replaces its contents, and
         * query reads it.
         */
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, selection and sort order and returns one row per stored path. The
         * projection must not be null, because its length sizes each row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // The "_data" column gets the file path, and every other requested column gets
                    // the 1-based row index. With projection {"_id", "_data"}, the first photo's
                    // row is {1, path}.
                    row[c] = projection[c].equals("_data") ? paths.get(i) : (Object) (i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Drains only the work already posted to the main looper; it does not wait for network
     * replies, which is what await is for.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo on the device, listed in its image store. */
    String deviceImage(String name) throws Exception {
        // Creates a new, empty file in this test's folder; the same name used twice in one test
        // throws.
        File file = folder.newFile(name);
        // Writes a real 64x48 JPEG so the app can decode it. The jpg writer is used whatever
        // extension the name has, including ".JPG".
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Only the newest photo is listed. After two calls, only the second file is in the store,
        // while the first stays on disk.
        Images.paths.clear();
        Images.paths.add(file.getAbsolutePath());
        // Registered under "media", the MediaStore authority, so the app's image queries land in
        // Images.query.
        Robolectric.setupContentProvider(Images.class, "media");
        return file.getAbsolutePath();
    }

    /** A free ride on BK-1002 for the user, left running or finished; returns the booking id. */
    static String ride(String userId, boolean finish) {
        // Books the same object as a free ride and returns the booking_id of the first
        // BOOKING_DATA entry.
        String booking = call("object_book", "user_id", userId, "object_id", "BK-1002", "take_free_ride", "1")
                .getAsJsonArray("BOOKING_DATA").get(0).getAsJsonObject().get("booking_id").getAsString();
        if (finish) {
            // Finishing right away makes the booking a past one, which the past-booking page and
            // the dialog's order list use.
            finishRide(booking);
        }
        return booking;
    }

    static void finishRide(String booking) {
        // The booking id goes in the payment_id field, and lock_status is sent as "0".
        call("finish_booking", "payment_id", booking, "lock_status", "0");
    }

    /** Home, then the report screen as the home tab's help dialog opens it. */
    static ReportFragment openReport(ActivityController<HomeActivity> controller) {
        // setup() takes the activity through create, start and resume, so callers must pass a
        // controller built but not yet set up.
        HomeActivity home = controller.setup().get();
        idle();
        // After startup the container is expected to hold the home tab; the cast throws otherwise.
        HomeTabFragment tab = (HomeTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        tab.openReportIssue();
        idle();
        // openReportIssue is expected to put the report screen in the same container.
        return (ReportFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The page of the given type that the report screen shows. */
    static <T extends Fragment> T page(HomeActivity home, Class<T> type) {
        Fragment report = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Looks only at the report screen's child fragments, which are its pager pages. A page the
        // pager has not created yet is not found, so tests switch the pager and idle before asking
        // for the second page.
        for (Fragment fragment : report.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the order spinner to list the bookings (a first row other than the no-booking hint). */
    static void awaitOrders(Spinner spinner) {
        // An ArrayAdapter counts as the hint-only state, so the wait ends only once an adapter of
        // another type with at least one row is in place.
        await(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0
                && !(spinner.getAdapter() instanceof android.widget.ArrayAdapter));
    }

    /** The album picker started for a result: tick the first photo, Done, hand the result back. */
    static void pickInAlbum(Activity host) {
        // The album is the activity most recently started for a result, normally by a click on
        // imageOne just before.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AlbumSelectActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the album sees the extras the host put in it.
        AlbumSelectActivity album = Robolectric.buildActivity(AlbumSelectActivity.class, started).setup().get();
        GridView grid = album.findViewById(R.id.gridGallery);
        idle();
        // Position 0 is the only photo, the one deviceImage put in the Images store.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        album.findViewById(R.id.btnGalleryOk).performClick();
        assertTrue(album.isFinishing());
        // Robolectric does not carry results between activities, so the album's result code and
        // data are handed to the host by hand, matched to the started intent.
        shadowOf(host).receiveResult(started, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idle();
    }

    /** The camera icon's gallery: tick the first photo, Done, back on the report screen. */
    static void pickInGallery(ActivityController<HomeActivity> controller, View page, Class<? extends Activity> type) {
        // The camera icon starts the gallery activity for a result.
        page.findViewById(R.id.imgPhoto).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // Compares the activity the intent resolves to rather than its component, so an intent
        // built from an action also passes.
        assertEquals(type.getName(), controller.get().getPackageManager().resolveActivity(started, 0).activityInfo.name);
        Activity gallery = Robolectric.buildActivity(type, started).setup().get();
        GridView grid = gallery.findViewById(R.id.gridGallery);
        // The gallery loads its grid asynchronously from the image store; exactly one child is
        // expected, because the store lists one photo.
        await(() -> grid.getChildCount() == 1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        gallery.findViewById(R.id.btnGalleryOk).performClick();
        assertTrue(gallery.isFinishing());
        // No result is delivered here. The host is taken through a stop and restart, and that is
        // how the tests expect the gallery choice to reach the page, as later image counts and
        // ToastUtils.imageItems show.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    /** Closes the confirmation and sends the next report from the same page. */
    static void reportAgain(View page, String description) {
        // The confirmation dialog's cancel icon closes it before the page is reused.
        ShadowDialog.getLatestDialog().findViewById(R.id.imgCancel).performClick();
        idle();
        fillForm(page, description);
        page.findViewById(R.id.btn_submit).performClick();
        idle();
    }

    static void fillForm(View page, String description) {
        ((Spinner) page.findViewById(R.id.spinnerIssueType)).setSelection(1, false);
        ((EditText) page.findViewById(R.id.edtContactNumber)).setText("0612345678");
        ((EditText) page.findViewById(R.id.edtIssue)).setText(description);
        // Lets listeners posted by the spinner and text changes run before the caller submits.
        idle();
    }

    /**
     * Waits for the report, checks it exactly, then waits for the confirmation dialog that
     * reportAgain closes. For example, with booking "", 2 images and "Mirror is cracked", the
     * stored issue must read "order_id=, images=2, description=Mirror is cracked".
     */
    static void assertReported(String userId, String booking, int images, String description) {
        // Matching on the description's ending keeps an earlier report from the same user from
        // being taken for this one.
        await(() -> Backend.lastIssue(userId) != null && Backend.lastIssue(userId).endsWith("description=" + description));
        assertEquals("order_id=" + booking + ", images=" + images + ", description=" + description, Backend.lastIssue(userId));
        // The dialog must be showing and contain imgCancel, so the next reportAgain has something
        // to click.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.imgCancel) != null);
    }

    @Test
    public void reportsACurrentBookingIssueWithAPhoto() throws Exception {
        String userId = signIn("report.current@example.com");
        // The ride is left running, so the page lists it as a current booking.
        String booking = ride(userId, false);
        try {
            deviceImage("current.jpg");
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
            openReport(controller);
            HomeActivity home = controller.get();
            View page = page(home, ReportCurrentBookingFragment.class).getView();
            // Submitting before the bookings load would send without the booking, so the test
            // waits for them.
            awaitOrders(page.findViewById(R.id.spinnerOrderId));

            fillForm(page, "Flat front tyre");
            page.findViewById(R.id.imageOne).performClick();
            pickInAlbum(home);
            // The close icon on the first slot shows the picked photo was attached before sending.
            assertEquals(View.VISIBLE, page.findViewById(R.id.imgclose1).getVisibility());
            page.findViewById(R.id.btn_submit).performClick();
            idle();
            assertReported(userId, booking, 1, "Flat front tyre");

            reportAgain(page, "Chain came off");
            // The second report carries 0 images, so the first report's photo must be cleared once
            // it is sent.
            assertReported(userId, booking, 0, "Chain came off");
        } finally {
            // Finishes the running ride even when an assertion fails, so no ride is left open
            // after the test.
            finishRide(booking);
        }
    }

    @Test
    public void reportsAPastBookingIssueWithAPhoto() throws Exception {
        String userId = signIn("report.past@example.com");
        // Finished at once, so it appears on the past-booking page.
        String booking = ride(userId, true);
        deviceImage("past.jpg");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        openReport(controller);
        HomeActivity home = controller.get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching to the second pager item creates its page; idle() lets that happen before
        // page() searches for it.
        idle();
        View page = page(home, ReportCurrentBookingFragment2.class).getView();
        awaitOrders(page.findViewById(R.id.spinnerOrderId));

        fillForm(page, "Bell is broken");
        page.findViewById(R.id.imageOne).performClick();
        pickInAlbum(home);
        // A second photo comes from the gallery, which is why the report below expects 2 images.
        pickInGallery(controller, page, CustomGalleryActivityPastBooking.class);
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        assertReported(userId, booking, 2, "Bell is broken");

        reportAgain(page, "Brakes squeak");
        // As on the current-booking page, no photo carries over to the following report.
        assertReported(userId, booking, 0, "Brakes squeak");
    }

    @Test
    public void reportsAnIssueFromTheReportDialog() throws Exception {
        String userId = signIn("report.dialog@example.com");
        String booking = ride(userId, true);
        String photo = deviceImage("dialog.jpg");
        ReportAllIssueDialogActivity activity = Robolectric.buildActivity(ReportAllIssueDialogActivity.class).setup().get();
        Spinner orders = activity.getSpinnerOrderId();
        // Waits for two rows and then selects position 1. The order id asserted at the end shows
        // that row is the finished ride.
        await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2);
        orders.setSelection(1, false);
        ((EditText) activity.findViewById(R.id.edtIssue)).setText("Lock does not open");

        activity.findViewById(R.id.imageOne).performClick();
        idle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the photo-source chooser starts a picker for a result.
        shadowOf(options).clickOnItem(1);
        idle();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<SelectedImage> picked = new ArrayList<>();
        picked.add(new SelectedImage(photo));
        // The picker's reply is built directly: an "images" list holding one SelectedImage for the
        // device photo.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        idle();
        activity.findViewById(R.id.btnSubmitIssue).performClick();
        idle();

        // Order id, one image and the typed description must all reach the backend from the
        // dialog.
        assertReported(userId, booking, 1, "Lock does not open");
    }

    @Test
    public void galleryPicksGoWithTheCurrentBookingReport() throws Exception {
        String userId = signIn("report.gallery@example.com");
        String booking = ride(userId, false);
        try {
            String photo = deviceImage("gallery.jpg");
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
            openReport(controller);
            View page = page(controller.get(), ReportCurrentBookingFragment.class).getView();
            awaitOrders(page.findViewById(R.id.spinnerOrderId));

            pickInGallery(controller, page, CustomGalleryActivity.class);
            RecyclerView media = page.findViewById(R.id.rcvMediaList);
            // Three adapter entries are expected after one gallery pick, while the report below
            // counts only one image.
            assertEquals(3, media.getAdapter().getItemCount());
            assertEquals(photo, ToastUtils.imageItems.get(0).getPath());
            // The picked entry keeps the photo's path and is marked as coming from the gallery.
            assertTrue(ToastUtils.imageItems.get(0).isFromGallery());

            fillForm(page, "Basket is bent");
            page.findViewById(R.id.btn_submit).performClick();
            idle();
            assertReported(userId, booking, 1, "Basket is bent");
        } finally {
            finishRide(booking);
        }
    }

    @Test
    public void theReportScreenOpenedAgainShowsItsPages() throws Exception {
        String userId = signIn("report.again@example.com");
        deviceImage("again.jpg");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // The map icon leaves the report screen; the cast below expects the home tab to be back in
        // the container.
        openReport(controller).getView().findViewById(R.id.imgMap).performClick();
        idle();
        HomeActivity home = controller.get();
        ((HomeTabFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).openReportIssue();
        idle();
        View page = page(home, ReportCurrentBookingFragment.class).getView();
        // The page must be attached to the pager now in the activity, not to one left from the
        // first opening.
        assertSame(home.findViewById(R.id.viewpager), page.getParent());

        fillForm(page, "Saddle is torn");
        page.findViewById(R.id.imageOne).performClick();
        pickInAlbum(home);
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        // No ride was booked, so the order id is empty.
        assertReported(userId, "", 1, "Saddle is torn");
    }

    @Test
    public void theGalleryListsPhotosWithUpperCaseExtensions() throws Exception {
        signIn("report.upper@example.com");
        // The upper-case extension is the case under test; pickInGallery times out if a gallery
        // fails to list the file.
        String photo = deviceImage("camera.JPG");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        openReport(controller);
        pickInGallery(controller, page(controller.get(), ReportCurrentBookingFragment.class).getView(), CustomGalleryActivity.class);
        assertEquals(photo, ToastUtils.imageItems.get(0).getPath());
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        pickInGallery(controller, page(controller.get(), ReportCurrentBookingFragment2.class).getView(), CustomGalleryActivityPastBooking.class);
    }

    /** A photo the host screen was opened with goes with the next report of the tab, not with the one after. */
    private void reportsACapturedPhotoOnce(String email, int tab, Class<? extends Fragment> type, Class<? extends Activity> gallery)
            throws Exception {
        // Each caller passes its own email, so the stored last issue belongs only to that run.
        String userId = signIn(email);
        String captured = deviceImage("captured.jpg");
        // The second call leaves only this file in the image store, while the captured photo
        // reaches the app only through the intent extra.
        deviceImage("picked.jpg");
        // The home activity is started with the captured photo's path in "pathfromcapture".
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("pathfromcapture", captured));
        openReport(controller);
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(tab);
        idle();
        View page = page(controller.get(), type).getView();
        Spinner orders = page.findViewById(R.id.spinnerOrderId);
        // Waits only for an adapter, not for bookings, because this user has none.
        await(() -> orders.getAdapter() != null);

        pickInGallery(controller, page, gallery);
        fillForm(page, "Mirror is cracked");
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        // Two images: the captured photo plus the one picked in the gallery.
        assertReported(userId, "", 2, "Mirror is cracked");

        reportAgain(page, "Pedal is loose");
        // The captured photo goes only with the first report; the next report has no images.
        assertReported(userId, "", 0, "Pedal is loose");
    }

    @Test
    public void aCapturedPhotoGoesWithOneCurrentBookingReport() throws Exception {
        // Runs the captured-photo case on the current-booking page, pager item 0.
        reportsACapturedPhotoOnce("report.captured1@example.com", 0, ReportCurrentBookingFragment.class, CustomGalleryActivity.class);
    }

    @Test
    public void aCapturedPhotoGoesWithOnePastBookingReport() throws Exception {
        // Runs the same case on the past-booking page, pager item 1.
        reportsACapturedPhotoOnce("report.captured2@example.com", 1, ReportCurrentBookingFragment2.class,
                CustomGalleryActivityPastBooking.class);
    }

    @Test
    public void aPhotoTakenWhileTheReportDialogIsRecreatedIsKept() throws Exception {
        // FileProvider keeps the storage roots of the first test that used it; this test's storage is new.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so it is made accessible and read with a null
        // instance.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        signIn("report.camera@example.com");
        // Built and set up in one step, so recreate() can be used on this controller later.
        ActivityController<ReportAllIssueDialogActivity> controller = Robolectric.buildActivity(ReportAllIssueDialogActivity.class).setup();
        controller.get().findViewById(R.id.imageOne).performClick();
        idle();
        // Item 0 of the chooser starts the camera for a result with an output Uri.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri's last segment names the file in the app's external Pictures directory;
        // the JPEG written there is what the camera would have saved.
        File photo = new File(controller.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);

        // Recreated before the result arrives, so the new instance must still know the output Uri.
        controller.recreate();
        ReportAllIssueDialogActivity activity = controller.get();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop request must carry the same Uri the camera was given, which shows it survived
        // recreation.
        assertEquals(output, crop.getData());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // The close icon on the first slot shows the cropped photo was attached to the recreated
        // dialog.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgclose1).getVisibility());
    }
}

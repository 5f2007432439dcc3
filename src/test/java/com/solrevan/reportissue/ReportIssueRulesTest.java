/*
 * Checks the report-issue rules on both entry points: the standalone dialog activity and the
 * current-booking page inside the home screen. A blank description and a missing issue type are
 * each refused with a message, and nothing reaches the backend. A user with no bookings can still
 * send a report, which then carries an empty order id. Navigation and form filling come from
 * ReportIssueTest, and results are read from the last issue the backend stored for the user.
 */
package com.solrevan.reportissue;

import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.signIn;
import static com.solrevan.reportissue.ReportIssueTest.fillForm;
import static com.solrevan.reportissue.ReportIssueTest.idle;
import static com.solrevan.reportissue.ReportIssueTest.openReport;
import static com.solrevan.reportissue.ReportIssueTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.profile.SignedInUser;
import com.solrevan.reportissue.activity.ReportAllIssueDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.report.ReportCurrentBookingFragment;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReportIssueRulesTest {

    static {
        // Starts the local backend while the class initialises, before any test signs in.
        SignedInUser.backend();
    }

    /**
     * Builds the dialog and waits until the order spinner has an adapter. The wait means the
     * bookings request has been answered, whether or not any bookings were found.
     */
    private static ReportAllIssueDialogActivity reportDialog() {
        ReportAllIssueDialogActivity activity = Robolectric.buildActivity(ReportAllIssueDialogActivity.class).setup().get();
        // The spinner is taken once, outside the lambda, so the wait polls the same view each
        // time.
        Spinner orders = activity.getSpinnerOrderId();
        await(() -> orders.getAdapter() != null);
        return activity;
    }

    @Test
    public void anEmptyDescriptionIsNotSent() {
        String userId = signIn("rules.empty@example.com");
        ReportAllIssueDialogActivity activity = reportDialog();
        ((EditText) activity.findViewById(R.id.edtIssue)).setText("  \n ");
        // The description is only spaces and a newline, so the test expects whitespace to count as
        // empty.
        activity.findViewById(R.id.btnSubmitIssue).performClick();
        idle();
        // Compared against the string resource, not a literal, so the check holds in any locale.
        assertEquals(activity.getString(R.string.enter_issue_desc), ShadowToast.getTextOfLatestToast());

        // Left unset up, because openReport runs setup() itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        openReport(controller);
        View page = page(controller.get(), ReportCurrentBookingFragment.class).getView();
        // fillForm sets an issue type and a contact number, so the blank description is the only
        // missing field. This page reports it as an error on the field, not as a toast.
        fillForm(page, " ");
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        assertEquals(activity.getString(R.string.enter_issue_desc), ((EditText) page.findViewById(R.id.edtIssue)).getError().toString());
        // Checked after both refused attempts: no issue at all is stored for this user.
        assertNull(Backend.lastIssue(userId));
    }

    @Test
    public void theCurrentBookingFormNeedsAnIssueType() {
        // A fresh user, so no earlier issue can make the final assertNull pass or fail by
        // accident.
        String userId = signIn("rules.type@example.com");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        openReport(controller);
        View page = page(controller.get(), ReportCurrentBookingFragment.class).getView();
        ((EditText) page.findViewById(R.id.edtContactNumber)).setText("0612345678");
        ((EditText) page.findViewById(R.id.edtIssue)).setText("Seat is loose");
        // Contact number and description are filled, but the issue-type spinner is left at its
        // initial position, so only the type is missing.
        page.findViewById(R.id.btn_submit).performClick();
        idle();
        // This message is compared as a literal, unlike the description message, which comes from
        // resources.
        assertEquals("Please select issue type.", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.lastIssue(userId));
    }

    @Test
    public void withoutBookingsTheReportGoesWithoutAnOrder() {
        // The user has never booked, so the orders request finds nothing.
        String userId = signIn("rules.noorder@example.com");
        ReportAllIssueDialogActivity activity = reportDialog();
        Spinner orders = activity.getSpinnerOrderId();
        // With no bookings the which-booking row is hidden, and the spinner's selected item is the
        // no-booking hint text.
        assertEquals(View.GONE, activity.findViewById(R.id.llWhichBooking).getVisibility());
        assertEquals(activity.getString(R.string.no_booking_id_found), orders.getSelectedItem());

        ((EditText) activity.findViewById(R.id.edtIssue)).setText("Station is full");
        // Only a description is given, with no order chosen and no photo.
        activity.findViewById(R.id.btnSubmitIssue).performClick();
        idle();
        // Sending is asynchronous; waiting first keeps the exact comparison below from reading a
        // null that is only not stored yet.
        await(() -> Backend.lastIssue(userId) != null);
        // An empty order_id and images=0 show the report went out with no booking and no
        // attachment.
        assertEquals("order_id=, images=0, description=Station is full", Backend.lastIssue(userId));
    }
}

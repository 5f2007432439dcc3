/*
 * Drives the help tab of the home screen under Robolectric, against the backend that SignedInUser
 * prepares. Each test signs in and opens help through openHelp, then waits for the question list.
 * It then types a keyword through search and checks what the list or the empty-state text shows.
 * Both helpers idle the main looper after their click or key event, so queued UI work has run
 * before the caller looks at any view.
 */
package com.solrevan.home;

import com.solrevan.profile.SignedInUser;
import static com.solrevan.profile.SignedInUser.await;
import static com.solrevan.profile.SignedInUser.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    static {
        // Runs once when the class loads, before any test method, so the backend is set up before
        // the first signIn call.
        SignedInUser.backend();
    }

    private static HomeActivity openHelp() {
        signIn("help@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.llTabHelp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static void search(HomeActivity home, String keyword) {
        // The field is looked up under fragment_container, so it is the search box of the help
        // fragment that the tab click just placed there.
        AutoCompleteTextView field = home.findViewById(R.id.fragment_container).findViewById(R.id.actSearchMembership);
        field.setText(keyword);
        // Only a key-down Enter event is sent, and the test relies on that alone to submit the
        // keyword.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpListsAllQuestionsAndFiltersThemByKeyword() {
        HomeActivity home = openHelp();
        RecyclerView list = home.findViewById(R.id.rvHelpDetailList);
        // The null check keeps the condition from throwing while the RecyclerView has no adapter
        // yet. Five is the full question list before any filter.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);

        search(home, "drop zone");

        // The same adapter instance is expected to shrink to two entries for this keyword, with
        // the list still visible.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aKeywordWithoutAnswerShowsNoRecord() {
        HomeActivity home = openHelp();
        RecyclerView list = home.findViewById(R.id.rvHelpDetailList);
        await(() -> list.getAdapter() != null);

        search(home, "helicopter");

        // With no match, the list is hidden (GONE rather than just empty) and the not-found text
        // becomes visible.
        await(() -> home.findViewById(R.id.tvNoRecordNotFound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}

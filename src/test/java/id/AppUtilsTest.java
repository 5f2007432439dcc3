package id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.solrevan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void forcedUpdateShowsTheUpdatePromptAndStopsTheCaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(1, AppUtils.checkStatusCode(activity, "1"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.koloni_update_title), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void anyOtherValueLetsTheCallerGoOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(0, AppUtils.checkUpdate(activity, "0"));
        assertEquals(0, AppUtils.validateResponse(activity, ""));
        assertEquals(0, AppUtils.handleStatusCode(activity, null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
    }
}

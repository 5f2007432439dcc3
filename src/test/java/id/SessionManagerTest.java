package id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dc.LoginResponse;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsKeptUntilLogoutAndLogoutDropsTheUser() {
        LoginResponse login = new Gson().fromJson("{\"FLAG\":true,\"USER_DATA\":[{\"id\":\"42\",\"first_name\":\"Ada\"}],"
                + "\"BOOKING_DATA\":[{\"booking_id\":\"5\",\"object_id\":\"9\"},{\"booking_id\":\"6\",\"object_id\":\"10\"}]}", LoginResponse.class);
        SessionManager session = new SessionManager(application);
        assertFalse(session.isLoggedIn());

        SessionManager.storeLogin(login);
        session.saveSession();

        assertTrue(new SessionManager(application).isLoggedIn());
        assertEquals("Ada", AppUtils.preferences.getString("first_name", ""));
        assertEquals("5,6", AppUtils.preferences.getString("booking_ids", ""));
        assertEquals("9,10", AppUtils.preferences.getString("object_ids", ""));

        session.logout();

        assertFalse(new SessionManager(application).isLoggedIn());
        assertEquals("", AppUtils.preferences.getString("userId", ""));
        assertEquals("", AppUtils.preferences.getString("first_name", ""));
    }
}

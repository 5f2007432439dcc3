package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountViewModel;
import app.auth.EmailPresenter;
import app.auth.LoginPresenter;
import app.auth.MobilePresenter;
import app.booking.BookingViewModel;
import hc.SignInViewModel;
import session.SessionViewModel;

@RunWith(RobolectricTestRunner.class)
public class ViewModelFactoryTest {

    public static class UnlistedViewModel extends ViewModel {
    }

    private final ViewModelProvider provider =
            new ViewModelProvider(new ViewModelStore(), new ViewModelFactory(RuntimeEnvironment.getApplication()));

    @Test
    public void buildsEachViewModelTheScreensAskFor() {
        Class<?>[] requested = {SignInViewModel.class, SessionViewModel.class, AccountViewModel.class, BookingViewModel.class,
                LoginPresenter.class, MobilePresenter.class, EmailPresenter.class};
        for (Class<?> modelClass : requested) {
            @SuppressWarnings("unchecked")
            ViewModel model = provider.get((Class<ViewModel>) modelClass);
            assertEquals(modelClass, model.getClass());
        }
    }

    @Test
    public void rejectsAClassItDoesNotKnow() {
        assertThrows(IllegalArgumentException.class, () -> provider.get(UnlistedViewModel.class));
    }
}

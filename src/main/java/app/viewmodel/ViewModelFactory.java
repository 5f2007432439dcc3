/*
 * Creates view models and presenters by class for ViewModelProvider, passing the repository only
 * to BookingViewModel and building every other type with no arguments.
 */
package app.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import account.AccountViewModel;
import app.auth.EmailPresenter;
import app.auth.LoginPresenter;
import app.auth.MobilePresenter;
import app.booking.BookingViewModel;
import app.data.AppRepository;
import session.SessionViewModel;
import hc.SignInViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private AppRepository repository;
    private Context context;

    /**
     * Leaves repository null, so a BookingViewModel made through a factory from this constructor
     * receives null.
     */
    public ViewModelFactory(Context context) {
        this.context = context;
    }

    public ViewModelFactory(Context context, AppRepository repository) {
        super();
        this.context = context;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {

        // isAssignableFrom is true when the requested class is the listed class or a supertype of
        // it, and the first match in order wins. For example, asking for ViewModel itself returns
        // a BookingViewModel.
        if(modelClass.isAssignableFrom(BookingViewModel.class)) {
            return (T) new BookingViewModel(repository);
        } else if(modelClass.isAssignableFrom(SignInViewModel.class)) {
            return (T) new SignInViewModel();
        } else if(modelClass.isAssignableFrom(LoginPresenter.class)) {
            return (T) new LoginPresenter();
        } else if(modelClass.isAssignableFrom(MobilePresenter.class)) {
            return (T) new MobilePresenter();
        } else if(modelClass.isAssignableFrom(EmailPresenter.class)) {
            return (T) new EmailPresenter();
        } else if(modelClass.isAssignableFrom(SessionViewModel.class)) {
            return (T) new SessionViewModel();
        } else if(modelClass.isAssignableFrom(AccountViewModel.class)) {
            return (T) new AccountViewModel();
        } else {
            // Any class outside the listed types throws here instead of returning null.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}

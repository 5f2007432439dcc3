/*
 * Abstract binding base that holds no views, only the SignInViewModel whose owner receives the
 * subclass's taps; setViewModel is left for the subclass to store the model and rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hc.SignInViewModel;

/**
 * The sign-in screen: taps on the Google button and on the sign-up link go to the view model's
 * screen.
 */
public abstract class SignInBinding extends ViewDataBinding {
    protected SignInViewModel viewModel;

    protected SignInBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(SignInViewModel viewModel);
}

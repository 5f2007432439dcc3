/*
 * Abstract binding that holds the submit button and email field of one screen, plus the
 * EmailPresenter that receives clicks; EmailInputBindingImpl resolves the views and implements
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import app.auth.EmailPresenter;

public abstract class EmailInputBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;
    public final EditText emailField;
    /**
     * Assigned only by the subclass's setViewModel and read at click time; it stays null until
     * then.
     */
    protected EmailPresenter viewModel;

    protected EmailInputBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton submitButton,
                                EditText emailField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.emailField = emailField;
    }

    public abstract void setViewModel(EmailPresenter viewModel);
}

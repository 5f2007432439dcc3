/*
 * Abstract binding base that exposes emailSentText and openEmailText as public fields and keeps
 * the bound SessionViewModel in a protected field; setViewModel is left for the subclass, which
 * stores the model and schedules a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import session.SessionViewModel;

/**
 * Holds the two texts of the email-sent screen; its back, open-mail, resend and continue taps go
 * to the view model.
 */
public abstract class EmailVerifyStepOneBinding extends ViewDataBinding {
    public final TextView emailSentText;
    public final TextView openEmailText;
    protected SessionViewModel viewModel;

    protected EmailVerifyStepOneBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emailSentText, TextView openEmailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emailSentText = emailSentText;
        this.openEmailText = openEmailText;
    }

    public abstract void setViewModel(SessionViewModel viewModel);
}

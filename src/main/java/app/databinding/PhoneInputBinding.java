/*
 * Abstract binding for a phone-number form: a submit button, a CountryCodePicker and the number
 * field, plus the MobilePresenter that PhoneInputBindingImpl calls when the button is clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import app.auth.MobilePresenter;

public abstract class PhoneInputBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;
    public final CountryCodePicker countryCodePicker;
    public final EditText phoneField;
    protected MobilePresenter viewModel;

    /**
     * The subclass fills these parameters from binding slots 1, 2 and 3, in that order; keep the
     * parameter order in step with its super call.
     */
    protected PhoneInputBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatButton submitButton, CountryCodePicker countryCodePicker, EditText phoneField) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.countryCodePicker = countryCodePicker;
        this.phoneField = phoneField;
    }

    public abstract void setViewModel(MobilePresenter viewModel);
}

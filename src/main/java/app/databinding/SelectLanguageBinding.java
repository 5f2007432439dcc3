/*
 * Abstract binding base: the constructor stores the four views it is given as public final fields
 * for the screen's code to read, and keeps the SignInViewModel in a protected field for the
 * subclass's click handling.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import hc.SignInViewModel;

/**
 * Holds the language screen's flag, language name, terms box and terms text. The implementation
 * sends taps on the language row and the agree button to the view model's screen.
 */
public abstract class SelectLanguageBinding extends ViewDataBinding {
    public final MaterialCheckBox cbTerms;
    public final ImageView ivFlag;
    public final TextView tvLanguage;
    public final TextView tvTerms;
    protected SignInViewModel viewModel;

    protected SelectLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCheckBox cbTerms, ImageView ivFlag, TextView tvLanguage, TextView tvTerms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbTerms = cbTerms;
        this.ivFlag = ivFlag;
        this.tvLanguage = tvLanguage;
        this.tvTerms = tvTerms;
    }

    /**
     * The subclass stores the model and schedules a rebind; clicks read the model at tap time.
     */
    public abstract void setViewModel(SignInViewModel viewModel);
}

/*
 * Abstract binding for a code-entry screen with its own key grid. It exposes 30 views as public
 * final fields: five EditTexts, eighteen TextViews, the layouts around them and a submit button.
 * TokenVerifyBindingImpl resolves the views, passes them in, and forwards submit and skip clicks
 * to the SessionViewModel kept here. The constructor only stores references and touches no view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import session.SessionViewModel;

public abstract class TokenVerifyBinding extends ViewDataBinding {
    public final AppCompatButton submitButton;
    public final CoordinatorLayout rootLayout;
    /**
     * Slot 11 (R.id.edtEmailToken) in the subclass's binding array.
     */
    public final EditText emailTokenField;
    /**
     * The four digit fields take slots 12 to 15, filled from R.id.et1 to R.id.et4 in order.
     */
    public final EditText digitField1;
    public final EditText digitField2;
    public final EditText digitField3;
    public final EditText digitField4;
    public final LinearLayout keyboardLayout;
    public final LinearLayout keyboardBackLayout;
    public final LinearLayout mainLayout;
    public final RelativeLayout mainView;
    public final RelativeLayout topBar;
    public final TextView centerTitle;
    /**
     * Filled from slot 2, a tag-located view, not from R.id.tvSkip; this is the view that gets the
     * skip click listener.
     */
    public final TextView skipText;
    public final TextView hideKeyboardText;
    /**
     * The key fields are declared in a different order from their slots. key1Text to key9Text take
     * slots 17 to 25 and key0Text takes 27, so follow the slot, not the declaration order.
     */
    public final TextView key8Text;
    public final TextView key5Text;
    public final TextView key4Text;
    public final TextView key9Text;
    public final TextView key1Text;
    public final TextView key7Text;
    public final TextView key6Text;
    public final TextView key3Text;
    public final TextView key2Text;
    public final TextView key0Text;
    public final TextView keyboardBackText;
    public final TextView pleaseEnterText;
    public final TextView pleaseEnterDetailText;
    /**
     * Holds R.id.tvSkip (slot 7); the binding attaches no click listener to it.
     */
    public final TextView skipLabel;
    public final TextView backText;
    /**
     * Assigned only by the subclass's setViewModel and read on every click; it stays null until
     * then.
     */
    protected SessionViewModel viewModel;

    /**
     * A positional list of 30 views; the subclass's super call must list its slots in exactly this
     * order.
     */
    protected TokenVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton submitButton,
                                 CoordinatorLayout rootLayout, EditText emailTokenField, EditText digitField1,
                                 EditText digitField2, EditText digitField3, EditText digitField4, LinearLayout keyboardLayout,
                                 LinearLayout keyboardBackLayout, LinearLayout mainLayout, RelativeLayout mainView,
                                 RelativeLayout topBar, TextView centerTitle, TextView skipText, TextView hideKeyboardText,
                                 TextView key8Text, TextView key5Text, TextView key4Text, TextView key9Text, TextView key1Text,
                                 TextView key7Text, TextView key6Text, TextView key3Text, TextView key2Text, TextView key0Text,
                                 TextView keyboardBackText, TextView pleaseEnterText, TextView pleaseEnterDetailText,
                                 TextView skipLabel, TextView backText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.rootLayout = rootLayout;
        this.emailTokenField = emailTokenField;
        this.digitField1 = digitField1;
        this.digitField2 = digitField2;
        this.digitField3 = digitField3;
        this.digitField4 = digitField4;
        this.keyboardLayout = keyboardLayout;
        this.keyboardBackLayout = keyboardBackLayout;
        this.mainLayout = mainLayout;
        this.mainView = mainView;
        this.topBar = topBar;
        this.centerTitle = centerTitle;
        this.skipText = skipText;
        this.hideKeyboardText = hideKeyboardText;
        this.key8Text = key8Text;
        this.key5Text = key5Text;
        this.key4Text = key4Text;
        this.key9Text = key9Text;
        this.key1Text = key1Text;
        this.key7Text = key7Text;
        this.key6Text = key6Text;
        this.key3Text = key3Text;
        this.key2Text = key2Text;
        this.key0Text = key0Text;
        this.keyboardBackText = keyboardBackText;
        this.pleaseEnterText = pleaseEnterText;
        this.pleaseEnterDetailText = pleaseEnterDetailText;
        this.skipLabel = skipLabel;
        this.backText = backText;
    }

    public abstract void setViewModel(SessionViewModel viewModel);
}

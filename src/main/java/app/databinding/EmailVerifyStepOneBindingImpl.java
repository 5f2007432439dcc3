/*
 * Binding for the email-sent layout: the constructor locates seven views, gives the four tappable
 * ones an OnClickListener numbered 1 to 4, and marks everything dirty. executeBindings attaches
 * those listeners on a full rebind, and onClick turns the number into a call on whatever
 * SessionViewModel is set at tap time, so a later setViewModel needs no view updates.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.solrevan.BR;
import com.solrevan.R;

import callback.OnClickListener;
import session.SessionViewModel;

public class EmailVerifyStepOneBindingImpl extends EmailVerifyStepOneBinding implements OnClickListener.Listener {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final LinearLayout rootLayout;
    private final TextView backText;
    private final AppCompatButton openMailButton;
    private final TextView resendText;
    private final AppCompatButton continueButton;
    private final View.OnClickListener backTextListener;
    private final View.OnClickListener openMailButtonListener;
    private final View.OnClickListener resendTextListener;
    private final View.OnClickListener continueButtonListener;
    // bit 0x1: view model changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        // Views with an id go to array slots 5 and 6; slots 0 to 4 are not listed here and are
        // found through their tags instead.
        EmailVerifyStepOneBindingImpl.viewIdMap.put(R.id.emailSentText, 5);
        EmailVerifyStepOneBindingImpl.viewIdMap.put(R.id.openEmailText, 6);
    }

    public EmailVerifyStepOneBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the number of slots, one per view this binding uses.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, EmailVerifyStepOneBindingImpl.viewIdMap));
    }

    private EmailVerifyStepOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[6]);
        rootLayout = (LinearLayout) bindings[0];
        // The tag is cleared once mapBindings has used it to find the view.
        rootLayout.setTag(null);
        backText = (TextView) bindings[1];
        backText.setTag(null);
        openMailButton = (AppCompatButton) bindings[2];
        openMailButton.setTag(null);
        resendText = (TextView) bindings[3];
        resendText.setTag(null);
        continueButton = (AppCompatButton) bindings[4];
        continueButton.setTag(null);
        setRootTag(root);
        backTextListener = new OnClickListener(this, 1);
        openMailButtonListener = new OnClickListener(this, 2);
        resendTextListener = new OnClickListener(this, 3);
        continueButtonListener = new OnClickListener(this, 4);
        // Starts with a full rebind so the first executeBindings attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1, so after construction only the full-rebind bit is set.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SessionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SessionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change, and the scheduled rebind only clears the
        // 0x1 bit.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so no field change ever needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and reset under the lock, so a bit set during this pass survives
            // for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            backText.setOnClickListener(backTextListener);
            openMailButton.setOnClickListener(openMailButtonListener);
            resendText.setOnClickListener(resendTextListener);
            continueButton.setOnClickListener(continueButtonListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        final SessionViewModel viewModel = this.viewModel;
        // Taps before any view model is set are ignored.
        if (!(viewModel != null)) {
            return;
        }
        // Each number matches the one given in the constructor, e.g. a tap on continueButton
        // arrives as 4 and calls onSubmitClick.
        switch (sourceId) {
            case 1:
                viewModel.onBackClick();
                break;
            case 2:
                viewModel.onOpenMailClick();
                break;
            case 3:
                viewModel.onSkipClick();
                break;
            case 4:
                viewModel.onSubmitClick();
                break;
        }
    }
}

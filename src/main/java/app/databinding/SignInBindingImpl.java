/*
 * Binding for the sign-in layout: it locates three views, gives the Google button and the sign-up
 * text OnClickListener instances numbered 1 and 2, attaches them on a full rebind, and forwards
 * each tap to the current view model's owner.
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
import hc.SignInViewModel;

public class SignInBindingImpl extends SignInBinding implements OnClickListener.Listener {

    /**
     * No view is looked up by id, so mapBindings finds all three through their tags.
     */
    private static final SparseIntArray viewIdMap = null;
    private final LinearLayout rootLayout;
    private final AppCompatButton googleButton;
    private final TextView signUpText;
    private final View.OnClickListener googleButtonListener;
    private final View.OnClickListener signUpTextListener;
    // bit 0x1: view model changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1L;

    public SignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0, googleButton at 1, signUpText at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, SignInBindingImpl.viewIdMap));
    }

    private SignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        googleButton = (AppCompatButton) bindings[1];
        googleButton.setTag(null);
        signUpText = (TextView) bindings[2];
        signUpText.setTag(null);
        setRootTag(root);
        googleButtonListener = new OnClickListener(this, 1);
        signUpTextListener = new OnClickListener(this, 2);
        // Replaces the initial -1 flags with the full-rebind bit, so the first executeBindings
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            setViewModel((SignInViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(SignInViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The scheduled rebind only clears 0x1; onClick reads the new model at the next tap.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and resetting under the lock lets a bit set during this pass stay for the
            // next.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            googleButton.setOnClickListener(googleButtonListener);
            signUpText.setOnClickListener(signUpTextListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        final SignInViewModel viewModel = this.viewModel;
        // Without a view model or its owner, the tap is dropped.
        if (!(viewModel != null && viewModel.getOwner() != null)) {
            return;
        }
        switch (sourceId) {
            // 1 is googleButton and 2 is signUpText, as numbered in the constructor.
            case 1:
                viewModel.getOwner().onGoogleSignInClicked();
                break;
            case 2:
                viewModel.getOwner().openSignUp();
                break;
        }
    }
}

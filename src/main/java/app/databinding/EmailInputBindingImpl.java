/*
 * Binds an email-entry layout to an EmailPresenter. mapBindings collects the root, the tag-located
 * submit button and the edtEmail field into a three-slot array, and the constructor hands them to
 * the base class. setViewModel and invalidateAll set bits in the dirty word and schedule a rebind;
 * executeBindings consumes those bits and attaches the single click listener only on a full
 * rebind. A click goes through onClick, which reads the presenter held at that moment and calls
 * submitEmail, so replacing the presenter later needs no change to the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.solrevan.BR;
import com.solrevan.R;

import callback.OnClickListener;
import app.auth.EmailPresenter;

public class EmailInputBindingImpl extends EmailInputBinding implements OnClickListener.Listener {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final CoordinatorLayout rootLayout;
    private final View.OnClickListener clickListener;
    // bit 0x1: view model changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        // Puts the edtEmail view in slot 2. Slots 0 and 1 are found by layout tag instead, which
        // is why only those two views have their tags cleared below.
        EmailInputBindingImpl.viewIdMap.put(R.id.edtEmail, 2);
    }

    public EmailInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, EmailInputBindingImpl.viewIdMap));
    }

    private EmailInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[1], (EditText) bindings[2]);
        submitButton.setTag(null);
        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        clickListener = new OnClickListener(this, 1);
        // Overwrites the initial -1 with 0x2, so the first executeBindings attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((EmailPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(EmailPresenter viewModel) {
        this.viewModel = viewModel;
        // The lock is on this binding because executeBindings reads and clears the same word under
        // it.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View callbackArg) {
        final EmailPresenter viewModel = this.viewModel;
        final boolean viewModelBoolean = viewModel != null;
        if (viewModelBoolean) {
            viewModel.submitEmail();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: the constructor leaves 0x2 and setViewModel makes it 0x3, so the listener is
        // attached. A later setViewModel leaves only 0x1, and that pass just clears it.
        if ((dirtyFlags & 0x2L) != 0) {
            submitButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

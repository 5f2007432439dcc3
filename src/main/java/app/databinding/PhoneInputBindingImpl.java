/*
 * Binds the phone-number layout to a MobilePresenter. mapBindings fills four slots: the root and
 * submit button come from layout tags, and the country picker and number field come from the id
 * table. setViewModel and invalidateAll mark dirty bits and request a rebind. executeBindings
 * clears those bits and attaches the one click listener only when the full-rebind bit is set. A
 * click calls submitMobileNumber on whichever presenter is held at that time, or does nothing if
 * none is.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;
import com.solrevan.BR;
import com.solrevan.R;

import callback.OnClickListener;
import app.auth.MobilePresenter;

public class PhoneInputBindingImpl extends PhoneInputBinding implements OnClickListener.Listener {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final CoordinatorLayout rootLayout;
    private final View.OnClickListener clickListener;
    // bit 0x1: view model changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        PhoneInputBindingImpl.viewIdMap.put(R.id.ccp, 2);
        PhoneInputBindingImpl.viewIdMap.put(R.id.edtMobileNumber, 3);
    }

    public PhoneInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, 1 the button, 2 ccp and 3 edtMobileNumber.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, PhoneInputBindingImpl.viewIdMap));
    }

    private PhoneInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[1], (CountryCodePicker) bindings[2],
                (EditText) bindings[3]);
        // Only the tag-located views have their tags cleared; the root's tag is cleared just
        // below, after its cast.
        submitButton.setTag(null);
        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Created once with this binding as its listener and id 1. onClick here ignores the id,
        // because this is the only listener.
        clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((MobilePresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(MobilePresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
        // Copies the field to a local, so the null check and the call use the same presenter even
        // if setViewModel runs in between.
        final MobilePresenter viewModel = this.viewModel;
        final boolean viewModelBoolean = viewModel != null;
        if (viewModelBoolean) {
            viewModel.submitMobileNumber();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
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

package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.BR;
import com.solrevan.R;

import callback.OnClickListener;
import hc.SignInViewModel;

/**
 * Binding for the language screen: it finds seven views, wires the language row and the agree
 * button to OnClickListener instances numbered 1 and 2, and lets onClick forward each tap to the
 * owner of the current SignInViewModel. Only a full rebind touches the views; a new view model
 * only changes what later taps reach.
 */
public class SelectLanguageBindingImpl extends SelectLanguageBinding implements OnClickListener.Listener {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final LinearLayout rootLayout;
    private final LinearLayout languageRow;
    private final AppCompatButton agreeButton;
    private final View.OnClickListener languageRowListener;
    private final View.OnClickListener agreeButtonListener;
    // bit 0x1: view model changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        // The four views with ids land in slots 3 to 6; slots 0 to 2 are found through their tags.
        SelectLanguageBindingImpl.viewIdMap.put(R.id.cbTerms, 5);
        SelectLanguageBindingImpl.viewIdMap.put(R.id.ivFlag, 3);
        SelectLanguageBindingImpl.viewIdMap.put(R.id.tvLanguage, 4);
        SelectLanguageBindingImpl.viewIdMap.put(R.id.tvTerms, 6);
    }

    public SelectLanguageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots cover the root, the two tappable views and the four found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, SelectLanguageBindingImpl.viewIdMap));
    }

    private SelectLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialCheckBox) bindings[5], (ImageView) bindings[3], (TextView) bindings[4], (TextView) bindings[6]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        languageRow = (LinearLayout) bindings[1];
        languageRow.setTag(null);
        agreeButton = (AppCompatButton) bindings[2];
        agreeButton.setTag(null);
        setRootTag(root);
        languageRowListener = new OnClickListener(this, 1);
        agreeButtonListener = new OnClickListener(this, 2);
        // Begins with a full rebind so the first executeBindings attaches both listeners.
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
        // The rebind it schedules only clears the 0x1 bit; the listeners were already attached.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is bound, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock keeps a bit set meanwhile for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            languageRow.setOnClickListener(languageRowListener);
            agreeButton.setOnClickListener(agreeButtonListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        final SignInViewModel viewModel = this.viewModel;
        // A tap does nothing without a view model or without an owner on it.
        if (!(viewModel != null && viewModel.getOwner() != null)) {
            return;
        }
        // Numbers match the constructor: 1 from languageRow, 2 from agreeButton.
        switch (sourceId) {
            case 1:
                viewModel.getOwner().showLanguageChooser();
                break;
            case 2:
                viewModel.getOwner().onAgreeClicked();
                break;
        }
    }
}

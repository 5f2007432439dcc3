/*
 * Concrete binding for the sign-up layout. The constructor pulls views out of the slot array that
 * mapBindings fills, then schedules a full rebind. A later executeBindings pass attaches one click
 * listener to the back text. A tap goes through the OnClickListener with id 1 into onClick, which
 * reads the presenter current at that moment. dirtyFlags, guarded by synchronized(this), records
 * what still has to be rebound.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrevan.BR;
import com.solrevan.R;

import app.auth.LoginPresenter;
import callback.OnClickListener;

public class ActivitySignupEmailNumberBindingImpl extends ActivitySignupEmailNumberBinding implements OnClickListener.Listener {

    /**
     * Maps view ids to their slots in the bindings array: the tab layout to slot 2 and the pager
     * to slot 3.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final LinearLayout rootLayout;
    private final TextView backText;
    private final View.OnClickListener backTextListener;
    // bit 0x1: view model changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        ActivitySignupEmailNumberBindingImpl.viewIdMap.put(R.id.tabLayout, 2);
        ActivitySignupEmailNumberBindingImpl.viewIdMap.put(R.id.viewPager, 3);
    }

    public ActivitySignupEmailNumberBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: slot 0 is the root LinearLayout, slot 1 the back TextView, and
        // slots 2 and 3 come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, ActivitySignupEmailNumberBindingImpl.viewIdMap));
    }

    private ActivitySignupEmailNumberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TabLayout) bindings[2], (ViewPager) bindings[3]);
        rootLayout = (LinearLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate these views.
        rootLayout.setTag(null);
        backText = (TextView) bindings[1];
        backText.setTag(null);
        setRootTag(root);
        // Created once; the id 1 is passed back to onClick as sourceId.
        backTextListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending bits with the full-rebind bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit set means executeBindings still has work to do.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is known; any other id returns false so that the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((LoginPresenter) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LoginPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock, so a change made while
            // binding runs marks a fresh rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The listener is attached only on a full rebind; a new view model needs no reattachment,
        // because onClick reads this.viewModel on each tap.
        if ((dirtyFlags & 0x2L) != 0) {
            backText.setOnClickListener(backTextListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        // Reads the field once, so the null check and the call see the same presenter.
        final LoginPresenter viewModel = this.viewModel;
        if (!(viewModel != null)) {
            return;
        }
        viewModel.onBackClick();
    }
}

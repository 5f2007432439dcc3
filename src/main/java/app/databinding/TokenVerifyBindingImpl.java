/*
 * Binds the code-entry layout to a SessionViewModel. mapBindings fills 30 slots: slots 0 to 2
 * (root, submit button, skip view) come from layout tags, and slots 3 to 29 come from the id
 * table. Two click listeners are created once, with id 1 for submit and id 2 for skip, and
 * executeBindings attaches them whenever the full-rebind bit 0x2 is set. onClick switches on the
 * id and calls onSubmitClick or onSkipClick on the view model held at click time, so replacing the
 * view model needs no re-attachment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.solrevan.BR;
import com.solrevan.R;

import callback.OnClickListener;
import session.SessionViewModel;

public class TokenVerifyBindingImpl extends TokenVerifyBinding implements OnClickListener.Listener {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private final View.OnClickListener skipClickListener;
    private final View.OnClickListener submitClickListener;
    // bit 0x1: view model changed, bit 0x2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        // Holds 27 ids for slots 3 to 29. Slots 0, 1 and 2 are absent because mapBindings finds
        // those views by tag.
        TokenVerifyBindingImpl.viewIdMap.put(R.id.rlMainView, 3);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.rlTopBar, 4);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.txtBack, 5);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvCenterTitle, 6);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvSkip, 7);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.llMainView, 8);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvPleaseEnter, 9);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvPleaseEnterText, 10);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.edtEmailToken, 11);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.et1, 12);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.et2, 13);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.et3, 14);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.et4, 15);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.llKeyboard, 16);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyOne, 17);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyTwo, 18);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyThree, 19);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyFour, 20);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyFive, 21);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeySix, 22);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeySeven, 23);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyEight, 24);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyNine, 25);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvHideKeyboard, 26);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyZero, 27);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.llKeyboardBack, 28);
        TokenVerifyBindingImpl.viewIdMap.put(R.id.tvKeyboardBack, 29);
    }

    public TokenVerifyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 30 is one more than the highest table index, 29; it must grow with any new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, null, TokenVerifyBindingImpl.viewIdMap));
    }

    private TokenVerifyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[1], (CoordinatorLayout) bindings[0]
                , (EditText) bindings[11], (EditText) bindings[12], (EditText) bindings[13]
                , (EditText) bindings[14], (EditText) bindings[15], (LinearLayout) bindings[16]
                , (LinearLayout) bindings[28], (LinearLayout) bindings[8], (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[4], (TextView) bindings[6], (TextView) bindings[2]
                , (TextView) bindings[26], (TextView) bindings[24], (TextView) bindings[21], (TextView) bindings[20]
                , (TextView) bindings[25], (TextView) bindings[17], (TextView) bindings[23], (TextView) bindings[22]
                , (TextView) bindings[19], (TextView) bindings[18], (TextView) bindings[27]
                , (TextView) bindings[29], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[7]
                , (TextView) bindings[5]);
        // Clears the tags used to locate slots 0, 1 and 2, the only views found by tag.
        submitButton.setTag(null);
        rootLayout.setTag(null);
        skipText.setTag(null);
        setRootTag(root);
        // Each listener is built with a distinct id, and onClick's switch has a case for exactly
        // these two: 2 for skip and 1 for submit. A new clickable view needs its own id and a
        // matching case.
        skipClickListener = new OnClickListener(this, 2);
        submitClickListener = new OnClickListener(this, 1);
        // Sets the flags to 0x2, so the first executeBindings attaches both listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            // Casts without checking, so a value that is not a SessionViewModel throws
            // ClassCastException; other variable ids fall through to false.
            setViewModel((SessionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(SessionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // ORed, not assigned, so a pending 0x2 from invalidateAll survives. Before the first
            // pass, the word goes from 0x2 to 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        // Schedules an executeBindings pass rather than running one now.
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
        // Ids other than 1 and 2 match no case and do nothing.
        switch(sourceId) {
            case 0x1:
            {
                // Read once into a local, so a concurrent setViewModel(null) cannot land between
                // the null check and the call.
                final SessionViewModel viewModel = this.viewModel;
                final boolean viewModelBoolean1 = viewModel != null;
                if (viewModelBoolean1) {
                    viewModel.onSubmitClick();
                }
                break;
            }
            case 0x2:
            {
                final SessionViewModel viewModel = this.viewModel;
                final boolean viewModelBoolean2 = viewModel != null;
                if (viewModelBoolean2) {
                    viewModel.onSkipClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Taken and zeroed under the lock, so a setViewModel arriving during this pass leaves its
        // bit for the next pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            submitButton.setOnClickListener(submitClickListener);
            skipText.setOnClickListener(skipClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again after each
        // setViewModel or invalidateAll.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}

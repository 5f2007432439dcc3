/*
 * Concrete binding for the map screen. A static table maps 27 layout ids to binding slots 2 to 28,
 * and mapBindings fills a 29-slot array from the inflated tree, taking slots 0 and 1 from layout
 * tags. The private constructor then passes the slots to the base class. The AccountViewModel is
 * only stored: no view is updated from it and no click listener is created. The dirty word exists
 * only to drive the invalidate-then-execute cycle, where invalidateAll sets it and executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

import com.solrevan.BR;
import com.solrevan.R;
import com.solrevan.custome.infowindow.MapWrapperLayout;
import com.solrevan.libsfiles.slidetounlock.SlideLayout;

import account.AccountViewModel;

public class GeofenceMapBindingImpl extends GeofenceMapBinding {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Starts at -1 so hasPendingBindings reports true before the first pass. invalidateAll in the
     * constructor then replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    static {
        GeofenceMapBindingImpl.viewIdMap.put(R.id.inclNoInternet, 2);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.incBSGeofenceDetails, 3);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.relFragBookNow, 4);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.relTopbar, 5);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.llDropZone, 6);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.llNearestGeofence, 7);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.imgFilter, 8);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.mapWrapperLayout, 9);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.rlBottomBookBar, 10);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.txtScan, 11);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.llInst, 12);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.imgHelpStep, 13);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.imgInstructions, 14);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.tvInstructions, 15);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.imgNearestPlace, 16);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.imgCurrentLocation, 17);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.rlFinishTripSlider, 18);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.tvLockAlert, 19);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.tvAssetInfo, 20);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.tvLockInfo, 21);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.slide3, 22);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.tvEnd, 23);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.slide_child_3, 24);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.imgClose, 25);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.tvCancelLock, 26);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.imgGif, 27);
        GeofenceMapBindingImpl.viewIdMap.put(R.id.btnEnterCode, 28);
    }

    public GeofenceMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 29 is the slot count, one more than the highest index (28) in the id table; it must grow
        // with any new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, GeofenceMapBindingImpl.viewIdMap));
    }

    private GeofenceMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched by position, not by name. For example, topTitleText takes slot 28,
        // which the table fills from R.id.btnEnterCode, and scanText takes slot 20, filled from
        // R.id.tvAssetInfo. Check the id table before relying on a field name.
        super(bindingComponent, root, 0, (TextView) bindings[28], (CoordinatorLayout) bindings[0]
                , (ImageView) bindings[25], (TextView) bindings[17], (ImageView) bindings[8]
                , (ImageView) bindings[27], (ImageView) bindings[13], (ImageView) bindings[14]
                , (TextView) bindings[16], (View) bindings[2], (View) bindings[3], (LinearLayout) bindings[6]
                , (LinearLayout) bindings[12], (LinearLayout) bindings[7], (MapWrapperLayout) bindings[9]
                , (RelativeLayout) bindings[4], (RelativeLayout) bindings[5], (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[18], (RelativeLayout) bindings[1], (SlideLayout) bindings[22]
                , (FrameLayout) bindings[24], (TextView) bindings[20], (TextView) bindings[26]
                , (TextView) bindings[23], (TextView) bindings[15], (TextView) bindings[19]
                , (TextView) bindings[21], (TextView) bindings[11]);
        // Clears the tags that let mapBindings place the root (slot 0) and finishTripLayout (slot
        // 1); the id-mapped views are not touched.
        rootLayout.setTag(null);
        finishTripLayout.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((AccountViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // change to react to.
        return false;
    }

    @Override
    public void setViewModel(AccountViewModel viewModel) {
        // Unlike the other bindings in this package, it sets no dirty bit and requests no rebind;
        // the reference is just kept in the base field.
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only resets the flags, which makes
        // hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = 0;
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

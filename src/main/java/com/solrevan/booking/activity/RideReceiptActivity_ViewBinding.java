/*
 * Connects RideReceiptActivity's fields to whichever layout it uses, and most lookups are
 * optional: findOptionalViewAsType leaves a field null when the layout lacks that id, so the
 * activity has to allow for null in those fields. Only the back text and the view-receipt text are
 * required, and both get debounced click listeners that forward to onBackClick and onReceptView.
 * unbind clears all twenty-one fields and both listeners, and throws if it is called again.
 */
package com.solrevan.booking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevan.R;

/**
 * Declared final, so it cannot be subclassed.
 */
public final class RideReceiptActivity_ViewBinding implements Unbinder {
    private RideReceiptActivity target;

    /**
     * view and view2 keep the two clickable views for unbind.
     */
    private View view;

    private View view2;

    public RideReceiptActivity_ViewBinding(final RideReceiptActivity target, View source) {
        this.target = target;

        // An optional lookup returns null instead of throwing when the id is absent, but it still
        // throws if a view is present with a different type.
        target.txtDate = Utils.findOptionalViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);

        target.txtPenlatyValue = Utils.findOptionalViewAsType(source, R.id.txtPenlatyValue, "field 'txtPenlatyValue'", TextView.class);

        target.tvFareValue = Utils.findOptionalViewAsType(source, R.id.tvFareValue, "field 'tvFareValue'", TextView.class);

        target.tvTimerValue = Utils.findOptionalViewAsType(source, R.id.tvTimerValue, "field 'tvTimerValue'", TextView.class);

        target.tvCaloriesValue = Utils.findOptionalViewAsType(source, R.id.tvCaloriesValue, "field 'tvCaloriesValue'", TextView.class);

        target.tvDistanceValue = Utils.findOptionalViewAsType(source, R.id.tvDistanceValue, "field 'tvDistanceValue'", TextView.class);

        // txtBack is required, so a layout without it fails here, and the error text names only
        // the onBackClick method.
        View view8 = Utils.findRequiredView(source, R.id.txtBack, "method 'onBackClick'");
        target.txtBack = Utils.castView(view8, R.id.txtBack, "field 'txtBack'", TextView.class);
        this.view = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        target.tvCenterTitle = Utils.findOptionalViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);

        target.imageMap = Utils.findOptionalViewAsType(source, R.id.imageMap, "field 'imageMap'", ImageView.class);

        target.llFeedback = Utils.findOptionalViewAsType(source, R.id.llFeedback, "field 'llFeedback'", LinearLayout.class);

        target.tvOrderValue = Utils.findOptionalViewAsType(source, R.id.tvOrderValue, "field 'tvOrderValue'", TextView.class);

        target.tvDateValue = Utils.findOptionalViewAsType(source, R.id.tvDateValue, "field 'tvDateValue'", TextView.class);

        target.tvStartTimeValue = Utils.findOptionalViewAsType(source, R.id.tvStartTimeValue, "field 'tvStartTimeValue'", TextView.class);

        target.tvEndTimeValue = Utils.findOptionalViewAsType(source, R.id.tvEndTimeValue, "field 'tvEndTimeValue'", TextView.class);

        target.tvTotalAmountValue = Utils.findOptionalViewAsType(source, R.id.tvTotalAmountValue, "field 'tvTotalAmountValue'", TextView.class);

        target.tvTotalTimeValue = Utils.findOptionalViewAsType(source, R.id.tvTotalTimeValue, "field 'tvTotalTimeValue'", TextView.class);

        target.tvReferralUsedValue = Utils.findOptionalViewAsType(source, R.id.tvReferralUsedValue, "field 'tvReferralUsedValue'", TextView.class);

        target.tvMembershipValue = Utils.findOptionalViewAsType(source, R.id.tvMembershipValue, "field 'tvMembershipValue'", TextView.class);

        target.tvObjectName = Utils.findOptionalViewAsType(source, R.id.tvObjectName, "field 'tvObjectName'", TextView.class);

        target.llReferralUsed = Utils.findOptionalViewAsType(source, R.id.llReferralUsed, "field 'llReferralUsed'", LinearLayout.class);

        target.llMembershipUsed = Utils.findOptionalViewAsType(source, R.id.llMembershipUsed, "field 'llMembershipUsed'", LinearLayout.class);

        // txtViewRceipt has no field in the activity; its view is kept only for its listener and
        // for detaching that listener in unbind.
        View view16 = Utils.findRequiredView(source, R.id.txtViewRceipt, "method 'onReceptView'");
        this.view2 = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onReceptView();
            }
        });
    }

    @Override
    public void unbind() {
        RideReceiptActivity target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field, optional or not, is set back to null, so the activity cannot read them
        // after unbinding.
        target.txtDate = null;
        target.txtPenlatyValue = null;
        target.tvFareValue = null;
        target.tvTimerValue = null;
        target.tvCaloriesValue = null;
        target.tvDistanceValue = null;
        target.txtBack = null;
        target.tvCenterTitle = null;
        target.imageMap = null;
        target.llFeedback = null;
        target.tvOrderValue = null;
        target.tvDateValue = null;
        target.tvStartTimeValue = null;
        target.tvEndTimeValue = null;
        target.tvTotalAmountValue = null;
        target.tvTotalTimeValue = null;
        target.tvReferralUsedValue = null;
        target.tvMembershipValue = null;
        target.tvObjectName = null;
        target.llReferralUsed = null;
        target.llMembershipUsed = null;

        // Both listeners are detached, so the views no longer hold the activity through target.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
    }
}

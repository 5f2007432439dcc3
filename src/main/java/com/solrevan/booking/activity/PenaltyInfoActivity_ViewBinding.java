/*
 * Connects PenaltyInfoActivity's five bound fields to its layout and routes taps on the
 * finish-trip button and the back row to onFinishTrip and onBackclick through debounced listeners.
 * unbind clears the fields and listeners and refuses a second call.
 */
package com.solrevan.booking.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevan.R;

public class PenaltyInfoActivity_ViewBinding implements Unbinder {
    private PenaltyInfoActivity target;

    /**
     * view and view2 hold the two clickable views so that unbind can detach their listeners.
     */
    private View view;

    private View view2;

    /**
     * Every lookup is required, so a layout that lacks any of the five ids fails here with an
     * error naming the field.
     */
    public PenaltyInfoActivity_ViewBinding(final PenaltyInfoActivity target, View source) {
        this.target = target;

        View view15 = Utils.findRequiredView(source, R.id.btnFinishTrip, "field 'btnFinishTrip' and method 'onFinishTrip'");
        target.btnFinishTrip = Utils.castView(view15, R.id.btnFinishTrip, "field 'btnFinishTrip'", AppCompatButton.class);
        this.view = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishTrip();
            }
        });

        // The two text views and the alert bar have no click handler and are only found and cast.
        target.txtPlacePenlaty = Utils.findRequiredViewAsType(source, R.id.txtPlacePenlaty, "field 'txtPlacePenlaty'", TextView.class);

        target.tvPaneltyText = Utils.findRequiredViewAsType(source, R.id.tvPaneltyText, "field 'tvPaneltyText'", TextView.class);

        View view22 = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackclick'");
        target.llBack = Utils.castView(view22, R.id.llBack, "field 'llBack'", LinearLayout.class);
        this.view2 = view22;
        view22.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackclick();
            }
        });

        target.llAlertBar = Utils.findRequiredViewAsType(source, R.id.llAlertBar, "field 'llAlertBar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PenaltyInfoActivity target = this.target;
        // The first call sets target to null, which this check detects, so a second unbind throws
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFinishTrip = null;
        target.txtPlacePenlaty = null;
        target.tvPaneltyText = null;
        target.llBack = null;
        target.llAlertBar = null;

        // Detaching the listeners drops their references to the activity, which they captured
        // through target.
        this.view.setOnClickListener(null);
        this.view = null;
        this.view2.setOnClickListener(null);
        this.view2 = null;
    }
}

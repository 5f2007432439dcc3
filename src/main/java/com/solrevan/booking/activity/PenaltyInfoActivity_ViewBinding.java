package com.solrevan.booking.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevan.R;

/**
 * Binds PenaltyInfoActivity's views. btnFinishTrip and llBack get debounced click handlers.
 */
public class PenaltyInfoActivity_ViewBinding implements Unbinder {
    private PenaltyInfoActivity target;

    private View finishTripView;

    private View backView;

    public PenaltyInfoActivity_ViewBinding(final PenaltyInfoActivity target, View source) {
        this.target = target;

        // Every view here is required, so a missing id throws while the activity binds.
        View finishTripButton = Utils.findRequiredView(source, R.id.btnFinishTrip, "field 'btnFinishTrip' and method 'onFinishTrip'");
        target.btnFinishTrip = Utils.castView(finishTripButton, R.id.btnFinishTrip, "field 'btnFinishTrip'", AppCompatButton.class);
        this.finishTripView = finishTripButton;
        finishTripButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFinishTrip();
            }
        });

        target.txtPlacePenlaty = Utils.findRequiredViewAsType(source, R.id.txtPlacePenlaty, "field 'txtPlacePenlaty'", TextView.class);

        target.tvPaneltyText = Utils.findRequiredViewAsType(source, R.id.tvPaneltyText, "field 'tvPaneltyText'", TextView.class);

        View backButton = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackclick'");
        target.llBack = Utils.castView(backButton, R.id.llBack, "field 'llBack'", LinearLayout.class);
        this.backView = backButton;
        // Debounced, so a rapid double tap on back runs onBackclick once.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackclick();
            }
        });

        target.llAlertBar = Utils.findRequiredViewAsType(source, R.id.llAlertBar, "field 'llAlertBar'", LinearLayout.class);
    }

    /**
     * A second call throws IllegalStateException rather than touching already-cleared fields.
     */
    @Override
    public void unbind() {
        PenaltyInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnFinishTrip = null;
        target.txtPlacePenlaty = null;
        target.tvPaneltyText = null;
        target.llBack = null;
        target.llAlertBar = null;

        this.finishTripView.setOnClickListener(null);
        this.finishTripView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}

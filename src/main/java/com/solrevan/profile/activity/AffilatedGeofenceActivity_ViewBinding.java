/*
 * Connects AffilatedGeofenceActivity's bound fields and its back handler to views in a layout. The
 * constructor looks up each id in source, casts the view to the field's type, and stores it on the
 * target. llBack also gets a debounced click listener that calls onBackEvent. unbind reverses all
 * of this: it nulls the fields, detaches the listener, and refuses to run twice.
 */
package com.solrevan.profile.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;

public class AffilatedGeofenceActivity_ViewBinding implements Unbinder {
  private AffilatedGeofenceActivity target;

  /**
   * Kept only so unbind can remove llBack's click listener.
   */
  private View llBackView;

  public AffilatedGeofenceActivity_ViewBinding(AffilatedGeofenceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.llBack, "field 'llBack' and method 'onBackEvent'");
    target.llBack = Utils.castView(view, R.id.llBack, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops rapid repeat taps, so onBackEvent is not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackEvent();
      }
    });
    target.tvPartnerName = Utils.findRequiredViewAsType(source, R.id.tvPartnerName, "field 'tvPartnerName'", TextView.class);
    target.tvAffilatedHourlyRate = Utils.findRequiredViewAsType(source, R.id.tvAffilatedHourlyRate, "field 'tvAffilatedHourlyRate'", TextView.class);
    target.tvExpirationDate = Utils.findRequiredViewAsType(source, R.id.tvExpirationDate, "field 'tvExpirationDate'", TextView.class);
    target.tvAffilatedLocationName = Utils.findRequiredViewAsType(source, R.id.tvAffilatedLocationName, "field 'tvAffilatedLocationName'", TextView.class);
    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = Utils.findRequiredViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    AffilatedGeofenceActivity target = this.target;
    // A second call throws IllegalStateException, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvPartnerName = null;
    target.tvAffilatedHourlyRate = null;
    target.tvExpirationDate = null;
    target.tvAffilatedLocationName = null;
    target.rlNoInternet = null;
    target.lavNoInternet = null;

    // Detaches the listener so the view no longer references the activity through it.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}

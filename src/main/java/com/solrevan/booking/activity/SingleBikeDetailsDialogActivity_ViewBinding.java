/*
 * Connects SingleBikeDetailsDialogActivity's view fields and click handlers to a view hierarchy,
 * and later detaches them. The constructor looks up each view by id in source and casts it to the
 * field's type. For the three clickable views it also installs a DebouncingOnClickListener that
 * calls the matching activity method. Those views are kept in this object's own fields so that
 * unbind can remove their listeners after the activity's fields are cleared.
 */
package com.solrevan.booking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SingleBikeDetailsDialogActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that value to reject a
   * second call.
   */
  private SingleBikeDetailsDialogActivity target;

  private View imgCloseWindowView;

  private View btnSeePlanView;

  private View btnNearKoloniView;

  public SingleBikeDetailsDialogActivity_ViewBinding(final SingleBikeDetailsDialogActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field when the id is absent or the
    // view has another type.
    target.tvBikeId = Utils.findRequiredViewAsType(source, R.id.tvBikeId, "field 'tvBikeId'", TextView.class);
    target.tvAccess = Utils.findRequiredViewAsType(source, R.id.tvAccess, "field 'tvAccess'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.imgCloseWindow, "field 'imgCloseWindow' and method 'onBackHandle'");
    target.imgCloseWindow = Utils.castView(view, R.id.imgCloseWindow, "field 'imgCloseWindow'", ImageView.class);
    imgCloseWindowView = view;
    // The debouncing listener ignores repeat clicks that arrive too close together before it
    // forwards to onBackHandle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackHandle();
      }
    });
    target.tvBikeIntialRate = Utils.findRequiredViewAsType(source, R.id.tvBikeIntialRate, "field 'tvBikeIntialRate'", TextView.class);
    target.tvBikeIntialRatePerMin = Utils.findRequiredViewAsType(source, R.id.tvBikeIntialRatePerMin, "field 'tvBikeIntialRatePerMin'", TextView.class);
    target.tvBikeHourlyRate = Utils.findRequiredViewAsType(source, R.id.tvBikeHourlyRate, "field 'tvBikeHourlyRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSeePlan, "field 'btnSeePlan' and method 'callPlanListActivity'");
    target.btnSeePlan = Utils.castView(view, R.id.btnSeePlan, "field 'btnSeePlan'", TextView.class);
    btnSeePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPlanListActivity();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNearKoloni, "field 'btnNearKoloni' and method 'callNearlyKoloni'");
    target.btnNearKoloni = Utils.castView(view, R.id.btnNearKoloni, "field 'btnNearKoloni'", TextView.class);
    btnNearKoloniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callNearlyKoloni();
      }
    });
    target.tvOutofDropzoneAlert = Utils.findRequiredViewAsType(source, R.id.tvOutofDropzoneAlert, "field 'tvOutofDropzoneAlert'", TextView.class);
    target.llPriceBar = Utils.findRequiredViewAsType(source, R.id.llPriceBar, "field 'llPriceBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SingleBikeDetailsDialogActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBikeId = null;
    target.tvAccess = null;
    target.imgCloseWindow = null;
    target.tvBikeIntialRate = null;
    target.tvBikeIntialRatePerMin = null;
    target.tvBikeHourlyRate = null;
    target.btnSeePlan = null;
    target.tvAddress = null;
    target.btnNearKoloni = null;
    target.tvOutofDropzoneAlert = null;
    target.llPriceBar = null;

    // Removing the listeners stops these views from holding the anonymous classes, which reference
    // the activity through the captured target.
    imgCloseWindowView.setOnClickListener(null);
    imgCloseWindowView = null;
    btnSeePlanView.setOnClickListener(null);
    btnSeePlanView = null;
    btnNearKoloniView.setOnClickListener(null);
    btnNearKoloniView = null;
  }
}

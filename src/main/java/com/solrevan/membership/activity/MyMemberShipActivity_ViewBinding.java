/*
 * Connects MyMemberShipActivity's views by id and sends clicks on the back, cancel and retry views
 * to onBackClick, hideInternetDialog and ShowInternetDialog. The constructor assigns seven
 * activity fields and keeps the three clickable views in its own fields. unbind nulls those
 * activity fields, detaches the three listeners, and throws if it is called a second time.
 */
package com.solrevan.membership.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyMemberShipActivity_ViewBinding implements Unbinder {
  private MyMemberShipActivity target;

  private View txtBackView;

  private View tvCancelInternetView;

  private View tvRetryInternetView;

  public MyMemberShipActivity_ViewBinding(final MyMemberShipActivity target, View source) {
    this.target = target;

    View view;
    target.rcvMyMembershipList = Utils.findRequiredViewAsType(source, R.id.rcvMyMembershipList, "field 'rcvMyMembershipList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
    // The back view is both stored in txtBack and given a debounced click listener, so it is also
    // kept in txtBackView for unbind.
    view = Utils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'onBackClick'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = Utils.findRequiredViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
    // The cancel and retry views are only click targets: the activity has no field for them, so
    // each view is found but not cast or assigned.
    view = Utils.findRequiredView(source, R.id.tvCancelInternet, "method 'hideInternetDialog'");
    tvCancelInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideInternetDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRetryInternet, "method 'ShowInternetDialog'");
    tvRetryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowInternetDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MyMemberShipActivity target = this.target;
    // target is cleared just after this check, which makes a repeated unbind fail here instead of
    // touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMyMembershipList = null;
    target.swipeRefreshLayout = null;
    target.tvNoRecord = null;
    target.txtBack = null;
    target.tvCenterTitle = null;
    target.rlNoInternet = null;
    target.lavNoInternet = null;

    // Removing the listeners releases the activity they capture; the view references are then
    // dropped as well.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    tvCancelInternetView.setOnClickListener(null);
    tvCancelInternetView = null;
    tvRetryInternetView.setOnClickListener(null);
    tvRetryInternetView = null;
  }
}

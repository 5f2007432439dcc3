/*
 * ButterKnife binding for MyReferralListFragment. The constructor looks up each annotated view in
 * the inflated root, assigns it to the fragment's fields, and gives the map icon a listener that
 * forwards to redirectToMapScreen. unbind clears all of this once.
 */
package com.solrevan.invitenearn.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyReferralListFragment_ViewBinding implements Unbinder {
  private MyReferralListFragment target;

  /**
   * Kept only so unbind can detach the map listener.
   */
  private View mapView;

  public MyReferralListFragment_ViewBinding(final MyReferralListFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the description string, when its
    // id is absent from source, so a layout lacking any of them fails at bind time.
    target.rcvMyMembershipList = Utils.findRequiredViewAsType(source, R.id.rcvMyMembershipList, "field 'rcvMyMembershipList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoRecord = Utils.findRequiredViewAsType(source, R.id.tvNoRecord, "field 'tvNoRecord'", TextView.class);
    target.rlReferOne = Utils.findRequiredViewAsType(source, R.id.rlReferOne, "field 'rlReferOne'", RelativeLayout.class);
    target.tvTitleROne = Utils.findRequiredViewAsType(source, R.id.tvTitleROne, "field 'tvTitleROne'", TextView.class);
    target.tvDateROne = Utils.findRequiredViewAsType(source, R.id.tvDateROne, "field 'tvDateROne'", TextView.class);
    target.tvRStatus = Utils.findRequiredViewAsType(source, R.id.tvRStatus, "field 'tvRStatus'", TextView.class);
    // imgMap is a method-only binding: the fragment has no field for it, only the click handler.
    view = Utils.findRequiredView(source, R.id.imgMap, "method 'redirectToMapScreen'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToMapScreen();
      }
    });
  }

  @Override
  public void unbind() {
    MyReferralListFragment target = this.target;
    // A second unbind throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMyMembershipList = null;
    target.swipeRefreshLayout = null;
    target.tvNoRecord = null;
    target.rlReferOne = null;
    target.tvTitleROne = null;
    target.tvDateROne = null;
    target.tvRStatus = null;

    // Detaching the listener drops the view's reference to target, which the listener captured.
    mapView.setOnClickListener(null);
    mapView = null;
  }
}

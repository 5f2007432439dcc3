/*
 * Binds UserRentalsFragment's list, refresh, progress and no-internet views from its layout by id.
 * If an id is missing, binding fails when it runs. Taps on tvCancelInternet call
 * hideInternetDialog and taps on tvRetryInternet call ShowInternetDialog, each through a
 * debouncing listener. unbind may run once; it nulls every bound field and removes both listeners.
 */
package com.solrevan.booking.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public final class UserRentalsFragment_ViewBinding implements Unbinder {
  private UserRentalsFragment target;

  /**
   * Saved so unbind can remove the click listener after target.tvCancelInternet has been nulled.
   */
  private View cancelInternetView;

  private View retryInternetView;

  public UserRentalsFragment_ViewBinding(UserRentalsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so a layout that loses
    // one of these ids fails at bind time rather than later.
    target.rcvRental = Utils.findRequiredViewAsType(source, R.id.rcvRental, "field 'rcvRental'", RecyclerView.class);
    target.rcvRentalScalaton = Utils.findRequiredViewAsType(source, R.id.rcvRentalScalaton, "field 'rcvRentalScalaton'", RecyclerView.class);
    target.tvNoCards = Utils.findRequiredViewAsType(source, R.id.tvNoCards, "field 'tvNoCards'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadMoreProgressOne = Utils.findRequiredViewAsType(source, R.id.loadMoreProgressOne, "field 'loadMoreProgressOne'", ProgressBar.class);
    // This view is both a field and a click target, so it is found once and then cast.
    View cancelButton = Utils.findRequiredView(source, R.id.tvCancelInternet, "method 'hideInternetDialog'");
    target.tvCancelInternet = Utils.castView(cancelButton, R.id.tvCancelInternet, "field 'tvCancelInternet'", TextView.class);
    cancelInternetView = cancelButton;
    cancelInternetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.hideInternetDialog();
      }
    });
    // Retry uses the same lookup-then-cast steps as cancel, wired to ShowInternetDialog.
    View retryButton = Utils.findRequiredView(source, R.id.tvRetryInternet, "method 'ShowInternetDialog'");
    target.tvRetryInternet = Utils.castView(retryButton, R.id.tvRetryInternet, "field 'tvRetryInternet'", TextView.class);
    retryInternetView = retryButton;
    retryInternetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.ShowInternetDialog();
      }
    });
    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = Utils.findRequiredViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    UserRentalsFragment target = this.target;
    // Bindings can be cleared only once; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvRental = null;
    target.rcvRentalScalaton = null;
    target.tvNoCards = null;
    target.swipeRefreshLayout = null;
    target.loadMoreProgressOne = null;
    target.tvCancelInternet = null;
    target.tvRetryInternet = null;
    target.rlNoInternet = null;
    target.lavNoInternet = null;

    // Removing the listeners ends their captured reference to the fragment.
    cancelInternetView.setOnClickListener(null);
    cancelInternetView = null;
    retryInternetView.setOnClickListener(null);
    retryInternetView = null;
  }
}

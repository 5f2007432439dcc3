/*
 * Connects a HelpDetailFragment to the views of its inflated layout. The constructor looks up each
 * required id under source and stores seven of the views in the fragment's fields. It also
 * attaches debounced click listeners that call closeSearch, hideInternetDialog and
 * ShowInternetDialog. The binding keeps the three clicked views itself, because two of them have
 * no fragment field. That lets unbind detach every listener and clear the fields, and it may run
 * only once per instance.
 */
package com.solrevan.instrucutions.faq.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's views by id and routes taps on three of them to its handler methods. Clicks
 * arrive through DebouncingOnClickListener.doClick rather than a plain onClick.
 */
public final class HelpDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null value marks a binding that was already
   * released.
   */
  private HelpDetailFragment target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored in the fragment
   * field imageCloseSearch.
   */
  private View imageCloseSearchView;

  /**
   * Held only by the binding, since the fragment has no field for this view; unbind needs it to
   * detach the listener.
   */
  private View tvRetryInternetView;

  /**
   * Like the retry view, this one has no fragment field and is kept so unbind can reach its
   * listener.
   */
  private View tvCancelInternetView;

  public HelpDetailFragment_ViewBinding(final HelpDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent from source, so a layout
    // missing any of these views fails here rather than later with a null field.
    target.rvHelpDetailList = Utils.findRequiredViewAsType(source, R.id.rvHelpDetailList, "field 'rvHelpDetailList'", RecyclerView.class);
    target.rcvLoading = Utils.findRequiredViewAsType(source, R.id.rcvLoading, "field 'rcvLoading'", RecyclerView.class);
    // One lookup serves both the click handler and the field: findRequiredView fetches the view,
    // and castView checks it is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.imageCloseSearch, "method 'closeSearch'");
    target.imageCloseSearch = Utils.castView(view, R.id.imageCloseSearch, "field 'imageCloseSearch'", ImageView.class);
    imageCloseSearchView = view;
    // DebouncingOnClickListener drops taps that arrive before its re-enable post runs on the main
    // thread, so a fast double tap calls closeSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearch();
      }
    });
    target.tvNoRecordNotFound = Utils.findRequiredViewAsType(source, R.id.tvNoRecordNotFound, "field 'tvNoRecordNotFound'", TextView.class);
    target.actSearchMembership = Utils.findRequiredViewAsType(source, R.id.actSearchMembership, "field 'actSearchMembership'", AutoCompleteTextView.class);
    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = Utils.findRequiredViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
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
    HelpDetailFragment target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHelpDetailList = null;
    target.rcvLoading = null;
    target.imageCloseSearch = null;
    target.tvNoRecordNotFound = null;
    target.actSearchMembership = null;
    target.rlNoInternet = null;
    target.lavNoInternet = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so these
    // views no longer keep it reachable.
    imageCloseSearchView.setOnClickListener(null);
    imageCloseSearchView = null;
    tvCancelInternetView.setOnClickListener(null);
    tvCancelInternetView = null;
    tvRetryInternetView.setOnClickListener(null);
    tvRetryInternetView = null;
  }
}

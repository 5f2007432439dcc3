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

import p1.ButterKnifeUtils;
import p1.DebouncingClickListener;

/**
 * Binds the fragment's views by id and routes taps on three of them to its handler methods. Clicks
 * arrive through DebouncingClickListener.doClick rather than a plain onClick.
 */
public final class HelpDetailFragment_ViewBinding implements Unbinder {
  private HelpDetailFragment target;

  private View imageCloseSearchView;

  private View tvRetryInternetView;

  private View tvCancelInternetView;

  public HelpDetailFragment_ViewBinding(final HelpDetailFragment target, View source) {
    this.target = target;

    View view;
    target.rvHelpDetailList = ButterKnifeUtils.findViewAsType(source, R.id.rvHelpDetailList, "field 'rvHelpDetailList'", RecyclerView.class);
    target.rcvLoading = ButterKnifeUtils.findViewAsType(source, R.id.rcvLoading, "field 'rcvLoading'", RecyclerView.class);
    // One lookup serves both the field and the click handler, so the same view is cast to
    // ImageView and then given a listener.
    view = ButterKnifeUtils.findView(source, R.id.imageCloseSearch, "method 'closeSearch'");
    target.imageCloseSearch = ButterKnifeUtils.castView(view, R.id.imageCloseSearch, "field 'imageCloseSearch'", ImageView.class);
    imageCloseSearchView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeSearch();
      }
    });
    target.tvNoRecordNotFound = ButterKnifeUtils.findViewAsType(source, R.id.tvNoRecordNotFound, "field 'tvNoRecordNotFound'", TextView.class);
    target.actSearchMembership = ButterKnifeUtils.findViewAsType(source, R.id.actSearchMembership, "field 'actSearchMembership'", AutoCompleteTextView.class);
    target.rlNoInternet = ButterKnifeUtils.findViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = ButterKnifeUtils.findViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
    // Only a handler is bound for the cancel and retry views; the fragment keeps no field for
    // either.
    view = ButterKnifeUtils.findView(source, R.id.tvCancelInternet, "method 'hideInternetDialog'");
    tvCancelInternetView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideInternetDialog();
      }
    });
    // The retry view calls ShowInternetDialog, using the method name exactly as the fragment
    // declares it.
    view = ButterKnifeUtils.findView(source, R.id.tvRetryInternet, "method 'ShowInternetDialog'");
    tvRetryInternetView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.ShowInternetDialog();
      }
    });
  }
}

package com.solrevan.reportissue.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.solrevan.R;

import viewbinding.ButterKnifeUtils;
import viewbinding.DebouncingClickListener;

/**
 * Binds only the map icon. It is required and has no field, only the redirectToMapScreen handler.
 */
public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View imgMapView;

  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view = ButterKnifeUtils.findRequiredView(source, R.id.imgMap, "method 'redirectToMapScreen'");
    imgMapView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.redirectToMapScreen();
      }
    });
  }
}

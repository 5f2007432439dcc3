/*
 * Binds a ReportFragment's map icon, a required view that throws IllegalStateException if missing,
 * to redirectToMapScreen through a debounced listener.
 */
package com.solrevan.reportissue.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  private View imgMapView;

  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.imgMap, "method 'redirectToMapScreen'");
    imgMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.redirectToMapScreen();
      }
    });
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // A repeated unbind throws here; otherwise the listener, which holds the fragment, is removed
    // from the icon.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    imgMapView.setOnClickListener(null);
    imgMapView = null;
  }
}

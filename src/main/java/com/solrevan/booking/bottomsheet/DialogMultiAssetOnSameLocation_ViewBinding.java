/*
 * Wires DialogMultiAssetOnSameLocation's list and its two navigation labels to the inflated views.
 * Debounced clicks on the labels call onPrevioisToList and onNextToList. unbind clears the three
 * fields and both listeners, and throws if the bindings were already cleared.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogMultiAssetOnSameLocation_ViewBinding implements Unbinder {
  private DialogMultiAssetOnSameLocation target;

  /**
   * Kept only so that unbind can remove the listener from the same view instance.
   */
  private View previousView;

  private View nextView;

  public DialogMultiAssetOnSameLocation_ViewBinding(final DialogMultiAssetOnSameLocation target,
      View source) {
    this.target = target;

    View view;
    // The list has no click handler, so a typed lookup is all it needs.
    target.rcvAssetList = Utils.findRequiredViewAsType(source, R.id.rcvAssetList, "field 'rcvAssetList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvPrevious, "field 'tvPrevious' and method 'onPrevioisToList'");
    target.tvPrevious = Utils.castView(view, R.id.tvPrevious, "field 'tvPrevious'", TextView.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrevioisToList();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onNextToList'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextToList();
      }
    });
  }

  @Override
  public void unbind() {
    DialogMultiAssetOnSameLocation target = this.target;
    // The target field is nulled first, so a second unbind reaches the throw above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvAssetList = null;
    target.tvPrevious = null;
    target.tvNext = null;

    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}

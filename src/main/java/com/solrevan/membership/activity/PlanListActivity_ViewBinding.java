/*
 * Connects four display views of PlanListActivity and its back view, whose clicks call onBackClick
 * through a debounced listener. unbind clears those five fields and removes the listener, and a
 * second call throws IllegalStateException.
 */
package com.solrevan.membership.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PlanListActivity_ViewBinding implements Unbinder {
  private PlanListActivity target;

  private View txtBackView;

  public PlanListActivity_ViewBinding(final PlanListActivity target, View source) {
    this.target = target;

    View view;
    target.rcvPlanList = Utils.findRequiredViewAsType(source, R.id.rcvPlanList, "field 'rcvPlanList'", RecyclerView.class);
    target.tvNoCards = Utils.findRequiredViewAsType(source, R.id.tvNoCards, "field 'tvNoCards'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    // The same view is assigned to txtBack, given the click listener, and kept in txtBackView so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.txtBack, "method 'onBackClick'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so this object's target can be nulled before the activity's fields are
    // cleared.
    PlanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvPlanList = null;
    target.tvNoCards = null;
    target.swipeRefreshLayout = null;
    target.tvCenterTitle = null;
    target.txtBack = null;

    txtBackView.setOnClickListener(null);
    txtBackView = null;
  }
}

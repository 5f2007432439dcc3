/*
 * Connects LinkaInstrctionsBottomListDialog's six view fields to views in its layout and routes
 * the next button's click to nextTonextScreenOfRide. The constructor runs when ButterKnife.bind is
 * called on the sheet. unbind nulls the fields and detaches the button's listener, and it can run
 * only once.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;
import com.solrevan.booking.fragment.WrapContentHeightViewPager;
import com.solrevan.libsfiles.circleindicator.CirclePageIndicator;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class LinkaInstrctionsBottomListDialog_ViewBinding implements Unbinder {
  private LinkaInstrctionsBottomListDialog target;

  private View nextButtonView;

  public LinkaInstrctionsBottomListDialog_ViewBinding(LinkaInstrctionsBottomListDialog target,
      View view) {
    this.target = target;

    // Throws IllegalStateException with this text if the id is missing. castView then throws if
    // the view is not an AppCompatButton.
    View view1 = Utils.findRequiredView(view, R.id.btnNextWakeup, "field 'btnNextWakeup' and method 'nextTonextScreenOfRide'");
    target.btnNextWakeup = Utils.castView(view1, R.id.btnNextWakeup, "field 'btnNextWakeup'", AppCompatButton.class);
    nextButtonView = view1;
    // DebouncingOnClickListener calls doClick, which forwards to the sheet.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.nextTonextScreenOfRide();
      }
    });
    target.rcvLockInstList = Utils.findRequiredViewAsType(view, R.id.rcvLockInstList, "field 'rcvLockInstList'", RecyclerView.class);
    target.llWakeupLockLayout = Utils.findRequiredViewAsType(view, R.id.llWakeupLockLayout, "field 'llWakeupLockLayout'", LinearLayout.class);
    target.chkTermsCondition = Utils.findRequiredViewAsType(view, R.id.chkTermsCondition, "field 'chkTermsCondition'", MaterialCheckBox.class);
    // The pager field is bound to the viewPager id, and the cast fails unless that view is a
    // WrapContentHeightViewPager.
    target.pager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'pager'", WrapContentHeightViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    LinkaInstrctionsBottomListDialog target = this.target;
    // target is set to null just below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNextWakeup = null;
    target.rcvLockInstList = null;
    target.llWakeupLockLayout = null;
    target.chkTermsCondition = null;
    target.pager = null;
    target.indicator = null;

    // Detaching the listener releases its reference to the sheet.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

  }
}

/*
 * Connects PaymentOptionsBottomListDialog's annotated fields and click methods to the views in a
 * given root view, and later undoes this. The constructor looks up each required view by id, casts
 * it to the field's type and stores it in the dialog. For the three clickable views it also keeps
 * the view and attaches a debouncing listener that calls the matching dialog method. unbind
 * reverses all of this once: it nulls the fields, removes the listeners, and throws if called
 * again.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;
import com.solrevan.booking.fragment.WrapContentHeightViewPager;
import com.solrevan.libsfiles.circleindicator.CirclePageIndicator;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PaymentOptionsBottomListDialog_ViewBinding implements Unbinder {
  private PaymentOptionsBottomListDialog target;

  private View llChooseOtherView;

  private View btnNextView;

  private View btnNextWakeupView;

  /**
   * Each lookup fails with a message naming the field and method when the id is missing or the
   * view has the wrong type. A layout change therefore breaks at bind time, not at first use.
   */
  public PaymentOptionsBottomListDialog_ViewBinding(PaymentOptionsBottomListDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llChooseOther, "field 'llChooseOther' and method 'chooseAnotherCard'");
    target.llChooseOther = Utils.castView(view, R.id.llChooseOther, "field 'llChooseOther'", LinearLayout.class);
    // The raw view is kept so that unbind can remove its listener.
    llChooseOtherView = view;
    // The debouncing listener ignores further clicks until the main thread has run again after the
    // first one, so a fast double tap on a button makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAnotherCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'nextToStartRide'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextToStartRide();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNextWakeup, "field 'btnNextWakeup' and method 'nextTonextScreenOfRide'");
    target.btnNextWakeup = Utils.castView(view, R.id.btnNextWakeup, "field 'btnNextWakeup'", AppCompatButton.class);
    btnNextWakeupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTonextScreenOfRide();
      }
    });
    // Views without click handlers need no stored reference; they are looked up and cast in one
    // step.
    target.rcvCardList = Utils.findRequiredViewAsType(source, R.id.rcvCreditCardList, "field 'rcvCardList'", RecyclerView.class);
    target.rcvLockInstList = Utils.findRequiredViewAsType(source, R.id.rcvLockInstList, "field 'rcvLockInstList'", RecyclerView.class);
    target.tvRideLeft = Utils.findRequiredViewAsType(source, R.id.tvRideLeft, "field 'tvRideLeft'", TextView.class);
    target.llRideLeftBar = Utils.findRequiredViewAsType(source, R.id.llRideLeftBar, "field 'llRideLeftBar'", LinearLayout.class);
    target.llSelectPaymentOption = Utils.findRequiredViewAsType(source, R.id.llSelectPaymentOption, "field 'llSelectPaymentOption'", LinearLayout.class);
    target.llWakeupLockLayout = Utils.findRequiredViewAsType(source, R.id.llWakeupLockLayout, "field 'llWakeupLockLayout'", LinearLayout.class);
    target.chkTermsCondition = Utils.findRequiredViewAsType(source, R.id.chkTermsCondition, "field 'chkTermsCondition'", MaterialCheckBox.class);
    target.chkTakeFreeRide = Utils.findRequiredViewAsType(source, R.id.chkTakeFreeRide, "field 'chkTakeFreeRide'", MaterialCheckBox.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", WrapContentHeightViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    PaymentOptionsBottomListDialog target = this.target;
    // Clearing target first makes a second unbind fail immediately instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChooseOther = null;
    target.btnNext = null;
    target.btnNextWakeup = null;
    target.rcvCardList = null;
    target.rcvLockInstList = null;
    target.tvRideLeft = null;
    target.llRideLeftBar = null;
    target.llSelectPaymentOption = null;
    target.llWakeupLockLayout = null;
    target.chkTermsCondition = null;
    target.chkTakeFreeRide = null;
    target.pager = null;
    target.indicator = null;

    // Removing the listeners stops these views from keeping the dialog reachable through them.
    llChooseOtherView.setOnClickListener(null);
    llChooseOtherView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnNextWakeupView.setOnClickListener(null);
    btnNextWakeupView = null;
  }
}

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

import binding.ButterKnifeUtils;
import binding.DebouncingClickListener;

/**
 * Fills the dialog's bound views from its content layout and wires its three click handlers. The
 * fields it assigns must stay non-private. Renaming a handler method in the dialog means changing
 * the call here too.
 */
public class PaymentOptionsBottomListDialog_ViewBinding implements Unbinder {
  private PaymentOptionsBottomListDialog target;

  private View llChooseOtherView;

  private View btnNextView;

  private View btnNextWakeupView;

  public PaymentOptionsBottomListDialog_ViewBinding(PaymentOptionsBottomListDialog target,
      View source) {
    this.target = target;

    View view;
    // Each clickable view is cast to its field type and also gets a listener that calls the
    // matching dialog method.
    view = ButterKnifeUtils.findRequiredView(source, R.id.llChooseOther, "field 'llChooseOther' and method 'chooseAnotherCard'");
    target.llChooseOther = ButterKnifeUtils.castView(view, R.id.llChooseOther, "field 'llChooseOther'", LinearLayout.class);
    llChooseOtherView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAnotherCard();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'nextToStartRide'");
    target.btnNext = ButterKnifeUtils.castView(view, R.id.btnNext, "field 'btnNext'", AppCompatButton.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextToStartRide();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.btnNextWakeup, "field 'btnNextWakeup' and method 'nextTonextScreenOfRide'");
    target.btnNextWakeup = ButterKnifeUtils.castView(view, R.id.btnNextWakeup, "field 'btnNextWakeup'", AppCompatButton.class);
    btnNextWakeupView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextTonextScreenOfRide();
      }
    });
    // The field name differs from the layout id: rcvCardList binds R.id.rcvCreditCardList.
    target.rcvCardList = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rcvCreditCardList, "field 'rcvCardList'", RecyclerView.class);
    target.rcvLockInstList = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rcvLockInstList, "field 'rcvLockInstList'", RecyclerView.class);
    target.tvRideLeft = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvRideLeft, "field 'tvRideLeft'", TextView.class);
    target.llRideLeftBar = ButterKnifeUtils.findRequiredViewAsType(source, R.id.llRideLeftBar, "field 'llRideLeftBar'", LinearLayout.class);
    target.llSelectPaymentOption = ButterKnifeUtils.findRequiredViewAsType(source, R.id.llSelectPaymentOption, "field 'llSelectPaymentOption'", LinearLayout.class);
    target.llWakeupLockLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.llWakeupLockLayout, "field 'llWakeupLockLayout'", LinearLayout.class);
    target.chkTermsCondition = ButterKnifeUtils.findRequiredViewAsType(source, R.id.chkTermsCondition, "field 'chkTermsCondition'", MaterialCheckBox.class);
    target.chkTakeFreeRide = ButterKnifeUtils.findRequiredViewAsType(source, R.id.chkTakeFreeRide, "field 'chkTakeFreeRide'", MaterialCheckBox.class);
    // Likewise, pager binds R.id.viewPager.
    target.pager = ButterKnifeUtils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", WrapContentHeightViewPager.class);
    target.indicator = ButterKnifeUtils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
  }
}

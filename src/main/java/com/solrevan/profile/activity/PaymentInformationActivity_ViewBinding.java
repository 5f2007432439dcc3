package com.solrevan.profile.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;

import viewbinding.ButterKnifeUtils;
import viewbinding.DebouncingClickListener;

/**
 * Binds the payment screen's views and click handlers onto the activity. Every lookup here is
 * required, so the layout must contain each id.
 */
public class PaymentInformationActivity_ViewBinding implements Unbinder {
  private PaymentInformationActivity target;

  private View txtBackView;

  private View btnStartRideView;

  private View tvAddCardView;

  private View tvAddCardIfNotAddView;

  private View tvSkipView;

  private View tvCancelInternetView;

  private View tvRetryInternetView;

  public PaymentInformationActivity_ViewBinding(final PaymentInformationActivity target,
      View source) {
    this.target = target;

    // The quoted text names the field or method in the error raised when the id is absent or the
    // view is of another type.
    target.rcvCardList = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rcvCardList, "field 'rcvCardList'", RecyclerView.class);
    View view;
    view = ButterKnifeUtils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'onBackClick'");
    target.txtBack = ButterKnifeUtils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.btnStartRide, "field 'btnStartRide' and method 'btnRideStart'");
    target.btnStartRide = ButterKnifeUtils.castView(view, R.id.btnStartRide, "field 'btnStartRide'", AppCompatButton.class);
    btnStartRideView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.btnRideStart();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.tvAddCard, "field 'tvAddCard' and method 'addNewCreditCard'");
    target.tvAddCard = ButterKnifeUtils.castView(view, R.id.tvAddCard, "field 'tvAddCard'", TextView.class);
    tvAddCardView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.addNewCreditCard();
      }
    });

    target.tvCenterTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    target.rlPaymentNotAdd = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rlPaymentNotAdd, "field 'rlPaymentNotAdd'", RelativeLayout.class);

    // Despite the tv prefix, this view is cast to AppCompatButton. Changing the widget type in the
    // layout breaks the cast.
    view = ButterKnifeUtils.findRequiredView(source, R.id.tvAddCardIfNotAdd, "field 'tvAddCardIfNotAdd' and method 'addNewCreditCardIfNotAdd'");
    target.tvAddCardIfNotAdd = ButterKnifeUtils.castView(view, R.id.tvAddCardIfNotAdd, "field 'tvAddCardIfNotAdd'", AppCompatButton.class);
    tvAddCardIfNotAddView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.addNewCreditCardIfNotAdd();
      }
    });
    // Field tvSkip is bound to id tvSkipPayment, not to an id named tvSkip.
    view = ButterKnifeUtils.findRequiredView(source, R.id.tvSkipPayment, "field 'tvSkip' and method 'onSkipPayment'");
    target.tvSkip = ButterKnifeUtils.castView(view, R.id.tvSkipPayment, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.onSkipPayment();
      }
    });

    target.rlNoInternet = ButterKnifeUtils.findRequiredViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = ButterKnifeUtils.findRequiredViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
    // The two no-internet buttons get listeners only. No field on the target holds them.
    view = ButterKnifeUtils.findRequiredView(source, R.id.tvCancelInternet, "method 'hideInternetDialog'");
    tvCancelInternetView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.hideInternetDialog();
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.tvRetryInternet, "method 'ShowInternetDialog'");
    tvRetryInternetView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View view) {
        target.ShowInternetDialog();
      }
    });
  }
}

/*
 * Connects an inflated PaymentInformationActivity layout to the activity. The constructor looks up
 * each view by id in source, stores it in the matching target field and attaches debounced click
 * listeners that call the activity's handler methods; unbind reverses this. A required lookup
 * throws IllegalStateException, naming the field or method from its description string, when the
 * id is absent. castView throws when the view has another type, so a layout change fails at bind
 * time rather than later. The constructor must run before unbind, and unbind may run only once.
 */
package com.solrevan.profile.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PaymentInformationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind sets it to null, which is how a second unbind call is detected.
   */
  private PaymentInformationActivity target;

  /**
   * The View fields keep each clickable view apart from the target fields, so unbind can still
   * remove listeners after the target fields are cleared. The two internet-dialog buttons exist
   * only here, because the activity has no field for them.
   */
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

    target.rcvCardList = Utils.findRequiredViewAsType(source, R.id.rcvCardList, "field 'rcvCardList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'onBackClick'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
    // DebouncingOnClickListener drops a click that follows another before its debounce resets, so
    // a rapid double tap runs the handler once; the same holds for every listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStartRide, "field 'btnStartRide' and method 'btnRideStart'");
    target.btnStartRide = Utils.castView(view, R.id.btnStartRide, "field 'btnStartRide'", AppCompatButton.class);
    btnStartRideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.btnRideStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddCard, "field 'tvAddCard' and method 'addNewCreditCard'");
    target.tvAddCard = Utils.castView(view, R.id.tvAddCard, "field 'tvAddCard'", TextView.class);
    tvAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addNewCreditCard();
      }
    });

    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    target.rlPaymentNotAdd = Utils.findRequiredViewAsType(source, R.id.rlPaymentNotAdd, "field 'rlPaymentNotAdd'", RelativeLayout.class);

    view = Utils.findRequiredView(source, R.id.tvAddCardIfNotAdd, "field 'tvAddCardIfNotAdd' and method 'addNewCreditCardIfNotAdd'");
    // Despite the tv prefix this view is cast to AppCompatButton, so the layout element must be a
    // button of that type or binding fails.
    target.tvAddCardIfNotAdd = Utils.castView(view, R.id.tvAddCardIfNotAdd, "field 'tvAddCardIfNotAdd'", AppCompatButton.class);
    tvAddCardIfNotAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addNewCreditCardIfNotAdd();
      }
    });
    // The field name tvSkip differs from the id tvSkipPayment; the description string carries the
    // field name into any error message.
    view = Utils.findRequiredView(source, R.id.tvSkipPayment, "field 'tvSkip' and method 'onSkipPayment'");
    target.tvSkip = Utils.castView(view, R.id.tvSkipPayment, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSkipPayment();
      }
    });

    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = Utils.findRequiredViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
    // Looked up only for its click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tvCancelInternet, "method 'hideInternetDialog'");
    tvCancelInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.hideInternetDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRetryInternet, "method 'ShowInternetDialog'");
    tvRetryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ShowInternetDialog();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentInformationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvCardList = null;
    target.txtBack = null;
    target.btnStartRide = null;
    target.tvAddCard = null;
    target.tvCenterTitle = null;
    target.rlPaymentNotAdd = null;
    target.tvAddCardIfNotAdd = null;
    target.tvSkip = null;
    target.rlNoInternet = null;
    target.lavNoInternet = null;

    // Listeners are removed because each anonymous listener captures the activity through the
    // final target parameter, and the views could otherwise keep that reference alive.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    btnStartRideView.setOnClickListener(null);
    btnStartRideView = null;
    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;
    tvAddCardIfNotAddView.setOnClickListener(null);
    tvAddCardIfNotAddView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    tvCancelInternetView.setOnClickListener(null);
    tvCancelInternetView = null;
    tvRetryInternetView.setOnClickListener(null);
    tvRetryInternetView = null;
  }
}

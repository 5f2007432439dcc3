/*
 * Wires BookingCardListActivity to its layout with ButterKnife. The constructor looks up each view
 * in source, stores most of them in the activity's fields, and attaches click handlers that call
 * the activity's methods; unbind undoes all of this. Views that only carry a click handler are
 * kept in private fields so unbind can remove their listeners. Every lookup is required, so the
 * layout must contain all these ids or construction throws.
 */
package com.solrevan.booking.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one activity; after unbind, the activity's bound fields are null again.
 */
public class BookingCardListActivity_ViewBinding implements Unbinder {
  private BookingCardListActivity target;

  /**
   * Clicked views are held here so unbind can clear their listeners; they stay set until unbind.
   */
  private View txtBackView;

  private View btnStartRideView;

  private View tvAddCardView;

  private View tvAddCardIfNotAddView;

  private View tvCancelInternetView;

  private View tvRetryInternetView;

  public BookingCardListActivity_ViewBinding(final BookingCardListActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click handler, or only a handler.
    View view;
    target.rcvCardList = Utils.findRequiredViewAsType(source, R.id.rcvCardList, "field 'rcvCardList'", RecyclerView.class);
    target.rlPaymentNotAdd = Utils.findRequiredViewAsType(source, R.id.rlPaymentNotAdd, "field 'rlPaymentNotAdd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddCard, "field 'tvAddCard' and method 'addNewCreditCard'");
    target.tvAddCard = Utils.castView(view, R.id.tvAddCard, "field 'tvAddCard'", TextView.class);
    tvAddCardView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap calls the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addNewCreditCard();
      }
    });
    // A second add-card view calls the same addNewCreditCard; it has no activity field, only the
    // handler.
    view = Utils.findRequiredView(source, R.id.tvAddCardIfNotAdd, "method 'addNewCreditCard'");
    tvAddCardIfNotAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addNewCreditCard();
      }
    });
    target.tvRideLeft = Utils.findRequiredViewAsType(source, R.id.tvRideLeft, "field 'tvRideLeft'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'onBackClick'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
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
    // Views with no click handler are only looked up, cast to their declared type and stored.
    target.llRideLeftBar = Utils.findRequiredViewAsType(source, R.id.llRideLeftBar, "field 'llRideLeftBar'", LinearLayout.class);
    target.tvNoCards = Utils.findRequiredViewAsType(source, R.id.tvNoCards, "field 'tvNoCards'", TextView.class);
    target.rlNoInternet = Utils.findRequiredViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.llCards = Utils.findRequiredViewAsType(source, R.id.llCards, "field 'llCards'", LinearLayout.class);
    target.lavNoInternet = Utils.findRequiredViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
    target.chkTakeFreeRide = Utils.findRequiredViewAsType(source, R.id.chkTakeFreeRide, "field 'chkTakeFreeRide'", MaterialCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvCancelInternet, "method 'hideInternetDialog'");
    tvCancelInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.hideInternetDialog();
      }
    });
    // The retry view calls ShowInternetDialog, and the cancel view above calls hideInternetDialog.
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
    BookingCardListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer refers to these views.
    target.rcvCardList = null;
    target.rlPaymentNotAdd = null;
    target.tvAddCard = null;
    target.tvRideLeft = null;
    target.txtBack = null;
    target.btnStartRide = null;
    target.llRideLeftBar = null;
    target.tvNoCards = null;
    target.rlNoInternet = null;
    target.llCards = null;
    target.lavNoInternet = null;
    target.chkTakeFreeRide = null;

    // Removes the listeners, which refer to the activity, before dropping the views.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    btnStartRideView.setOnClickListener(null);
    btnStartRideView = null;
    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;
    tvAddCardIfNotAddView.setOnClickListener(null);
    tvAddCardIfNotAddView = null;
    tvCancelInternetView.setOnClickListener(null);
    tvCancelInternetView = null;
    tvRetryInternetView.setOnClickListener(null);
    tvRetryInternetView = null;
  }
}

/*
 * Connects the card-selection screen's views to the fields of a BuyNowSelectCardToBuyActivity and
 * routes clicks on four of those views to the activity's handler methods. The constructor finds
 * each view in the given root by resource id, casts it to the field's type and assigns it to the
 * target. The four clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners later. unbind clears the activity's fields and this object's target, and
 * a second call throws IllegalStateException.
 */
package com.solrevan.membership.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BuyNowSelectCardToBuyActivity_ViewBinding implements Unbinder {
  private BuyNowSelectCardToBuyActivity target;

  /**
   * Kept only so unbind can remove the click listener; the activity's own btnStartRide field is
   * cleared separately.
   */
  private View btnStartRideView;

  private View txtBackView;

  private View tvAddCardIfNotAddView;

  private View tvAddCardView;

  public BuyNowSelectCardToBuyActivity_ViewBinding(final BuyNowSelectCardToBuyActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnStartRide, "field 'btnStartRide' and method 'btnRideStart'");
    target.btnStartRide = Utils.castView(view, R.id.btnStartRide, "field 'btnStartRide'", AppCompatButton.class);
    btnStartRideView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not call
    // btnRideStart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnRideStart();
      }
    });
    // Views without click handlers are found and cast in one step, so no extra View reference is
    // kept for them.
    target.rcvCardList = Utils.findRequiredViewAsType(source, R.id.rcvCardList, "field 'rcvCardList'", RecyclerView.class);
    target.tvNoCards = Utils.findRequiredViewAsType(source, R.id.tvNoCards, "field 'tvNoCards'", TextView.class);
    target.llCards = Utils.findRequiredViewAsType(source, R.id.llCards, "field 'llCards'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'onBackClick'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.rlPaymentNotAdd = Utils.findRequiredViewAsType(source, R.id.rlPaymentNotAdd, "field 'rlPaymentNotAdd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAddCardIfNotAdd, "field 'tvAddCardIfNotAdd' and method 'addNewCreditCardIfNotAdd'");
    // castView fails if the view under this id is not an AppCompatButton.
    target.tvAddCardIfNotAdd = Utils.castView(view, R.id.tvAddCardIfNotAdd, "field 'tvAddCardIfNotAdd'", AppCompatButton.class);
    tvAddCardIfNotAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewCreditCardIfNotAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddCard, "field 'tvAddCard' and method 'addNewCreditCard'");
    target.tvAddCard = Utils.castView(view, R.id.tvAddCard, "field 'tvAddCard'", TextView.class);
    tvAddCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewCreditCard();
      }
    });
  }

  @Override
  public void unbind() {
    BuyNowSelectCardToBuyActivity target = this.target;
    // target is nulled below, so a second unbind lands here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStartRide = null;
    target.rcvCardList = null;
    target.tvNoCards = null;
    target.llCards = null;
    target.txtBack = null;
    target.rlPaymentNotAdd = null;
    target.tvAddCardIfNotAdd = null;
    target.tvAddCard = null;

    // The anonymous listeners capture the activity, so they are detached here to stop the views
    // holding a reference to it after unbinding.
    btnStartRideView.setOnClickListener(null);
    btnStartRideView = null;
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    tvAddCardIfNotAddView.setOnClickListener(null);
    tvAddCardIfNotAddView = null;
    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;
  }
}

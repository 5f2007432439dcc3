/*
 * Binds DialogRentalCharge's nine display fields and its membership label. Debounced clicks from
 * three views are routed to the dialog: the membership label to onBuyMembershipEvent, the close
 * icon to closeFeedback and the submit button to onConfirmBookingEvent. Only the membership label
 * is also a field; the other two clickable views are held only in closeView and submitView here.
 * unbind clears every field and listener once and throws on a second call.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogRentalCharge_ViewBinding implements Unbinder {
  /**
   * Holds the dialog from construction until unbind and is null afterwards.
   */
  private DialogRentalCharge target;

  /**
   * These three fields keep the clicked views so that unbind can take their listeners off.
   */
  private View buyMembershipView;

  private View closeView;

  private View submitView;

  public DialogRentalCharge_ViewBinding(final DialogRentalCharge target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the layout lacks the id or the
    // view is not of the requested type.
    target.tvPricePerHourValue = Utils.findRequiredViewAsType(source, R.id.tvPricePerHourValue, "field 'tvPricePerHourValue'", TextView.class);
    target.tvRetnalFeeValue = Utils.findRequiredViewAsType(source, R.id.tvRetnalFeeValue, "field 'tvRetnalFeeValue'", TextView.class);
    target.tvDurationForRentalFeeValue = Utils.findRequiredViewAsType(source, R.id.tvDurationForRentalFeeValue, "field 'tvDurationForRentalFeeValue'", TextView.class);
    target.tvPromotionalValue = Utils.findRequiredViewAsType(source, R.id.tvPromotionalValue, "field 'tvPromotionalValue'", TextView.class);
    target.tvPromotionalHoursValue = Utils.findRequiredViewAsType(source, R.id.tvPromotionalHoursValue, "field 'tvPromotionalHoursValue'", TextView.class);
    target.llPromotionTextMin = Utils.findRequiredViewAsType(source, R.id.llPromotionTextMin, "field 'llPromotionTextMin'", LinearLayout.class);
    target.llPromotionTextInfo = Utils.findRequiredViewAsType(source, R.id.llPromotionTextInfo, "field 'llPromotionTextInfo'", LinearLayout.class);
    target.llPromotionText = Utils.findRequiredViewAsType(source, R.id.llPromotionText, "field 'llPromotionText'", LinearLayout.class);
    target.tvPromotionalInfo = Utils.findRequiredViewAsType(source, R.id.tvPromotionalInfo, "field 'tvPromotionalInfo'", TextView.class);
    // Looked up once as a plain View and then cast for the field, so the field and the listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.tvBuyMembership, "field 'tvBuyMembership' and method 'onBuyMembershipEvent'");
    target.tvBuyMembership = Utils.castView(view, R.id.tvBuyMembership, "field 'tvBuyMembership'", TextView.class);
    buyMembershipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyMembershipEvent();
      }
    });
    // The close icon has no field in the dialog; closeView is its only reference here.
    view = Utils.findRequiredView(source, R.id.imgClosePlayStore, "method 'closeFeedback'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onConfirmBookingEvent'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmBookingEvent();
      }
    });
  }

  @Override
  public void unbind() {
    DialogRentalCharge target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPricePerHourValue = null;
    target.tvRetnalFeeValue = null;
    target.tvDurationForRentalFeeValue = null;
    target.tvPromotionalValue = null;
    target.tvPromotionalHoursValue = null;
    target.llPromotionTextMin = null;
    target.llPromotionTextInfo = null;
    target.llPromotionText = null;
    target.tvPromotionalInfo = null;
    target.tvBuyMembership = null;

    // The listeners are detached after the fields are cleared; each one references the dialog
    // through the captured target.
    buyMembershipView.setOnClickListener(null);
    buyMembershipView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

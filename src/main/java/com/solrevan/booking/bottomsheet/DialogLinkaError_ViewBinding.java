/*
 * Connects a DialogLinkaError's message text field and two click handlers to its view hierarchy,
 * and undoes that in unbind. The message view is optional, so the field is left null when the
 * layout has no tvErrorMessage. The close icon and the submit button are required, and they
 * forward debounced clicks to closeFeedback and onConfirmBookingEvent.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DialogLinkaError_ViewBinding implements Unbinder {
  private DialogLinkaError target;

  private View closeView;

  private View submitView;

  public DialogLinkaError_ViewBinding(final DialogLinkaError target, View source) {
    this.target = target;

    View view;
    target.tvErrorMessage = Utils.findOptionalViewAsType(source, R.id.tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
    // The close icon has no field in the dialog; closeView is the only reference kept, so that
    // unbind can detach it.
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
    DialogLinkaError target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorMessage = null;

    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

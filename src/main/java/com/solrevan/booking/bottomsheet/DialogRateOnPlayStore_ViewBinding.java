/*
 * Binds DialogRateOnPlayStore's checkbox field and routes debounced clicks on the close icon and
 * submit button to closeFeedback and submitFeedback. The two click views have no fields in the
 * dialog, so closeView and submitView keep them here for unbind. unbind clears the checkbox field
 * and detaches both listeners once; a second call throws.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogRateOnPlayStore_ViewBinding implements Unbinder {
  private DialogRateOnPlayStore target;

  private View closeView;

  private View submitView;

  public DialogRateOnPlayStore_ViewBinding(final DialogRateOnPlayStore target, View source) {
    this.target = target;

    View view;
    // The checkbox has no click binding; the dialog sets its own change listener.
    target.chkTermsCondition = Utils.findRequiredViewAsType(source, R.id.chkTermsCondition, "field 'chkTermsCondition'", MaterialCheckBox.class);
    view = Utils.findRequiredView(source, R.id.imgClosePlayStore, "method 'closeFeedback'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submitFeedback'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    DialogRateOnPlayStore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkTermsCondition = null;

    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

package com.solrevan.booking.bottomsheet;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;

import p1.DebouncingOnClickListener;
import p1.Utils;

/**
 * Binds the checkbox and wires the close image to closeFeedback and the submit button to
 * submitFeedback.
 */
public class DialogRateOnPlayStore_ViewBinding implements Unbinder {
  private DialogRateOnPlayStore target;

  private View closeView;

  private View submitView;

  public DialogRateOnPlayStore_ViewBinding(final DialogRateOnPlayStore target, View source) {
    this.target = target;

    View view;
    // The checkbox has no click binding. Its state is tracked by the listener the dialog sets
    // after binding.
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

}

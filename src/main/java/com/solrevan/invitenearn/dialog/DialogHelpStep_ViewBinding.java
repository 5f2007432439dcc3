/*
 * Binds DialogHelpStep's tvTrouble field and makes taps on the close image call closeDialog
 * through a debounced listener. unbind clears the field and removes the listener, and it throws if
 * called a second time.
 */
package com.solrevan.invitenearn.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogHelpStep_ViewBinding implements Unbinder {
  private DialogHelpStep target;

  /**
   * Kept so unbind can detach the click listener, since the dialog has no field for this view.
   */
  private View imgCloseDialogView;

  public DialogHelpStep_ViewBinding(final DialogHelpStep target, View source) {
    this.target = target;

    View view;
    target.tvTrouble = Utils.findRequiredViewAsType(source, R.id.tvTrouble, "field 'tvTrouble'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgCloseDialog, "method 'closeDialog'");
    imgCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DialogHelpStep target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTrouble = null;

    imgCloseDialogView.setOnClickListener(null);
    imgCloseDialogView = null;
  }
}

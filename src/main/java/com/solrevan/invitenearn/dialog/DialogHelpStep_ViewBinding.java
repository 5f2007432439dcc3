package com.solrevan.invitenearn.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solrevan.R;

import p1.ButterKnifeUtils;
import p1.DebouncingClickListener;

/**
 * Binds tvTrouble and sends taps on the close image to closeDialog. Views are looked up in the
 * source view passed in.
 */
public class DialogHelpStep_ViewBinding implements Unbinder {
  private DialogHelpStep target;

  private View imgCloseDialogView;

  public DialogHelpStep_ViewBinding(final DialogHelpStep target, View source) {
    this.target = target;

    View view;
    target.tvTrouble = ButterKnifeUtils.findTypedView(source, R.id.tvTrouble, "field 'tvTrouble'", TextView.class);
    view = ButterKnifeUtils.findView(source, R.id.imgCloseDialog, "method 'closeDialog'");
    imgCloseDialogView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }
}

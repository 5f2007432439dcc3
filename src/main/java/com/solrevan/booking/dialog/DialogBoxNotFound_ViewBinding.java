/*
 * Connects DialogBoxNotFound's btnSubmit to onBoxNotAvailClick. The constructor finds the view in
 * source and fails if it is absent. It attaches a debouncing listener so a rapid double tap
 * reaches the handler once. unbind only drops the target reference.
 */
package com.solrevan.booking.dialog;

import android.view.View;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogBoxNotFound_ViewBinding implements Unbinder {
  private DialogBoxNotFound target;

  private View submitView;

  public DialogBoxNotFound_ViewBinding(DialogBoxNotFound target, View source) {
    this.target = target;

    submitView = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onBoxNotAvailClick'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onBoxNotAvailClick();
      }
    });
  }

  @Override
  public void unbind() {
    target = null;
  }
}

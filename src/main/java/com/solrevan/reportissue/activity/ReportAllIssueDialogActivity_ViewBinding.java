/*
 * Attaches a ReportAllIssueDialogActivity to its layout. Every field is bound through optional
 * lookups that leave null when an id is missing, so the submit button, spinner, three relative
 * layouts, booking row and scroll view may each be absent. Only imgCloseDialog is required; it
 * throws IllegalStateException if missing and forwards debounced clicks to closeDialog.
 */
package com.solrevan.reportissue.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class ReportAllIssueDialogActivity_ViewBinding implements Unbinder {
  private ReportAllIssueDialogActivity target;

  /**
   * Kept only so unbind can remove the close listener; the activity holds no field for this view.
   */
  private View imgCloseDialogView;

  public ReportAllIssueDialogActivity_ViewBinding(final ReportAllIssueDialogActivity target,
      View source) {
    this.target = target;

    target.btnSubmitIssue = Utils.findOptionalViewAsType(source, R.id.btnSubmitIssue, "field 'btnSubmitIssue'", AppCompatButton.class);
    target.relativetop = Utils.findOptionalViewAsType(source, R.id.relativetop, "field 'relativetop'", RelativeLayout.class);
    target.relativetop2 = Utils.findOptionalViewAsType(source, R.id.relativetop2, "field 'relativetop2'", RelativeLayout.class);
    target.relativetop3 = Utils.findOptionalViewAsType(source, R.id.relativetop3, "field 'relativetop3'", RelativeLayout.class);
    target.spinnerOrderId = Utils.findOptionalViewAsType(source, R.id.spinnerOrderId, "field 'spinnerOrderId'", Spinner.class);
    target.llWhichBooking = Utils.findOptionalViewAsType(source, R.id.llWhichBooking, "field 'llWhichBooking'", LinearLayout.class);
    target.nstScroll = Utils.findOptionalViewAsType(source, R.id.nstScroll, "field 'nstScroll'", NestedScrollView.class);
    View view = Utils.findRequiredView(source, R.id.imgCloseDialog, "method 'closeDialog'");
    imgCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ReportAllIssueDialogActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the already-cleared close
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmitIssue = null;
    target.relativetop = null;
    target.relativetop2 = null;
    target.relativetop3 = null;
    target.spinnerOrderId = null;
    target.llWhichBooking = null;
    target.nstScroll = null;

    imgCloseDialogView.setOnClickListener(null);
    imgCloseDialogView = null;
  }
}

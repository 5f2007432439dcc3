/*
 * Wires DialogLockWarningForStorage's views and clicks. The constructor looks up each field by id
 * in source and casts it to its declared type. It attaches debouncing listeners that call
 * onBoxNotAvailClick for btnSubmit and onCloseEndRentalDialog for imgCloseEndRental. unbind
 * reverses this once: it nulls the view fields and detaches both listeners.
 */
package com.solrevan.booking.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogLockWarningForStorage_ViewBinding implements Unbinder {
  private DialogLockWarningForStorage target;

  /**
   * Kept apart from target.btnSubmit so unbind can still detach the listener after that field is
   * nulled.
   */
  private View btnSubmitView;

  private View imgCloseEndRentalView;

  public DialogLockWarningForStorage_ViewBinding(DialogLockWarningForStorage target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class, and names
    // the field in the message.
    target.tvReportedIssueTitle = Utils.findRequiredViewAsType(source, R.id.tvReportedIssueTitle, "field 'tvReportedIssueTitle'", TextView.class);
    target.tvdlwsLockEmUpStep1 = Utils.findRequiredViewAsType(source, R.id.tvdlwsLockEmUpStep1, "field 'tvdlwsLockEmUpStep1'", TextView.class);
    target.tvdlwsLockEmUpStep2 = Utils.findRequiredViewAsType(source, R.id.tvdlwsLockEmUpStep2, "field 'tvdlwsLockEmUpStep2'", TextView.class);
    target.tvdlwsLockEmUpStep3 = Utils.findRequiredViewAsType(source, R.id.tvdlwsLockEmUpStep3, "field 'tvdlwsLockEmUpStep3'", TextView.class);
    target.tvdlwsEndRentalStep3 = Utils.findRequiredViewAsType(source, R.id.tvdlwsEndRentalStep3, "field 'tvdlwsEndRentalStep3'", TextView.class);
    // The button is both a field and a click target, so the view is found once, cast for the
    // field, and reused for the listener.
    View submitButton = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBoxNotAvailClick'");
    target.btnSubmit = Utils.castView(submitButton, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    btnSubmitView = submitButton;
    // The debouncing listener ignores further taps until its posted re-enable runs, so a quick
    // double tap calls onBoxNotAvailClick once.
    btnSubmitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onBoxNotAvailClick();
      }
    });
    target.imgdlwsImage = Utils.findRequiredViewAsType(source, R.id.imgdlwsImage, "field 'imgdlwsImage'", ImageView.class);
    target.lldlwsEndRentalStepThree = Utils.findRequiredViewAsType(source, R.id.lldlwsEndRentalStepThree, "field 'lldlwsEndRentalStepThree'", LinearLayout.class);
    target.lldlwsLockEMUPStepThree = Utils.findRequiredViewAsType(source, R.id.lldlwsLockEMUPStepThree, "field 'lldlwsLockEMUPStepThree'", LinearLayout.class);
    View closeButton = Utils.findRequiredView(source, R.id.imgCloseEndRental, "field 'imgCloseEndRental' and method 'onCloseEndRentalDialog'");
    target.imgCloseEndRental = Utils.castView(closeButton, R.id.imgCloseEndRental, "field 'imgCloseEndRental'", ImageView.class);
    imgCloseEndRentalView = closeButton;
    imgCloseEndRentalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View view
      ) {
        target.onCloseEndRentalDialog();
      }
    });
  }

  @Override
  public void unbind() {
    DialogLockWarningForStorage target = this.target;
    // A second unbind finds target null and fails instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReportedIssueTitle = null;
    target.tvdlwsLockEmUpStep1 = null;
    target.tvdlwsLockEmUpStep2 = null;
    target.tvdlwsLockEmUpStep3 = null;
    target.tvdlwsEndRentalStep3 = null;
    target.btnSubmit = null;
    target.imgdlwsImage = null;
    target.lldlwsEndRentalStepThree = null;
    target.lldlwsLockEMUPStepThree = null;
    target.imgCloseEndRental = null;

    // Detaching the listeners drops the anonymous classes' captured reference to the dialog.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    imgCloseEndRentalView.setOnClickListener(null);
    imgCloseEndRentalView = null;
  }
}

/*
 * Connects DialogRideReceipt's five view fields to views in its inflated layout and routes the
 * button's click to gotoFeedbackScreen. The constructor runs when ButterKnife.bind is called on
 * the dialog. unbind reverses each assignment and detaches the listener, and it can run only once.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogRideReceipt_ViewBinding implements Unbinder {
  private DialogRideReceipt target;

  private View gotitView;

  public DialogRideReceipt_ViewBinding(DialogRideReceipt target, View view) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in the message, if the id is
    // missing or the view has the wrong type.
    target.tvRideTotalTime = Utils.findRequiredViewAsType(view, R.id.tvRideTotalTime, "field 'tvRideTotalTime'", TextView.class);
    target.tvRideTotalDistance = Utils.findRequiredViewAsType(view, R.id.tvRideTotalDistance, "field 'tvRideTotalDistance'", TextView.class);
    target.tvRideTotalCalories = Utils.findRequiredViewAsType(view, R.id.tvRideTotalCalories, "field 'tvRideTotalCalories'", TextView.class);
    target.tvRideTotalAmount = Utils.findRequiredViewAsType(view, R.id.tvRideTotalAmount, "field 'tvRideTotalAmount'", TextView.class);
    View view5 = Utils.findRequiredView(view, R.id.btnGotit, "field 'btnGotit' and method 'gotoFeedbackScreen'");
    target.btnGotit = Utils.castView(view5, R.id.btnGotit, "field 'btnGotit'", AppCompatButton.class);
    // The button is kept here so that unbind can remove its listener after the dialog's field has
    // been cleared.
    gotitView = view5;
    // The click goes through DebouncingOnClickListener, whose doClick forwards to the dialog.
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoFeedbackScreen();
      }
    });
  }

  @Override
  public void unbind() {
    DialogRideReceipt target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRideTotalTime = null;
    target.tvRideTotalDistance = null;
    target.tvRideTotalCalories = null;
    target.tvRideTotalAmount = null;
    target.btnGotit = null;

    // Clearing the listener drops the anonymous listener's reference to the dialog.
    gotitView.setOnClickListener(null);
    gotitView = null;

  }
}

/*
 * Connects DialogRidefeedback's ten view fields to views in its layout and wires seven clickable
 * views. The five stars go to their matching giveStar methods, the close icon to closeFeedback and
 * the submit button to submitFeedback. The constructor runs when ButterKnife.bind is called on the
 * dialog, and it throws unless every required view exists with the right type. Each clickable view
 * is also kept in a private field so that unbind can detach its listener. unbind nulls the
 * dialog's fields and these views, and it can run only once.
 */
package com.solrevan.booking.bottomsheet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogRidefeedback_ViewBinding implements Unbinder {
  private DialogRidefeedback target;

  private View starOneView;

  private View starTwoView;

  private View starThreeView;

  private View starFourView;

  private View starFiveView;

  private View closeView;

  private View submitView;

  public DialogRidefeedback_ViewBinding(DialogRidefeedback target, View view) {
    this.target = target;

    // findRequiredView throws IllegalStateException with this description if the id is absent.
    // castView then checks the type and throws if the view is not an ImageView.
    View view1 = Utils.findRequiredView(view, R.id.imgRate1, "field 'imgRate1' and method 'giveStarOne'");
    target.imgRate1 = Utils.castView(view1, R.id.imgRate1, "field 'imgRate1'", ImageView.class);
    // Stored so that unbind can later remove this listener.
    starOneView = view1;
    // Each listener goes through DebouncingOnClickListener, whose doClick forwards to the matching
    // dialog method.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giveStarOne();
      }
    });
    View view2 = Utils.findRequiredView(view, R.id.imgRate2, "field 'imgRate2' and method 'giveStarTwo'");
    target.imgRate2 = Utils.castView(view2, R.id.imgRate2, "field 'imgRate2'", ImageView.class);
    starTwoView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giveStarTwo();
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.imgRate3, "field 'imgRate3' and method 'giveStarThree'");
    target.imgRate3 = Utils.castView(view3, R.id.imgRate3, "field 'imgRate3'", ImageView.class);
    starThreeView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giveStarThree();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.imgRate4, "field 'imgRate4' and method 'giveStarFour'");
    target.imgRate4 = Utils.castView(view4, R.id.imgRate4, "field 'imgRate4'", ImageView.class);
    starFourView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giveStarFour();
      }
    });
    View view5 = Utils.findRequiredView(view, R.id.imgRate5, "field 'imgRate5' and method 'giveStarFive'");
    target.imgRate5 = Utils.castView(view5, R.id.imgRate5, "field 'imgRate5'", ImageView.class);
    starFiveView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.giveStarFive();
      }
    });
    // The close icon and submit button follow the same find, cast, store and listen steps as the
    // stars.
    View view6 = Utils.findRequiredView(view, R.id.imgCloseFeeback, "field 'imgCloseFeeback' and method 'closeFeedback'");
    target.imgCloseFeeback = Utils.castView(view6, R.id.imgCloseFeeback, "field 'imgCloseFeeback'", ImageView.class);
    closeView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeFeedback();
      }
    });
    View view7 = Utils.findRequiredView(view, R.id.btnSubmit, "field 'btnSubmit' and method 'submitFeedback'");
    target.btnSubmit = Utils.castView(view7, R.id.btnSubmit, "field 'btnSubmit'", AppCompatButton.class);
    submitView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitFeedback();
      }
    });
    // Views without a click handler are looked up and cast in one step and are not stored here.
    target.edtFeedback = Utils.findRequiredViewAsType(view, R.id.edtFeedback, "field 'edtFeedback'", EditText.class);
    target.tvFeedbackCount = Utils.findRequiredViewAsType(view, R.id.tvFeedbackCount, "field 'tvFeedbackCount'", TextView.class);
    target.llWriteFeedback = Utils.findRequiredViewAsType(view, R.id.llWriteFeedback, "field 'llWriteFeedback'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DialogRidefeedback target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here the dialog's bound fields are null. Its methods that touch them need a fresh bind
    // first.
    target.imgRate1 = null;
    target.imgRate2 = null;
    target.imgRate3 = null;
    target.imgRate4 = null;
    target.imgRate5 = null;
    target.imgCloseFeeback = null;
    target.btnSubmit = null;
    target.edtFeedback = null;
    target.tvFeedbackCount = null;
    target.llWriteFeedback = null;

    // Removing each listener drops the anonymous listener's hold on the dialog. Nulling the field
    // then drops this object's hold on the view.
    starOneView.setOnClickListener(null);
    starOneView = null;
    starTwoView.setOnClickListener(null);
    starTwoView = null;
    starThreeView.setOnClickListener(null);
    starThreeView = null;
    starFourView.setOnClickListener(null);
    starFourView = null;
    starFiveView.setOnClickListener(null);
    starFiveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

/*
 * Binds the code-entry screen to VerifyPhoneNumberActivity. The constructor finds eleven views by
 * id into the activity's fields. It also attaches click handlers to thirteen views: txtBack,
 * tvKeyboardBack, tvHideKeyboard and the ten btn digit views, each calling one activity method.
 * Every view that got a listener is also kept in a holder field so unbind can detach it. unbind
 * must come after the constructor and only once, since it clears target and throws on a repeat.
 */
package com.solrevan.authentication.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrevan.R;
import com.solrevan.custome.otpview.OtpView;

/**
 * Binds the code screen's views, its keypad keys and its back and hide-keypad clicks.
 */
public class VerifyPhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null marks bindings already released.
   */
  private VerifyPhoneNumberActivity target;

  /**
   * Each holder keeps a view that received a click listener, so unbind can detach it.
   */
  private View txtBackView;

  private View tvKeyboardBackView;

  /**
   * tvHideKeyboard and the ten digit buttons have no activity field, so these holders are the only
   * references kept to them.
   */
  private View tvHideKeyboardView;

  private View btnOneView;

  private View btnTwoView;

  private View btnThreeView;

  private View btnFourView;

  private View btnFiveView;

  private View btnSixView;

  private View btnSevenView;

  private View btnEightView;

  private View btnNineView;

  private View btnZeroView;

  public VerifyPhoneNumberActivity_ViewBinding(final VerifyPhoneNumberActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source or names a view of another type, so the
    // layout and the field types must agree; the quoted text only labels that error.
    target.otpView = Utils.findRequiredViewAsType(source, R.id.otpView, "field 'otpView'", OtpView.class);
    target.llKeyboard = Utils.findRequiredViewAsType(source, R.id.llKeyboard, "field 'llKeyboard'", LinearLayout.class);
    // txtBack is found once, cast into the field and also kept in txtBackView, because it serves
    // both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.txtBack, "field 'txtBack' and method 'onBackClickEvent'");
    target.txtBack = Utils.castView(view, R.id.txtBack, "field 'txtBack'", TextView.class);
    txtBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClickEvent();
      }
    });
    // tvKeyOne to tvKeyThree are bound as plain fields with no listener; digit clicks come from
    // the btn views further down.
    target.tvKeyOne = Utils.findRequiredViewAsType(source, R.id.tvKeyOne, "field 'tvKeyOne'", TextView.class);
    target.tvKeyTwo = Utils.findRequiredViewAsType(source, R.id.tvKeyTwo, "field 'tvKeyTwo'", TextView.class);
    target.tvKeyThree = Utils.findRequiredViewAsType(source, R.id.tvKeyThree, "field 'tvKeyThree'", TextView.class);
    // Same field-plus-listener pattern as txtBack, here calling onKeyboardBackClick.
    view = Utils.findRequiredView(source, R.id.tvKeyboardBack, "field 'tvKeyboardBack' and method 'onKeyboardBackClick'");
    target.tvKeyboardBack = Utils.castView(view, R.id.tvKeyboardBack, "field 'tvKeyboardBack'", TextView.class);
    tvKeyboardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onKeyboardBackClick();
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
    // btnVerify is typed AppCompatButton and gets no click listener in this binding.
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.btnVerify, "field 'btnVerify'", AppCompatButton.class);
    target.tvPleaseEnter = Utils.findRequiredViewAsType(source, R.id.tvPleaseEnter, "field 'tvPleaseEnter'", TextView.class);
    target.tvDidnTReceiveOtp = Utils.findRequiredViewAsType(source, R.id.tvDidnTReceiveOtp, "field 'tvDidnTReceiveOtp'", TextView.class);
    // Only a method is bound here, so the view is found without a cast and stored only in
    // tvHideKeyboardView.
    view = Utils.findRequiredView(source, R.id.tvHideKeyboard, "method 'tvHideKeyboard'");
    tvHideKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvHideKeyboard();
      }
    });
    // The ten digit buttons follow one pattern: find the view, keep it in a holder, and attach a
    // listener that calls its userPress method. A new key needs a holder field, a block like this
    // and a matching pair of lines in unbind.
    view = Utils.findRequiredView(source, R.id.btnOne, "method 'userPressOne'");
    btnOneView = view;
    // Because the debounce flag is shared, a second digit tapped before the posted re-enable runs
    // is not delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTwo, "method 'userPressTwo'");
    btnTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnThree, "method 'userPressThree'");
    btnThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFour, "method 'userPressFour'");
    btnFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressFour();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFive, "method 'userPressFive'");
    btnFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressFive();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSix, "method 'userPressSix'");
    btnSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressSix();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSeven, "method 'userPressSeven'");
    btnSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressSeven();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEight, "method 'userPressEight'");
    btnEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressEight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNine, "method 'userPressNine'");
    btnNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressNine();
      }
    });
    // Zero is bound last, but each block is independent, so their order has no effect.
    view = Utils.findRequiredView(source, R.id.btnZero, "method 'userPressZero'");
    btnZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userPressZero();
      }
    });
  }

  /**
   * Releases in two passes, first the activity's view fields and then each listener through its
   * holder, so the views no longer reference the activity and the activity no longer references
   * the views.
   */
  @Override
  public void unbind() {
    VerifyPhoneNumberActivity target = this.target;
    // A repeat call throws IllegalStateException here before touching any holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so the binding counts as released even if a later line throws.
    this.target = null;

    target.otpView = null;
    target.llKeyboard = null;
    target.txtBack = null;
    target.tvKeyOne = null;
    target.tvKeyTwo = null;
    target.tvKeyThree = null;
    target.tvKeyboardBack = null;
    target.tvCenterTitle = null;
    target.btnVerify = null;
    target.tvPleaseEnter = null;
    target.tvDidnTReceiveOtp = null;

    // Each anonymous listener captured target, so setting null drops the view's path back to the
    // activity; the holder is then dropped too.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    tvKeyboardBackView.setOnClickListener(null);
    tvKeyboardBackView = null;
    tvHideKeyboardView.setOnClickListener(null);
    tvHideKeyboardView = null;
    btnOneView.setOnClickListener(null);
    btnOneView = null;
    btnTwoView.setOnClickListener(null);
    btnTwoView = null;
    btnThreeView.setOnClickListener(null);
    btnThreeView = null;
    btnFourView.setOnClickListener(null);
    btnFourView = null;
    btnFiveView.setOnClickListener(null);
    btnFiveView = null;
    btnSixView.setOnClickListener(null);
    btnSixView = null;
    btnSevenView.setOnClickListener(null);
    btnSevenView = null;
    btnEightView.setOnClickListener(null);
    btnEightView = null;
    btnNineView.setOnClickListener(null);
    btnNineView = null;
    btnZeroView.setOnClickListener(null);
    btnZeroView = null;
  }
}

/*
 * Wires a SettingFragment's views and clicks from the given root view. Most fields use optional
 * lookups, which leave the field null when the layout lacks the id, so fragment code must handle
 * null for llBack, the toggle image, the no-internet views and the flag image. The five clickable
 * views are required and throw IllegalStateException when missing. unbind only removes and drops
 * the click listeners held here; it does not set the fragment's fields to null.
 */
package com.solrevan.profile.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses it as a one-shot guard.
   */
  private SettingFragment target;

  private View rlOnOffNotificationsView;

  private View edtLanguageSelectedView;

  private View imgArrowView;

  private View tvCancelInternetView;

  private View tvRetryInternetView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    target.llBack = Utils.findOptionalViewAsType(source, R.id.llBack, "field 'llBack'", LinearLayout.class);
    // The description names only the method, yet the view is also cast into rlOnOffNotifications,
    // so that fragment field is non-null whenever binding succeeds.
    View view = Utils.findRequiredView(source, R.id.rlOnOffNotifications, "method 'notificationOnOff'");
    target.rlOnOffNotifications = Utils.castView(view, R.id.rlOnOffNotifications, "field 'rlOnOffNotifications'", RelativeLayout.class);
    rlOnOffNotificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.notificationOnOff();
      }
    });
    target.imgNotificationToggle = Utils.findOptionalViewAsType(source, R.id.imgNotificationToggle, "field 'imgNotificationToggle'", ImageView.class);
    target.rlNoInternet = Utils.findOptionalViewAsType(source, R.id.rlNoInternet, "field 'rlNoInternet'", RelativeLayout.class);
    target.lavNoInternet = Utils.findOptionalViewAsType(source, R.id.lavNoInternet, "field 'lavNoInternet'", LottieAnimationView.class);
    target.imgLanguageFlag = Utils.findOptionalViewAsType(source, R.id.imgLanguageFlag, "field 'imgLanguageFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edtLanguageSelected, "method 'onLanguageSelected'");
    target.edtLanguageSelected = Utils.castView(view, R.id.edtLanguageSelected, "field 'edtLanguageSelected'", EditText.class);
    edtLanguageSelectedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLanguageSelected();
      }
    });
    // The arrow and the language field both call onLanguageSelected, so tapping either starts the
    // same flow. Each keeps its own listener and View reference for unbind.
    view = Utils.findRequiredView(source, R.id.imgArrow, "method 'onLanguageSelected'");
    target.imgArrow = Utils.castView(view, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
    imgArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLanguageSelected();
      }
    });
    // These two dialog buttons have no fragment fields and are reachable only through the View
    // fields kept here.
    view = Utils.findRequiredView(source, R.id.tvCancelInternet, "method 'hideInternetDialog'");
    tvCancelInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.hideInternetDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRetryInternet, "method 'ShowInternetDialog'");
    tvRetryInternetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.ShowInternetDialog();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener captures the fragment through target, so clearing them releases that reference
    // from views that may outlive the binding.
    rlOnOffNotificationsView.setOnClickListener(null);
    rlOnOffNotificationsView = null;
    edtLanguageSelectedView.setOnClickListener(null);
    edtLanguageSelectedView = null;
    imgArrowView.setOnClickListener(null);
    imgArrowView = null;
    tvCancelInternetView.setOnClickListener(null);
    tvCancelInternetView = null;
    tvRetryInternetView.setOnClickListener(null);
    tvRetryInternetView = null;
  }
}

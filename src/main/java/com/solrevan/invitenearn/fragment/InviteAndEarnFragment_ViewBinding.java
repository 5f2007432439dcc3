/*
 * ButterKnife binding for InviteAndEarnFragment. The constructor looks up each annotated view in
 * the inflated root and assigns it to the fragment's field. It also attaches click listeners that
 * forward to the fragment's handler methods. unbind runs once and reverses this, nulling the
 * fields and removing the listeners.
 */
package com.solrevan.invitenearn.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InviteAndEarnFragment_ViewBinding implements Unbinder {
  private InviteAndEarnFragment target;

  /**
   * The four clicked views are kept here only so unbind can remove their listeners.
   */
  private View shareCodeView;

  private View enterCodeView;

  private View mapView;

  private View copyView;

  public InviteAndEarnFragment_ViewBinding(final InviteAndEarnFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting the description string, when the
    // id is absent from source, so a layout lacking any of these ids fails at bind time.
    target.rlReferralCode = Utils.findRequiredViewAsType(source, R.id.rlReferralCode, "field 'rlReferralCode'", RelativeLayout.class);
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tvReferralCode, "field 'tvReferralCode'", TextView.class);
    // btnShareCode is both a field and a click target, so the view is found once, cast to TextView
    // for the field, and kept in shareCodeView for the listener.
    view = Utils.findRequiredView(source, R.id.btnShareCode, "field 'btnShareCode' and method 'shareReferralCode'");
    target.btnShareCode = Utils.castView(view, R.id.btnShareCode, "field 'btnShareCode'", TextView.class);
    shareCodeView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareReferralCode();
      }
    });
    target.tvInviteText = Utils.findRequiredViewAsType(source, R.id.tvInviteText, "field 'tvInviteText'", TextView.class);
    target.tvT6 = Utils.findRequiredViewAsType(source, R.id.tvT6, "field 'tvT6'", TextView.class);
    target.tvOfferForthem = Utils.findRequiredViewAsType(source, R.id.tvOfferForthem, "field 'tvOfferForthem'", TextView.class);
    target.tvOfferForUs = Utils.findRequiredViewAsType(source, R.id.tvOfferForUs, "field 'tvOfferForUs'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnEnterCode, "field 'btnEnterCode' and method 'addReferralCode'");
    target.btnEnterCode = Utils.castView(view, R.id.btnEnterCode, "field 'btnEnterCode'", TextView.class);
    enterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReferralCode();
      }
    });
    target.scrBar = Utils.findRequiredViewAsType(source, R.id.scrBar, "field 'scrBar'", ScrollView.class);
    // imgMap and llRefereal are method-only bindings: no fragment field is set, only the listener.
    view = Utils.findRequiredView(source, R.id.imgMap, "method 'redirectToMapScreen'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.redirectToMapScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.llRefereal, "method 'clickToCopy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToCopy();
      }
    });
  }

  @Override
  public void unbind() {
    InviteAndEarnFragment target = this.target;
    // A second unbind throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlReferralCode = null;
    target.tvReferralCode = null;
    target.btnShareCode = null;
    target.tvInviteText = null;
    target.tvT6 = null;
    target.tvOfferForthem = null;
    target.tvOfferForUs = null;
    target.btnEnterCode = null;
    target.scrBar = null;

    // Each listener captures target, so removing them keeps the fragment from staying reachable
    // through these views.
    shareCodeView.setOnClickListener(null);
    shareCodeView = null;
    enterCodeView.setOnClickListener(null);
    enterCodeView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}

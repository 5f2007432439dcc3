/*
 * Connects DialogShareReferralCode to its layout. The constructor looks up nine views for the
 * dialog's fields and attaches debounced click listeners that call shareMyReferralCode,
 * onRedeemOffer, closeDialog and clickToCopy. The four clicked views are also held here, so unbind
 * can remove their listeners after clearing the fields. A second call to unbind throws
 * IllegalStateException.
 */
package com.solrevan.invitenearn.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;

import com.solrevan.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogShareReferralCode_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private DialogShareReferralCode target;

  private View btnEnterCodeView;

  private View btnAdRedeemView;

  private View imgCloseDialogView;

  /**
   * The clickable llRefereal view has no field on the dialog, so this reference is the only one
   * unbind can use to detach its listener.
   */
  private View llReferealView;

  public DialogShareReferralCode_ViewBinding(final DialogShareReferralCode target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method given in the quoted text, if source
    // lacks the id, so a layout that drops one of these views fails when the dialog binds.
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.tvReferralCode, "field 'tvReferralCode'", TextView.class);
    target.tvT6 = Utils.findRequiredViewAsType(source, R.id.tvT6, "field 'tvT6'", TextView.class);
    target.tvOfferForthem = Utils.findRequiredViewAsType(source, R.id.tvOfferForthem, "field 'tvOfferForthem'", TextView.class);
    target.tvOfferForUs = Utils.findRequiredViewAsType(source, R.id.tvOfferForUs, "field 'tvOfferForUs'", TextView.class);
    // For views that are both fields and click targets, findRequiredView fetches the view once and
    // castView checks its type before the same view receives its listener.
    view = Utils.findRequiredView(source, R.id.btnEnterCode, "field 'btnEnterCode' and method 'shareMyReferralCode'");
    target.btnEnterCode = Utils.castView(view, R.id.btnEnterCode, "field 'btnEnterCode'", AppCompatButton.class);
    btnEnterCodeView = view;
    // DebouncingOnClickListener drops taps that arrive before its re-enable post runs on the main
    // thread, so a quick double tap on share calls shareMyReferralCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMyReferralCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdRedeem, "field 'btnAdRedeem' and method 'onRedeemOffer'");
    target.btnAdRedeem = Utils.castView(view, R.id.btnAdRedeem, "field 'btnAdRedeem'", AppCompatButton.class);
    btnAdRedeemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedeemOffer();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCloseDialog, "field 'imgCloseDialog' and method 'closeDialog'");
    target.imgCloseDialog = Utils.castView(view, R.id.imgCloseDialog, "field 'imgCloseDialog'", ImageView.class);
    imgCloseDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.scrBar = Utils.findRequiredViewAsType(source, R.id.scrBar, "field 'scrBar'", ScrollView.class);
    target.llRedeemLayoyt = Utils.findRequiredViewAsType(source, R.id.llRedeemLayoyt, "field 'llRedeemLayoyt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llRefereal, "method 'clickToCopy'");
    llReferealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToCopy();
      }
    });
  }

  @Override
  public void unbind() {
    DialogShareReferralCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the cleanup makes any later unbind throw at the null
    // check.
    this.target = null;

    target.tvReferralCode = null;
    target.tvT6 = null;
    target.tvOfferForthem = null;
    target.tvOfferForUs = null;
    target.btnEnterCode = null;
    target.btnAdRedeem = null;
    target.imgCloseDialog = null;
    target.scrBar = null;
    target.llRedeemLayoyt = null;

    // Removing the listeners releases the anonymous classes that capture target, so the views stop
    // referencing the dialog.
    btnEnterCodeView.setOnClickListener(null);
    btnEnterCodeView = null;
    btnAdRedeemView.setOnClickListener(null);
    btnAdRedeemView = null;
    imgCloseDialogView.setOnClickListener(null);
    imgCloseDialogView = null;
    llReferealView.setOnClickListener(null);
    llReferealView = null;
  }
}

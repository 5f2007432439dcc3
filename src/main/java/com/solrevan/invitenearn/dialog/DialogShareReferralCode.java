/*
 * Shows a non-cancelable dialog with the user's referral code and offers, and hands its actions to
 * a ReferralDialogListener. onCreate inflates the layout, binds the views and lets the listener
 * configure the scroll view. bindReferralInfo must then be called to fill in the code, the two
 * offer texts and the terms, and to show or hide the redeem section. Tapping the code copies it to
 * the clipboard, while the share and redeem buttons dismiss the dialog before calling the
 * listener.
 */
package com.solrevan.invitenearn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;
import com.solrevan.authentication.model.common.CommonResponse;

import id.ToastUtils;

import pd.ReferralDialogListener;

public class DialogShareReferralCode extends Dialog {

    @BindView(R.id.tvReferralCode)
    TextView tvReferralCode;
    @BindView(R.id.tvT6)
    TextView tvT6;
    @BindView(R.id.tvOfferForthem)
    TextView tvOfferForthem;
    @BindView(R.id.tvOfferForUs)
    TextView tvOfferForUs;
    @BindView(R.id.btnEnterCode)
    AppCompatButton btnEnterCode;
    @BindView(R.id.btnAdRedeem)
    AppCompatButton btnAdRedeem;
    @BindView(R.id.imgCloseDialog)
    ImageView imgCloseDialog;
    @BindView(R.id.scrBar)
    ScrollView scrBar;
    @BindView(R.id.llRedeemLayoyt)
    LinearLayout llRedeemLayoyt;
    private ReferralDialogListener listener;

    /**
     * These start empty, so shareMyReferralCode passes empty strings rather than null if
     * bindReferralInfo was never called. The terms are only passed on to the listener, never
     * shown.
     */
    String offerForThemText = "";
    String offerForUsText = "";
    String referralTerms = "";

    Activity ownerActivity;

    public DialogShareReferralCode(Activity ownerActivity, ReferralDialogListener listener) {
        super(ownerActivity);
        this.listener = listener;
        this.ownerActivity = ownerActivity;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    @OnClick(R.id.imgCloseDialog)
    public void closeDialog() {
        dismiss();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_refere_n_reedem);
        ButterKnife.bind(this);

        setupScrollBar();
    }

    /**
     * Runs from onCreate after binding, so scrBar is non-null when the listener receives it.
     */
    private void setupScrollBar() {
        listener.configureScrollView(scrBar);
    }

    @OnClick(R.id.btnAdRedeem)
    public void onRedeemOffer() {
        dismiss();
        listener.onRedeemOffer();
    }


    /**
     * Needs onCreate to have run first, since the views stay null until they are bound.
     * getReferralOffer and getRedeemFlag must not return null, or the calls below throw.
     */
    public void bindReferralInfo(CommonResponse referralInfo) {
        btnEnterCode.setVisibility(View.VISIBLE);
        offerForThemText = referralInfo.getReferralOffer().getOfferForThem();
        offerForUsText = referralInfo.getReferralOffer().getOfferForUs();
        referralTerms = referralInfo.getReferralOffer().getReferralTerms();

        tvReferralCode.setText(referralInfo.getReferralCode());
        tvOfferForthem.setText(offerForThemText);
        tvOfferForUs.setText(offerForUsText);

        // Only the exact string "0" hides the redeem row and button; any other value, such as "1"
        // or an empty string, shows both.
        if (referralInfo.getRedeemFlag().equals("0")) {
            llRedeemLayoyt.setVisibility(View.GONE);
            btnAdRedeem.setVisibility(View.GONE);
        } else {
            llRedeemLayoyt.setVisibility(View.VISIBLE);
            btnAdRedeem.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.llRefereal)
    void clickToCopy() {
        ClipboardManager clipboard = (ClipboardManager) ownerActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the displayed code with surrounding spaces trimmed; the "referral_code" label
        // only describes the clip.
        ClipData clip = ClipData.newPlainText("referral_code", tvReferralCode.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToast(ownerActivity, ownerActivity.getResources().getString(R.string.referal_copy_msg));
    }

    @OnClick(R.id.btnEnterCode)
    public void shareMyReferralCode() {
        // The listener runs after dismiss has been called, and it receives the values that
        // bindReferralInfo saved.
        dismiss();
        listener.onShareReferralCode(tvReferralCode.getText().toString().trim(), offerForThemText, offerForUsText, referralTerms);
    }
}

/*
 * Shows a non-cancelable warning dialog whose title, step texts, button label, image and visible
 * rows depend on the warningType string passed to the constructor. onCreate inflates
 * dialog_lock_warning_storage, binds views with ButterKnife and only then calls updateContent,
 * because the view fields are null before binding. Both click handlers dismiss the dialog first
 * and then pass warningType to the DialogLockWarningListener, so one listener can tell the
 * variants apart.
 */
package com.solrevan.booking.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;

import callback.DialogLockWarningListener;

public class DialogLockWarningForStorage extends Dialog {

    @BindView(R.id.tvReportedIssueTitle)
    TextView tvReportedIssueTitle;

    @BindView(R.id.imgdlwsImage)
    ImageView imgdlwsImage;

    @BindView(R.id.tvdlwsEndRentalStep3)
    TextView tvdlwsEndRentalStep3;

    @BindView(R.id.lldlwsEndRentalStepThree)
    LinearLayout lldlwsEndRentalStepThree;
    @BindView(R.id.lldlwsLockEMUPStepThree)
    LinearLayout lldlwsLockEMUPStepThree;
    @BindView(R.id.tvdlwsLockEmUpStep1)
    TextView tvdlwsLockEmUpStep1;
    @BindView(R.id.tvdlwsLockEmUpStep2)
    TextView tvdlwsLockEmUpStep2;
    @BindView(R.id.tvdlwsLockEmUpStep3)
    TextView tvdlwsLockEmUpStep3;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.imgCloseEndRental)
    ImageView imgCloseEndRental;

    Activity activity;
    DialogLockWarningListener listener;
    /**
     * Set once at construction and never changed; "1", "2" and any other value select the three
     * variants.
     */
    private String warningType;

    public DialogLockWarningForStorage(Activity activity, DialogLockWarningListener listener, String warningType) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.warningType = warningType;
        // Clears the default window background so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and outside touches are ignored, so the dialog closes only through its
        // click handlers or an explicit dismiss() call.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_warning_storage);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind; run earlier, it would hit null view fields.
        updateContent();
    }

    // Fills texts, image and visible steps for the warning type: "1" lock-em-up, "2" box locked, else end rental
    private void updateContent() {
        // A null warningType throws NullPointerException here, because equals is called on it.
        if (warningType.equals("1")) {
            tvReportedIssueTitle.setText(activity.getResources().getString(R.string.dlws_lock_em_up_title));
            tvdlwsLockEmUpStep1.setText(activity.getResources().getString(R.string.dlws_leu_step1));
            tvdlwsLockEmUpStep2.setText(activity.getResources().getString(R.string.dlws_leu_step2));
            tvdlwsLockEmUpStep3.setText(activity.getResources().getString(R.string.dlws_leu_step3));
            btnSubmit.setText(activity.getResources().getString(R.string.dlws_submit_ok_box_is_locked));
            lldlwsLockEMUPStepThree.setVisibility(View.VISIBLE);
            lldlwsEndRentalStepThree.setVisibility(View.GONE);
            // Type "1" hides the close image, so with cancel disabled the submit button is the
            // only tap that closes it.
            imgCloseEndRental.setVisibility(View.GONE);
            imgdlwsImage.setImageResource(R.mipmap.ski_sheriff_locker_box);
        } else if (warningType.equals("2")) {
            tvReportedIssueTitle.setText(activity.getResources().getString(R.string.dlws_box_locked_title));
            tvdlwsLockEmUpStep1.setText(activity.getResources().getString(R.string.dlws_blt_step1));
            tvdlwsLockEmUpStep2.setText(activity.getResources().getString(R.string.dlws_blt_step2));
            btnSubmit.setText(activity.getResources().getString(R.string.dlws_submit_yes_box_is_locked));
            // Type "2" shows two steps: both third-step rows are hidden, and tvdlwsLockEmUpStep3
            // is left with the layout's text.
            lldlwsLockEMUPStepThree.setVisibility(View.GONE);
            lldlwsEndRentalStepThree.setVisibility(View.GONE);
            imgCloseEndRental.setVisibility(View.VISIBLE);
            imgdlwsImage.setImageResource(R.mipmap.ski_sheriff_door_knob);
        } else {
            tvReportedIssueTitle.setText(activity.getResources().getString(R.string.dlws_end_rental_title));
            tvdlwsLockEmUpStep1.setText(activity.getResources().getString(R.string.dlws_er_step1));
            tvdlwsLockEmUpStep2.setText(activity.getResources().getString(R.string.dlws_er_step2));
            tvdlwsEndRentalStep3.setText(activity.getResources().getString(R.string.dlws_er_step3));
            btnSubmit.setText(activity.getResources().getString(R.string.dlws_submit_er_box_is_locked));
            lldlwsLockEMUPStepThree.setVisibility(View.GONE);
            // Only this branch shows the end-rental third-step row and fills tvdlwsEndRentalStep3.
            lldlwsEndRentalStepThree.setVisibility(View.VISIBLE);
            imgCloseEndRental.setVisibility(View.VISIBLE);
            imgdlwsImage.setImageResource(R.mipmap.ski_sheriff_finish_line);
        }
    }


    @OnClick(R.id.btnSubmit)
    public void onBoxNotAvailClick() {
        // The dialog is dismissed before the listener call, so a null listener throws only after
        // the dialog has closed.
        dismiss();
        listener.onBoxNotAvailable(warningType);
    }

    @OnClick(R.id.imgCloseEndRental)
    public void onCloseEndRentalDialog() {
        // Reachable by tap only while the close image is visible, which is for every type except
        // "1".
        dismiss();
        listener.onCloseEndRental(warningType);
    }
}

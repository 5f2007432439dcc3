/*
 * Shows a booking's rental charges, its promotion and an optional membership offer from an
 * ObjectDetailsItem, then reports the user's choice through a RentalCallback. onCreate inflates,
 * binds and fills the texts, in that order. The dialog cannot be cancelled, so it closes only
 * through its three click handlers. Close dismisses silently, while buy membership and confirm
 * dismiss first and then call onBuyMembership or onConfirmBooking.
 */
package com.solrevan.booking.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import qr.response.ObjectDetailsItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;

import pd.RentalCallback;

public class DialogRentalCharge extends Dialog {

    @BindView(R.id.tvPricePerHourValue)
    TextView tvPricePerHourValue;

    @BindView(R.id.tvRetnalFeeValue)
    TextView tvRetnalFeeValue;

    @BindView(R.id.tvDurationForRentalFeeValue)
    TextView tvDurationForRentalFeeValue;

    @BindView(R.id.tvPromotionalValue)
    TextView tvPromotionalValue;

    @BindView(R.id.tvPromotionalHoursValue)
    TextView tvPromotionalHoursValue;


    @BindView(R.id.tvPromotionalInfo)
    TextView tvPromotionalInfo;


    @BindView(R.id.tvBuyMembership)
    TextView tvBuyMembership;

    @BindView(R.id.llPromotionTextMin)
    LinearLayout llPromotionTextMin;

    @BindView(R.id.llPromotionTextInfo)
    LinearLayout llPromotionTextInfo;

    @BindView(R.id.llPromotionText)
    LinearLayout llPromotionText;


    /**
     * Read only in bindRentalDetails; its string getters are shown as they are, with "€" and a
     * minutes label added.
     */
    ObjectDetailsItem rentalInfo;
    private Activity activity;
    private RentalCallback callback;


    public DialogRentalCharge(Activity activity, ObjectDetailsItem rentalInfo, RentalCallback callback) {
        super(activity);

        this.activity = activity;
        this.rentalInfo = rentalInfo;
        this.callback = callback;

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // With cancel turned off, the back key cannot close the dialog, so the user must close it
        // or pick an action.
        setCancelable(false);

    }


    private void bindRentalDetails() {
        // A rental fee of 2 over 30 minutes shows "€2/30 " followed by the minutes string. The
        // next label always uses 60 minutes after getPricePerHour.
        tvPricePerHourValue.setText("€" + rentalInfo.getRentalFee()+"/"+rentalInfo.getDurationForRentalFee()+" "+activity.getResources().getString(R.string.rental_cahrge_mins));
        tvRetnalFeeValue.setText("€" + rentalInfo.getPricePerHour()+"/60 " + activity.getResources().getString(R.string.rental_cahrge_mins));
        tvPromotionalValue.setText(rentalInfo.getPromotional());
        tvPromotionalHoursValue.setText(rentalInfo.getPromotionalHours() + " " + activity.getResources().getString(R.string.rental_cahrge_mins));

        // Only the exact string "1" shows the membership button.
        if (rentalInfo.getShowMemberButton().equals("1")) {
            tvBuyMembership.setVisibility(View.VISIBLE);
        } else {
            tvBuyMembership.setVisibility(View.GONE);
        }

        // An empty promotional string hides all three promotion rows. Otherwise the info reads
        // info1 + " 30 " + info2 for 30 minutes.
        if (rentalInfo.getPromotional().equals("")) {
            llPromotionTextMin.setVisibility(View.GONE);
            llPromotionText.setVisibility(View.GONE);
            llPromotionText.setVisibility(View.GONE);
            llPromotionTextInfo.setVisibility(View.GONE);
        } else {
            llPromotionTextMin.setVisibility(View.VISIBLE);
            llPromotionText.setVisibility(View.VISIBLE);
            llPromotionTextInfo.setVisibility(View.VISIBLE);
            tvPromotionalInfo.setText(activity.getResources().getString(R.string.promotiona_text_info1)
                    + " " + rentalInfo.getPromotionalHours() + " "
                    + activity.getResources().getString(R.string.promotiona_text_info2));
        }
    }


    @OnClick(R.id.imgClosePlayStore)
    public void closeFeedback() {
        // Closes without calling the callback.
        dismiss();
    }

    @OnClick(R.id.tvBuyMembership)
    public void onBuyMembershipEvent() {
        dismiss();
        callback.onBuyMembership();
    }


    @OnClick(R.id.btnSubmit)
    public void onConfirmBookingEvent() {
        dismiss();
        callback.onConfirmBooking();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rental_charge);


        ButterKnife.bind(this);

        // Must come after binding because it writes to the bound views.
        bindRentalDetails();
    }


}

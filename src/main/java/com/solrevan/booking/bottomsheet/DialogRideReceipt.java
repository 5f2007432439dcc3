/*
 * Shows a non-cancelable receipt for a finished ride with its time, distance, calories and amount,
 * then hands off to feedback. The constructor only stores the response, ride id and navigator.
 * onCreate inflates the layout, binds the view fields through ButterKnife and only then fills the
 * text views, because the fields are null before binding. Pressing the button dismisses the dialog
 * and passes the ride id to the navigator.
 */
package com.solrevan.booking.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;

import callbacks.FeedbackNavigator;

import booking.BookingFinishResponse;

public class DialogRideReceipt extends Dialog {

    @BindView(R.id.tvRideTotalTime)
    TextView tvRideTotalTime;
    @BindView(R.id.tvRideTotalDistance)
    TextView tvRideTotalDistance;
    @BindView(R.id.tvRideTotalCalories)
    TextView tvRideTotalCalories;
    @BindView(R.id.tvRideTotalAmount)
    TextView tvRideTotalAmount;
    @BindView(R.id.btnGotit)
    AppCompatButton btnGotit;

    private BookingFinishResponse rideSummary;
    private String rideId;
    private FeedbackNavigator feedbackNavigator;

    public DialogRideReceipt(Context context, BookingFinishResponse dataResponse, String rideID, FeedbackNavigator feedbackNavigator) {
        super(context);
        this.rideId = rideID;
        this.rideSummary = dataResponse;
        this.feedbackNavigator =  feedbackNavigator;
        // The transparent window background lets the layout's own shape show. setCancelable(false)
        // stops back presses and outside taps from closing it, so within this class the button is
        // the way out.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    private void bindReceiptDetails() {

        // A null response leaves every view showing its layout default.
        if (rideSummary != null) {

            tvRideTotalAmount.setText("€"+rideSummary.getRideDetails().getTotalAmount());
            tvRideTotalCalories.setText(rideSummary.getRideDetails().getTotalCalories());
            tvRideTotalTime.setText(rideSummary.getRideDetails().getTotalTime());
            String distance = rideSummary.getRideDetails().getTotalDistance();
            // An empty distance leaves the distance view unset. Values up to 1 use the singular:
            // "0.8" gives "0.8 Mile" and "2.5" gives "2.5 Miles". A string that parseFloat cannot
            // read makes it throw NumberFormatException.
            if(!distance.equals("")) {
                if (Float.parseFloat(distance) <= 1) {
                    tvRideTotalDistance.setText(distance + " Mile");
                } else {
                    tvRideTotalDistance.setText(distance + " Miles");
                }
            }
        }
    }

    // Closes the receipt and opens the feedback screen for this ride.
    @OnClick(R.id.btnGotit)
    public void gotoFeedbackScreen() {

        // The dialog is dismissed before the navigator is notified, so the receipt is already gone
        // when feedback opens.
        dismiss();
        feedbackNavigator.openFeedback(rideId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end_ride_receipt);
        // This must follow setContentView, because binding looks the views up in the inflated
        // layout. It must also precede bindReceiptDetails, which writes to those views.
        ButterKnife.bind(this);
        bindReceiptDetails();
    }

}

/*
 * Collects a one-to-five star rating and optional text for a finished ride and passes them to a
 * RideFeedbackListener. The rating starts at 5. Each star click sets the rating, repaints all five
 * star images and shows the text box for any rating below five. onCreate must inflate and bind
 * before setupFeedbackCounter, which hides the text box and attaches a character counter.
 * Submitting dismisses the dialog and sends the ride id, the rating as a string and the text. For
 * ratings of 4 or 5 it then opens a Play Store rating dialog unless a stored preference already
 * equals "1".
 */
package com.solrevan.booking.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;

import id.AppUtils;
import id.PrefKeys;

import callbacks.RideFeedbackListener;

public class DialogRidefeedback extends Dialog {
    @BindView(R.id.imgRate1)
    ImageView imgRate1;
    @BindView(R.id.imgRate2)
    ImageView imgRate2;
    @BindView(R.id.imgRate3)
    ImageView imgRate3;
    @BindView(R.id.imgRate4)
    ImageView imgRate4;
    @BindView(R.id.imgRate5)
    ImageView imgRate5;
    @BindView(R.id.imgCloseFeeback)
    ImageView imgCloseFeeback;
    @BindView(R.id.btnSubmit)
    AppCompatButton btnSubmit;
    @BindView(R.id.edtFeedback)
    EditText edtFeedback;
    @BindView(R.id.tvFeedbackCount)
    TextView tvFeedbackCount;
    @BindView(R.id.llWriteFeedback)
    LinearLayout llWriteFeedback;

    private Activity activity;
    private RideFeedbackListener feedbackCallback;
    /**
     * The default of 5 matches the text box starting hidden, the same state giveStarFive leaves.
     */
    private int rating = 5;
    private String rideId;

    public DialogRidefeedback(Activity activity, String rideId, RideFeedbackListener feedbackCallback) {

        super(activity);
        this.activity = activity;
        this.rideId = rideId;
        this.feedbackCallback = feedbackCallback;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    private void setupFeedbackCounter() {

        // Hidden at start to match the default rating of 5.
        llWriteFeedback.setVisibility(View.GONE);
        edtFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Shows the current length against a fixed 120; for example, 37 characters gives
                // "37/120".
                tvFeedbackCount.setText(edtFeedback.getText().length() + "/" + "120");
            }
        });
    }

    @OnClick(R.id.imgCloseFeeback)
    public void closeFeedback() {

        // Closes without calling the listener, so no rating is sent.
        dismiss();
    }

    @OnClick(R.id.imgRate5)
    public void giveStarFive() {

        // Five stars is the only choice that hides the text box again.
        rating = 5;
        imgRate1.setImageResource(R.mipmap.rate_select_one);
        imgRate2.setImageResource(R.mipmap.rate_select_two);
        imgRate3.setImageResource(R.mipmap.rate_select_three);
        imgRate4.setImageResource(R.mipmap.rate_select_four);
        imgRate5.setImageResource(R.mipmap.rate_select_five);
        llWriteFeedback.setVisibility(View.GONE);
    }

    @OnClick(R.id.imgRate4)
    public void giveStarFour() {

        rating = 4;
        imgRate1.setImageResource(R.mipmap.rate_select_one);
        imgRate2.setImageResource(R.mipmap.rate_select_two);
        imgRate3.setImageResource(R.mipmap.rate_select_three);
        imgRate4.setImageResource(R.mipmap.rate_select_four);
        imgRate5.setImageResource(R.mipmap.rate_unselect_three);
        llWriteFeedback.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.imgRate1)
    public void giveStarOne() {

        // Stars above the chosen one get unselected images, and the text box is shown for every
        // rating from 1 to 4.
        rating = 1;
        imgRate1.setImageResource(R.mipmap.rate_select_one);
        imgRate2.setImageResource(R.mipmap.rate_unselect_two);
        imgRate3.setImageResource(R.mipmap.rate_unselect_three);
        imgRate4.setImageResource(R.mipmap.rate_unselect_four);
        imgRate5.setImageResource(R.mipmap.rate_unselect_three);
        llWriteFeedback.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.imgRate3)
    public void giveStarThree() {

        rating = 3;
        imgRate1.setImageResource(R.mipmap.rate_select_one);
        imgRate2.setImageResource(R.mipmap.rate_select_two);
        imgRate3.setImageResource(R.mipmap.rate_select_three);
        imgRate4.setImageResource(R.mipmap.rate_unselect_four);
        imgRate5.setImageResource(R.mipmap.rate_unselect_three);

        llWriteFeedback.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.imgRate2)
    public void giveStarTwo() {

        rating = 2;
        imgRate1.setImageResource(R.mipmap.rate_select_one);
        imgRate2.setImageResource(R.mipmap.rate_select_two);
        imgRate3.setImageResource(R.mipmap.rate_unselect_three);
        imgRate4.setImageResource(R.mipmap.rate_unselect_four);
        imgRate5.setImageResource(R.mipmap.rate_unselect_three);
        llWriteFeedback.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_end_ride_feedback);
        // Binding must come after setContentView and before setupFeedbackCounter, which uses the
        // bound views.
        ButterKnife.bind(this);
        setupFeedbackCounter();
    }

    @OnClick(R.id.btnSubmit)
    public void submitFeedback() {

        dismiss();
        // The rating is sent as its decimal string, so 3 becomes "3". The text is sent as typed,
        // including when it is empty.
        feedbackCallback.sendFeedback(rideId, rating + "", edtFeedback.getText().toString());
        Log.e("play_store_value_",AppUtils.preferences.getString(PrefKeys.PLAY_STORE_VALUE, ""));
        // Ratings of 4 and 5 open the Play Store dialog unless the preference equals "1". A
        // missing key reads as "" and so still shows the dialog.
        if (rating > 3 && !AppUtils.preferences.getString(PrefKeys.PLAY_STORE_VALUE, "").equals("1")) {
            new DialogRateOnPlayStore(activity).show();
        }
    }
}

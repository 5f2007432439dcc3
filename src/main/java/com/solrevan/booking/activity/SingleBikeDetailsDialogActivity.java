/*
 * Shows one bike's details in a full-screen activity, built from a JSON AssetMarkerItem passed in
 * the launching Intent under "myresponse". onCreate inflates the layout and binds the views.
 * populateBikeDetails then fills the texts, chooses which buttons and alerts show, and keeps the
 * plan partner id and location name in fields. The see-plan button forwards those two fields to
 * PlanListActivity, the near-Koloni button sets a static flag in AppUtils and closes, and the
 * close icon only closes.
 */
package com.solrevan.booking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;
import com.solrevan.membership.activity.PlanListActivity;

import id.AppUtils;

import com.google.gson.Gson;

import model.AssetMarkerItem;

public class SingleBikeDetailsDialogActivity extends Activity {


    //For Views Binding
    @BindView(R.id.tvBikeId)
    TextView tvBikeId;
    @BindView(R.id.tvAccess)
    TextView tvAccess;

    @BindView(R.id.imgCloseWindow)
    ImageView imgCloseWindow;

    @BindView(R.id.tvBikeIntialRate)
    TextView tvBikeIntialRate;

    @BindView(R.id.tvBikeIntialRatePerMin)
    TextView tvBikeIntialRatePerMin;

    @BindView(R.id.tvBikeHourlyRate)
    TextView tvBikeHourlyRate;

    @BindView(R.id.btnSeePlan)
    TextView btnSeePlan;

    @BindView(R.id.tvAddress)
    TextView tvAddress;


    @BindView(R.id.btnNearKoloni)
    TextView btnNearKoloni;

    @BindView(R.id.tvOutofDropzoneAlert)
    TextView tvOutofDropzoneAlert;

    @BindView(R.id.llPriceBar)
    LinearLayout llPriceBar;


    //For Variables Declaration

    private String partnerId = "";
    /**
     * partnerId above and location stay "" until populateBikeDetails copies them from the parsed
     * item; callPlanListActivity sends whatever they hold at click time.
     */
    private String location = "";


    /**
     * Does nothing when there is no Intent or no "myresponse" extra, which leaves the layout's own
     * texts and visibilities and both fields empty. The item's flags are compared as the strings
     * "1" and "0".
     */
    private void populateBikeDetails() {

        Intent intent = getIntent();
        if (null != intent) { //Null Checking
            if (intent.hasExtra("myresponse")) {
                String jasonBikeResponse = intent.getStringExtra("myresponse");

                AssetMarkerItem information = new Gson().fromJson(jasonBikeResponse, AssetMarkerItem.class);

                // A title of 42 shows as "BIKE-42".
                tvBikeId.setText("BIKE-" + information.getTitle());


                // An accessible user gets no access warning and no near-Koloni button. btnSeePlan
                // shows only when no plan is bought ("0") and the bike is not out of the drop
                // zone; a plan purchase value other than "0" or "1" leaves it as the layout set
                // it.
                if (information.isAccessibleUser().equals("1")) {
                    tvAccess.setVisibility(View.GONE);


                    if (information.isPlanPurchase().equalsIgnoreCase("0")) {
                        if (information.isOutofDropzone().equals("1")) {

                            btnSeePlan.setVisibility(View.GONE);
                        } else {
                            btnSeePlan.setVisibility(View.VISIBLE);
                        }
                    } else if (information.isPlanPurchase().equalsIgnoreCase("1")) {

                        btnSeePlan.setVisibility(View.GONE);
                    }

                    btnNearKoloni.setVisibility(View.GONE);

                } else {

                    // A user without access sees the warning and the near-Koloni button in place
                    // of the plan button.
                    tvAccess.setVisibility(View.VISIBLE);
                    tvAccess.setText(getResources().getString(R.string.you_are_not_accessible_this_bike));
                    btnSeePlan.setVisibility(View.GONE);
                    btnNearKoloni.setVisibility(View.VISIBLE);
                }

                tvBikeHourlyRate.setText("€" + information.getAssetsAveragePrice());
                tvBikeIntialRate.setText("€" + information.getAssetsInitialPrice());
                // An initial price of 1 for 30 minutes reads "€1" beside "/30 min".
                tvBikeIntialRatePerMin.setText("/" + information.getAssetsInitialMinutes() + " min");
                tvAddress.setText(information.getAddress());

                partnerId = information.getPlanPartnerId();
                location = information.getLocationName();


                // Out of the drop zone, the HTML-formatted alert replaces the address line;
                // otherwise the address shows and the alert is hidden.
                if (information.isOutofDropzone().equals("1")) {
                    tvOutofDropzoneAlert.setVisibility(View.VISIBLE);
                    tvAddress.setVisibility(View.GONE);
                    tvOutofDropzoneAlert.setText(Html.fromHtml(information.getOutofDropzoneMessage()));

                } else {
                    tvOutofDropzoneAlert.setVisibility(View.GONE);
                    tvAddress.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @OnClick(R.id.btnNearKoloni)
    public void callNearlyKoloni() {
        // Sets the static flag first, then finishes through the normal back-press path.
        AppUtils.nearKoloniClicked = true;
        onBackPressed();
    }

    @OnClick(R.id.btnSeePlan)
    public void callPlanListActivity() {
        Intent membershipIntent = new Intent(this, PlanListActivity.class);

        membershipIntent.putExtra("partnerID", partnerId);
        membershipIntent.putExtra("location", location);

        startActivity(membershipIntent);
    }


    @OnClick(R.id.imgCloseWindow)
    public void onBackHandle() {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_single_bike_details);

        // Binding must follow setContentView and come before populateBikeDetails, which writes to
        // the bound views.
        ButterKnife.bind(this);

        populateBikeDetails();


    }


}

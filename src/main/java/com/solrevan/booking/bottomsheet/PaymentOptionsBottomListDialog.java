/*
 * Shows a bottom sheet where the user picks a saved payment card before a ride, then passes the
 * choice to HomeTabFragment.startAssetScanner. onCreate binds the views, shows the card-selection
 * panel and calls loadPaymentOptions. For payment modes "1" and "2", loadPaymentOptions skips the
 * sheet entirely; otherwise it fills the card list and preselects the first card. The card adapter
 * writes the tapped card into the dialog's selectedCardId, selectedCardType and
 * selectedCardLastFour fields, which the Next buttons read later. Both Next buttons go through
 * checkBeforeRide, which requires a non-empty card list, a selected card type and Bluetooth turned
 * on before it dismisses the sheet and starts the scanner.
 */
package com.solrevan.booking.bottomsheet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.solrevan.R;
import com.solrevan.booking.activity.BookingCardListActivity;
import com.solrevan.booking.fragment.WrapContentHeightViewPager;
import com.solrevan.libsfiles.circleindicator.CirclePageIndicator;

import id.AppUtils;
import id.PrefKeys;
import id.ToastUtils;

import java.util.ArrayList;

import app.hometab.HomeTabFragment;
import vc.CardInfo;
import vc.CardListResponse;

/**
 * The constructor only stores its arguments. Views exist only after onCreate has run
 * ButterKnife.bind, so no method that touches views, including the public loadPaymentOptions, may
 * run before that.
 */
public class PaymentOptionsBottomListDialog extends BottomSheetDialog {
    private Activity activity;
    private HomeTabFragment callback;
    private CardListResponse paymentInfo;
    /**
     * Selection state shared with CardAdapter.selectCard. An empty selectedCardType means no
     * usable card is chosen, and it blocks both Next buttons.
     */
    private String selectedCardId = "";
    private String selectedCardType = "";
    private String selectedCardLastFour = "";
    /**
     * Flags kept as the strings "0" or "1". freeRideChosen is passed to startAssetScanner as it
     * is, and termsAccepted is written to preferences.
     */
    private String termsAccepted = "0";
    private String freeRideChosen = "0";
    @BindView(R.id.llChooseOther)
    LinearLayout llChooseOther;
    @BindView(R.id.llRideLeftBar)
    LinearLayout llRideLeftBar;
    @BindView(R.id.llSelectPaymentOption)
    LinearLayout llSelectPaymentOption;
    @BindView(R.id.rcvCreditCardList)
    RecyclerView rcvCardList;
    @BindView(R.id.rcvLockInstList)
    RecyclerView rcvLockInstList;
    @BindView(R.id.tvRideLeft)
    TextView tvRideLeft;
    @BindView(R.id.btnNext)
    AppCompatButton btnNext;
    @BindView(R.id.btnNextWakeup)
    AppCompatButton btnNextWakeup;
    @BindView(R.id.viewPager)
    WrapContentHeightViewPager pager;
    @BindView(R.id.llWakeupLockLayout)
    LinearLayout llWakeupLockLayout;
    /**
     * Starts empty and is replaced in loadPaymentOptions by the same list the adapter shows.
     * checkBeforeRide tests its size.
     */
    private ArrayList<CardInfo> cardList = new ArrayList<>();
    @BindView(R.id.chkTermsCondition)
    MaterialCheckBox chkTermsCondition;
    @BindView(R.id.chkTakeFreeRide)
    MaterialCheckBox chkTakeFreeRide;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    public PaymentOptionsBottomListDialog(Activity activity, CardListResponse paymentInfo, HomeTabFragment callback) {
        super(activity, R.style.BottomSheetDialogTheme);
        this.activity = activity;
        this.paymentInfo = paymentInfo;
        this.selectedCardId = "";
        this.selectedCardType = "";
        this.selectedCardLastFour = "";
        this.callback = callback;
    }

    /*method to proceed without card */
    private void proceedWithoutCard() {
        // Called from onCreate, before show() has finished, so the dismiss is posted to run after it.
        new Handler(Looper.getMainLooper()).post(this::dismiss);
        // Starts the scanner with empty strings for all four arguments, including the free-ride
        // flag, instead of the selection fields.
        callback.startAssetScanner("", "", "", "");
    }

    /*To do the validation before starting*/
    private void checkBeforeRide() {
        // Checks run in order and stop at the first failure, each with its own toast: an empty
        // list asks for a new card, a missing card type asks to select one, and Bluetooth off asks
        // to turn it on. A null list shows nothing and does nothing.
        if (cardList != null) {
            if (cardList.size() > 0) {
                if (selectedCardType.length() > 0) {
                    if (isBluetoothOn()) {
                        proceedWithCard();
                    } else {
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.turn_on_bluetooth));
                    }
                } else {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.select_card));
                }
            } else {
                ToastUtils.showToast(activity, activity.getResources().getString(R.string.please_add_new_card));
            }
        }
    }

    /**
     * Returns false when the device has no adapter or the adapter is disabled. If the lookup
     * throws, the trace is printed and the method falls through to return true.
     */
    private boolean isBluetoothOn() {
        try {
            final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                // Device does not support Bluetooth
                return false;
            } else {
                if (!bluetoothAdapter.isEnabled()) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void proceedWithCard() {
        // Dismisses before the callback, so the sheet is gone when the scanner starts. The four
        // values are the ones last set by the first-card preselection or by selectCard.
        dismiss();
        callback.startAssetScanner(selectedCardType, selectedCardLastFour, selectedCardId, freeRideChosen);
    }

    /*To load and set up the payment Info Screen*/
    private void setupPaymentView() {
        llSelectPaymentOption.setVisibility(View.VISIBLE);
        llWakeupLockLayout.setVisibility(View.GONE);
        // Each toggle updates the matching "0"/"1" string field, which the Next handlers read
        // later.
        chkTermsCondition.setOnCheckedChangeListener((buttonView, isChecked) -> onTermsChanged(buttonView, isChecked));
        chkTakeFreeRide.setOnCheckedChangeListener((buttonView, isChecked) -> onFreeRideChanged(buttonView, isChecked));
        try {
            // Any exception thrown while filling the list is printed and swallowed. The sheet
            // stays open with whatever was set up before the exception.
            loadPaymentOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Terms and conditions checkbox change*/
    private void onTermsChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            termsAccepted = "1";
        } else {
            termsAccepted = "0";
        }
    }

    /*Free ride checkbox change*/
    private void onFreeRideChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            freeRideChosen = "1";
        } else {
            freeRideChosen = "0";
        }
    }

    /*Load all the card to the surface*/
    public void loadPaymentOptions() {
        // A failed response and an invalid one both show the server message and set no card type.
        // Pressing Next afterwards only shows the select-card toast.
        if (paymentInfo.isSuccess()) {
            if (paymentInfo.isValid()) {
                // Payment modes "1" and "2" take the same cardless path, where the sheet closes
                // and the scanner starts at once. Any other mode shows the card list.
                if (paymentInfo.getPaymentMode().equalsIgnoreCase("1")) {
                    proceedWithoutCard();
                } else if (paymentInfo.getPaymentMode().equalsIgnoreCase("2")) {
                    proceedWithoutCard();
                } else {
                    // This local list shadows the field until it is copied into this.cardList
                    // below.
                    ArrayList<CardInfo> cardList = paymentInfo.getCards();
                    if (cardList.size() > 0) {
                        // The first card is preselected to match the adapter's initial
                        // selectedPosition of 0, so Next works without a tap.
                        selectedCardId = cardList.get(0).getCardId();
                        selectedCardType = cardList.get(0).getCardType();
                        selectedCardLastFour = cardList.get(0).getLastFour();
                    } else {
                        ToastUtils.showToast(activity, activity.getResources().getString(R.string.please_add_new_card));
                    }
                    // Missing values default to "0". A free-ride count of exactly "0" hides the
                    // free-ride bar.
                    String freeRides = "0";
                    if (paymentInfo.getFreeRides() != null) {
                        freeRides = paymentInfo.getFreeRides();
                    }
                    String freeRideDuration = "0";
                    if (paymentInfo.getFreeRideDuration() != null) {
                        freeRideDuration = paymentInfo.getFreeRideDuration();
                    }
                    this.cardList = cardList;
                    if (freeRides.equals("0")) {
                        llRideLeftBar.setVisibility(View.GONE);
                    } else {
                        llRideLeftBar.setVisibility(View.VISIBLE);
                        // With freeRides "2" and freeRideDuration "30", the text reads desc_one,
                        // 30, desc_two, then "(2 desc_three)", with the parts joined by single
                        // spaces.
                        tvRideLeft.setText(activity.getResources().getString(R.string.free_rental_desc_one) + " " + freeRideDuration + " " + activity.getResources().getString(R.string.free_rental_desc_two) + " " + "(" + freeRides + " " + activity.getResources().getString(R.string.free_rental_desc_three) + ")");
                    }
                    rcvCardList.setHasFixedSize(false);
                    // Fixed size is turned off so the list may change its own size when its
                    // contents change. The rows stack vertically in the natural order.
                    rcvCardList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                    CardAdapter cardAdapter = new CardAdapter(activity, cardList);
                    rcvCardList.setAdapter(cardAdapter);
                }
            } else {
                AppUtils.showMessage(activity, paymentInfo.getMessage());
            }
        } else {
            AppUtils.showMessage(activity, paymentInfo.getMessage());
        }
    }

    @OnClick(R.id.llChooseOther)
    public void chooseAnotherCard() {
        // Closes the sheet and opens BookingCardListActivity with a plain startActivity, so no
        // result comes back to this dialog.
        dismiss();
        Intent cardListIntent = new Intent(activity, BookingCardListActivity.class);
        activity.startActivity(cardListIntent);
    }

    @OnClick(R.id.btnNext)
    public void nextToStartRide() {
        // Checks the selection up front. checkBeforeRide repeats the same check after its
        // list-size check.
        if (selectedCardType.length() > 0) {
            checkBeforeRide();
        } else {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.select_card));
        }
    }

    @OnClick(R.id.btnNextWakeup)
    public void nextTonextScreenOfRide() {
        // Acceptance is saved only when the box is checked, so unchecking never writes "0". The
        // ride checks run either way, and commit writes the preference synchronously.
        if (termsAccepted.equals("1")) {
            AppUtils.editor.putString(PrefKeys.TERMS_ACCEPTED, termsAccepted);
            AppUtils.editor.commit();
        }
        checkBeforeRide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_select_payment_option);
        // Binding must come before setupPaymentView, which uses the bound views.
        ButterKnife.bind(this);
        setupPaymentView();
    }

    /*Base adapter for payment cards*/
    public abstract class BaseCardAdapter<T> extends RecyclerView.Adapter<BaseCardAdapter.CardViewHolder> {

        private Context context;


        public ArrayList<CardInfo> cards;

        /**
         * Holds the shared card list and inflates one inflator_payment_info row per card.
         * getItemCount reads the list directly, so it must not be null.
         */
        public BaseCardAdapter(Context context, ArrayList<CardInfo> cards
        ){
            this.context = context;
            this.cards = cards;
        }

        @Override
        public BaseCardAdapter.CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(context);

            View view = inflater.inflate(R.layout.inflator_payment_info, parent, false);

            return new CardViewHolder(view);
        }
        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * Binds nothing here. CardAdapter overrides this method to fill and colour each row.
         */
        @Override
        public void onBindViewHolder(BaseCardAdapter.CardViewHolder holder, int position) {
        }

        class CardViewHolder  extends RecyclerView.ViewHolder {

            public TextView lastFourText, firstDetailText, secondDetailText, thirdDetailText;
            public ImageView cardTypeImage;
            public LinearLayout mainLayout;

            public CardViewHolder(View itemView) {

                super(itemView);

                lastFourText = itemView.findViewById(R.id.tvCardLastFourNuber);
                firstDetailText = itemView.findViewById(R.id.tvx1);
                secondDetailText = itemView.findViewById(R.id.tvx2);
                thirdDetailText = itemView.findViewById(R.id.tvx3);
                cardTypeImage = itemView.findViewById(R.id.imgCardType);
                mainLayout = itemView.findViewById(R.id.llMain);

                // This listener redraws every row. CardAdapter later replaces the mainLayout
                // listener at bind time with one that selects the card, so this one stays only on
                // the item view itself.
                View.OnClickListener listener=new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        notifyItemRangeChanged(0, cards.size());
                    }
                };
                itemView.setOnClickListener(listener);
                mainLayout.setOnClickListener(listener);
            }
        }
    }

    /*Concrete adapter class to set the card list*/
    public class CardAdapter extends BaseCardAdapter<CardInfo>{
        Context context;
        /**
         * Starts at 0 so the first card is highlighted, matching the card loadPaymentOptions
         * preselects.
         */
        int selectedPosition = 0;

        /*Custom constructor for specific adapter*/
        public CardAdapter(Context context, ArrayList<CardInfo> cards) {
            super(context, cards);
            this.context = context;
        }

        /*Select a particular card*/
        private void selectCard(int position, View view) {
            // Writes the chosen card straight into the dialog's selection fields and redraws all
            // rows so the old highlight clears. Picking a card with an empty type leaves
            // selectedCardType empty, so Next still asks to select a card.
            selectedPosition = position;
            selectedCardId = cards.get(position).getCardId();
            selectedCardType = cards.get(position).getCardType();
            selectedCardLastFour = cards.get(position).getLastFour();
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(BaseCardAdapter.CardViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            holder.lastFourText.setText(cards.get(position).getLastFour());
            holder.cardTypeImage.setVisibility(View.VISIBLE);
            // Card type names are matched case-insensitively. An empty type hides the logo, and
            // any unknown type gets the generic card image.
            if (cards.get(position).getCardType().equalsIgnoreCase("Visa")) {
                holder.cardTypeImage.setImageResource(R.mipmap.visa);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("MasterCard")) {
                holder.cardTypeImage.setImageResource(R.mipmap.master_card_small);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("American Express")) {
                holder.cardTypeImage.setImageResource(R.mipmap.american_express);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("Maestro")) {
                holder.cardTypeImage.setImageResource(R.mipmap.maestro);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("Discover")) {
                holder.cardTypeImage.setImageResource(R.mipmap.discover);
            } else if (cards.get(position).getCardType().equalsIgnoreCase("")) {
                holder.cardTypeImage.setVisibility(View.GONE);
            } else {
                holder.cardTypeImage.setImageResource(R.mipmap.other_card);
            }
            // The selected row gets the highlight background and white text, and every other row
            // is white with the payment text colour. Both cases are set on every bind because
            // holders are reused.
            if (selectedPosition > -1) {
                //Set colors according to selection state
                if (selectedPosition == position) {
                    holder.mainLayout.setBackgroundResource(R.color.login_app_gredient_color_two);
                    holder.firstDetailText.setTextColor(activity.getResources().getColor(R.color.color_white));
                    holder.secondDetailText.setTextColor(activity.getResources().getColor(R.color.color_white));
                    holder.thirdDetailText.setTextColor(activity.getResources().getColor(R.color.color_white));
                    holder.lastFourText.setTextColor(activity.getResources().getColor(R.color.color_white));
                } else {
                    holder.mainLayout.setBackgroundResource(R.color.color_white);
                    holder.firstDetailText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
                    holder.secondDetailText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
                    holder.thirdDetailText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
                    holder.lastFourText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
                }
            } else {
                //Set colors according to selection state
                holder.mainLayout.setBackgroundResource(R.color.color_white);
                holder.firstDetailText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
                holder.secondDetailText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
                holder.thirdDetailText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
                holder.lastFourText.setTextColor(activity.getResources().getColor(R.color.color_select_payment_text));
            }
            // Captures the bind-time position. The list is never reordered here, so the index
            // still points at the same card when tapped.
            holder.mainLayout.setOnClickListener(view -> selectCard(position, view));
        }
    }

}

/*
 * Runs a saved-card checkout screen. It lists the user's stored cards, adds a card through
 * Braintree Drop-in, removes non-default cards, lets the user pick a card, and buys the plan whose
 * id comes in the launching intent. At start-up it first creates a payment customer when no
 * customer_id is stored, and only then loads the card list. Each request goes through ApiClient
 * with a tag, and onFailure routes the reply by that tag to its handle method. Each handler parses
 * the JSON with Gson, stops when AppUtils.handleStatusCode returns 1, logs out when the session is
 * invalid, shows a toast when the call failed, and otherwise applies the result. The selection
 * lives in activity fields that the nested adapters read and write as rows are bound and tapped.
 */
package com.solrevan.membership.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseSkeletonActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.PaymentMethodNonce;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.authentication.model.common.CommonResponse;
import com.solrevan.custome.swiperecycleview.SwipeRevealLayout;
import com.solrevan.custome.swiperecycleview.SwipeStateManager;

import he.CardDetailResponse;
import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;

import vc.CardInfo;
import vc.CardListResponse;
import prefs.PreferenceHelper;

/**
 * Server replies arrive through ApiResponseListener and Drop-in results through DropInListener.
 * onCreate binds the views and then calls init, which starts the customer and card-list requests.
 */
public class BuyNowSelectCardToBuyActivity extends BaseSkeletonActivity implements ApiResponseListener, DropInListener {

    @BindView(R.id.llCards)
    LinearLayout llCards;
    @BindView(R.id.tvNoCards)
    TextView tvNoCards;
    @BindView(R.id.txtBack)
    TextView txtBack;
    @BindView(R.id.tvAddCard)
    TextView tvAddCard;
    @BindView(R.id.rcvCardList)
    RecyclerView rcvCardList;
    @BindView(R.id.btnStartRide)
    AppCompatButton btnStartRide;
    @BindView(R.id.tvAddCardIfNotAdd)
    AppCompatButton tvAddCardIfNotAdd;
    @BindView(R.id.rlPaymentNotAdd)
    RelativeLayout rlPaymentNotAdd;
    /**
     * Public so that BaseCardAdapter's bind can check the radio of the row at this index. A row
     * tap sets it and a confirmed delete resets it to 0.
     */
    public int selectedCardPosition = 0;
    /**
     * Replaced by the server's list on each load. refreshCardList hands this same object to the
     * adapter, so removing an item here also shrinks the adapter's cards.
     */
    private ArrayList<CardInfo> cardList = new ArrayList<>();
    private CardListAdapter cardAdapter;
    private String userId = "", customerId = "";
    /**
     * Token of the card waiting for delete confirmation. The row's delete tap sets it, Cancel in
     * the dialog clears it, and deleteCard sends it.
     */
    private String cardToken = "";
    private final int initialMode = 1;
    /**
     * Filled from the "planId" intent extra and left empty when that extra is absent. btnRideStart
     * sends it as plan_id.
     */
    private String planId = "";
    private SessionManager sessionManager;
    private String clientToken = "";
    /**
     * String form of the latest Drop-in nonce, which sendNonceToServer posts under the key
     * "nounce".
     */
    private String nonce = "";
    /**
     * Each tag pairs one request with its handler in onFailure. The tags must stay distinct
     * because dispatch takes the first tag that matches with equals.
     */
    private String purchaseTag = "TAG_PURCHASE_PLAN";
    private String clientTokenTag = "TAG_TOKEN_BRAIN_TREE";
    private String createCardTag = "CREATE_CARD_TAG";
    private String deleteCardTag = "DELETE_CARD_TAG";
    private String creditCardIdTag = "CREDIT_CARD_ID";
    private String createCustomerTag = "CREATE_CUSTOMER_ID_TAG";
    /**
     * Row index captured at the delete tap. It is used only after the server confirms, to find
     * which card to drop from the list.
     */
    private int pendingDeleteIndex = 0;
    /**
     * Set to the first card after each load or delete, and to the tapped row on selection. The
     * token goes into the purchase request, and btnRideStart refuses to buy while the type is
     * empty.
     */
    private String selectedCardNumber = "", selectedCardToken = "";
    private String selectedCardType = "";
    /**
     * Built in init with the stored payment auth string. It stays null if that construction threw.
     */
    private DropInClient paymentClient;
    private DropInRequest paymentRequest;
    private PaymentMethodNonce paymentNonce;

    /**
     * Hides the empty-state panel and the add-card link while the skeleton covers the list. It
     * reads customer_id straight from preferences, so it sees the value that
     * handleCustomerCreatedResponse commits just before calling it. The reply goes to
     * handleCardListResponse.
     */
    private void loadSavedCards() {
        rlPaymentNotAdd.setVisibility(View.GONE);
        tvAddCard.setVisibility(View.GONE);
        showSkeleton(this, rcvCardList, 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("bt_customer", "" + AppUtils.preferences.getString("customer_id", ""));
        params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        ApiClient.sendRequest(BuyNowSelectCardToBuyActivity.this, ApiUrls.creditCardListUrl, params, creditCardIdTag, this);
    }

    /**
     * Posts the Drop-in nonce with the stored customer id and a fixed country of "US". The reply
     * goes to handleCardCreatedResponse.
     */
    private void sendNonceToServer() {
        showLoadingDialog(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + userId);
        params.put("customerId", "" + AppUtils.preferences.getString("customer_id", ""));
        params.put("nounce", "" + nonce);
        params.put("countryName", "" + "US");
        ApiClient.sendRequest(BuyNowSelectCardToBuyActivity.this, ApiUrls.createCardUrl, params, createCardTag, this);
    }

    /**
     * The reply goes to handleCustomerCreatedResponse, which stores customer_id and only then
     * loads the cards.
     */
    private void createCustomer() {
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + userId);
        ApiClient.sendRequest(this, ApiUrls.createCustomerUrl, params, createCustomerTag, this);
    }

    /**
     * Sends the cardToken set by the row's delete tap. handleCardDeletedResponse later uses
     * pendingDeleteIndex to drop the matching row.
     */
    private void deleteCard() {
        showLoadingDialog(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "" + userId);
        params.put("card_token", "" + cardToken);
        ApiClient.sendRequest(BuyNowSelectCardToBuyActivity.this, ApiUrls.creditCardDeleteUrl, params, deleteCardTag, this);
    }

    private void purchasePlanIfOnline(String plan) {
        if (AppUtils.isNetworkAvailable(BuyNowSelectCardToBuyActivity.this)) {
            requestPlanPurchase(plan);
        } else {
            ToastUtils.showErrorToast(this, getResources().getString(R.string.please_check_internet));
        }
    }

    /**
     * Clears the session and the whole preference store, including customer_id and the saved card
     * fields. The next visit therefore creates the customer again.
     */
    private void logout() {
        sessionManager.clearSession();
        AppUtils.editor.clear();
        AppUtils.editor.commit();

        Intent in = new Intent(BuyNowSelectCardToBuyActivity.this, SignInActivity.class);
        // CLEAR_TASK together with NEW_TASK opens sign-in in a fresh task, so no earlier screen
        // stays on the back stack.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(in);
        finish();
    }

    private void onNonceReceived(PaymentMethodNonce paymentNonce, String deviceData) {
        // The nonce object is kept so that onSaveInstanceState can store it.
        this.paymentNonce = paymentNonce;
        nonce = paymentNonce.getString();
        if (AppUtils.isNetworkAvailable(BuyNowSelectCardToBuyActivity.this)) {
            sendNonceToServer();
        } else {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getString(R.string.please_check_internet));
        }

    }

    /**
     * onFailure does not dismiss the loading dialog before calling this handler, so the paths that
     * end here dismiss it themselves. On success the token is only stored in clientToken.
     */
    private void handleClientTokenResponse(String response) {
        CommonResponse common = new Gson().fromJson(response, CommonResponse.class);
        int status = AppUtils.handleStatusCode(BuyNowSelectCardToBuyActivity.this, common.getStatusCode());
        if (status == 1) dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
        else if (!common.isSessionValid()) {
            dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, common.getMessage());
            logout();
        } else if (!common.isSuccess()) {
            dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, common.getMessage());
        } else {
            clientToken = common.getToken();
        }
    }

    /**
     * On success it copies the new card's details into preferences under the keys spelled as
     * written, then reloads the list so the card appears there.
     */
    private void handleCardCreatedResponse(String response) {
        CardDetailResponse common = new Gson().fromJson(response, CardDetailResponse.class);
        int status = AppUtils.handleStatusCode(BuyNowSelectCardToBuyActivity.this, common.getStatusCode());
        if (status == 1) return;
        else if (!common.isSessionValid()) {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, common.getMessage());
            logout();
        } else if (!common.isSuccess()) {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, common.getMessage());
        } else {
            AppUtils.editor.putString("card_number", common.getCardDetail().getCardNumber());
            AppUtils.editor.putString("card_exipry", common.getCardDetail().getExpiry());
            AppUtils.editor.putString("card_exipry_month", common.getCardDetail().getExpiryMonth());
            AppUtils.editor.putString("card_exipry_year", common.getCardDetail().getExpiryYear());
            AppUtils.editor.putString("card_id", common.getCardDetail().getCardId());
            AppUtils.editor.putString("card_name", common.getCardDetail().getCardName());
            AppUtils.editor.putString("cardType", common.getCardDetail().getCardType());
            // commit writes synchronously, so the values are stored before the reload starts.
            AppUtils.editor.commit();
            if (AppUtils.isNetworkAvailable(BuyNowSelectCardToBuyActivity.this)) loadSavedCards();
            else
                ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getResources().getString(R.string.please_check_internet));
        }
    }

    private void handleCustomerCreatedResponse(String response) {
        CommonResponse common = new Gson().fromJson(response, CommonResponse.class);
        int status = AppUtils.handleStatusCode(BuyNowSelectCardToBuyActivity.this, common.getStatusCode());
        if (status == 1) return;
        else if (!common.isSessionValid()) {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, common.getMessage());
            logout();
        } else if (!common.isSuccess()) {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, common.getMessage());
        } else {
            AppUtils.editor.putString("customer_id", "" + common.getCustomerId());
            AppUtils.editor.commit();
            loadSavedCards();
        }
    }

    private void handleCardListResponse(String response) {
        // This clears the list that the current adapter also holds, before parsing and even if the
        // handler then stops early.
        cardList.clear();
        CardListResponse common = new Gson().fromJson(response, CardListResponse.class);
        int status = AppUtils.handleStatusCode(BuyNowSelectCardToBuyActivity.this, common.getStatusCode());
        if (status == 1) return;
        else if (!common.isSessionValid()) {
            ToastUtils.showErrorToast(this, common.getMessage());
            logout();
        } else if (!common.isSuccess()) {
            ToastUtils.showErrorToast(this, common.getMessage());
        } else {
            // On success the field points at the server's list, and refreshCardList builds a new
            // adapter over it. An empty list shows a toast and leaves refreshCardList to show the
            // empty state.
            cardList = common.getCards();
            if (cardList.size() > 0) {
                // The first card becomes the default choice. selectedCardPosition is not reset
                // here, while the new adapter's checkedPosition starts at 0.
                selectedCardToken = cardList.get(0).getToken();
                selectedCardType = cardList.get(0).getCardType();
                selectedCardNumber = cardList.get(0).getCardNumber();
            } else
                ToastUtils.showErrorToast(this, getResources().getString(R.string.please_add_new_card));
            refreshCardList();
        }
    }

    /**
     * Runs after the server confirms the delete. Example: with three cards and index 2 deleted,
     * two remain and the first becomes selected with the buy button still shown. Deleting the only
     * card leaves size 0, which shows the no-payment panel and hides the buy button.
     */
    private void handleCardDeletedResponse(String response) {
        CardDetailResponse common = new Gson().fromJson(response, CardDetailResponse.class);
        int status = AppUtils.handleStatusCode(BuyNowSelectCardToBuyActivity.this, common.getStatusCode());
        if (status == 1) return;
        else if (!common.isSessionValid()) {
            ToastUtils.showErrorToast(this, common.getMessage());
            logout();
        } else if (!common.isSuccess()) {
            ToastUtils.showErrorToast(this, common.getMessage());
        } else {
            ToastUtils.showSuccessToast(this, common.getMessage());
            CardInfo card = cardList.get(pendingDeleteIndex);
            // The selection is reset to row 0 in both the activity and the adapter before the
            // removal, so the redraw marks the first row.
            selectedCardPosition = 0;
            cardAdapter.checkedPosition = 0;
            // cardList and the adapter's cards are the same list, so this removal already shrinks
            // the adapter's data. removeCard acts only if cards still contains the item.
            cardList.remove(pendingDeleteIndex);
            cardAdapter.removeCard(card);
            cardAdapter.notifyDataSetChanged();
            if (cardList.size() > 0) {
                selectedCardToken = cardList.get(0).getToken();
                selectedCardType = cardList.get(0).getCardType();
                selectedCardNumber = cardList.get(0).getCardNumber();
                rlPaymentNotAdd.setVisibility(View.GONE);
                tvAddCard.setVisibility(View.VISIBLE);
                btnStartRide.setVisibility(View.VISIBLE);
            } else {
                rlPaymentNotAdd.setVisibility(View.VISIBLE);
                tvAddCard.setVisibility(View.GONE);
                btnStartRide.setVisibility(View.GONE);
            }

        }
    }

    /**
     * On success it shows the message, returns to HomeActivity with CLEAR_TOP and finishes this
     * screen.
     */
    private void handlePlanPurchaseResponse(String response) {
        CommonResponse common = new Gson().fromJson(response, CommonResponse.class);
        int status = AppUtils.handleStatusCode(BuyNowSelectCardToBuyActivity.this, common.getStatusCode());
        if (status == 1) return;
        else if (!common.isSessionValid()) {
            ToastUtils.showErrorToast(this, common.getMessage());
            logout();
        } else if (!common.isSuccess()) {
            ToastUtils.showErrorToast(this, common.getMessage());
        } else {
            ToastUtils.showSuccessToast(this, common.getMessage());
            Intent intent = new Intent(this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The add-card link and the empty-state button, handled below, do the same thing: check the
     * network and then open Drop-in.
     */
    @OnClick
    public void addNewCreditCard() {
        if (AppUtils.isNetworkAvailable(BuyNowSelectCardToBuyActivity.this)) {
            launchPaymentUi();
        } else {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getResources().getString(R.string.please_check_internet));
        }
    }

    @OnClick
    public void addNewCreditCardIfNotAdd() {
        if (AppUtils.isNetworkAvailable(BuyNowSelectCardToBuyActivity.this)) {
            launchPaymentUi();
        } else {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getResources().getString(R.string.please_check_internet));
        }
    }

    /**
     * The user id is read from preferences and the card token comes from the current selection. An
     * exception is printed and no request is sent. The reply goes to handlePlanPurchaseResponse.
     */
    private void requestPlanPurchase(String id) {
        showLoadingDialog(BuyNowSelectCardToBuyActivity.this);
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
            params.put("plan_id", "" + id);
            params.put("card_token", "" + selectedCardToken);
            if (getApplicationContext() != null)
                ApiClient.sendRequest(BuyNowSelectCardToBuyActivity.this, ApiUrls.perchasePlanUrl, params, purchaseTag, BuyNowSelectCardToBuyActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the current cardList on each call. Example: with 0 cards the list
     * and buy button are hidden and the no-payment panel is shown. With 2 or more cards the
     * reverse happens.
     */
    private void refreshCardList() {
        rcvCardList.setHasFixedSize(false);
        rcvCardList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        cardAdapter = new CardListAdapter(this, cardList);
        rcvCardList.setAdapter(cardAdapter);
        if (cardList.size() > 0) {
            rcvCardList.setVisibility(View.VISIBLE);
            rlPaymentNotAdd.setVisibility(View.GONE);
            tvAddCard.setVisibility(View.VISIBLE);
            btnStartRide.setVisibility(View.VISIBLE);
        } else {
            rcvCardList.setVisibility(View.GONE);
            rlPaymentNotAdd.setVisibility(View.VISIBLE);
            tvAddCard.setVisibility(View.GONE);
            btnStartRide.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming dismisses the dialog and then calls deleteCard with the token the row set. Cancel
     * clears that token.
     */
    private void showDeleteCardDialog() {
        Log.e("click_event_", "onclick1");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_delete_card);

        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txt_logout = (TextView) dialog.findViewById(R.id.txt_logout);

        txt_cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                cardToken = "";
                dialog.dismiss();
            }
        });

        txt_logout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dialog.dismiss();
                deleteCard();
            }
        });

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_membership);
        // The views must be bound before init, because loadSavedCards changes their visibility.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        try {
            // If building the request or client throws, only a stack trace is printed and the card
            // flow below still runs.
            paymentRequest = new DropInRequest();
            paymentRequest.setMaskCardNumber(true);
            paymentRequest.setVaultManagerEnabled(true);
            paymentRequest.setCardholderNameStatus(2);
            paymentClient = new DropInClient(this, PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN", ""));
            paymentClient.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = getIntent();
        if (intent.hasExtra("planId")) planId = intent.getStringExtra("planId");
        cardList = new ArrayList<>();
        cardList.clear();
        userId = AppUtils.preferences.getString("userId", "");
        sessionManager = new SessionManager(this);
        if (AppUtils.isNetworkAvailable(this)) {
            customerId = AppUtils.preferences.getString("customer_id", "");
            // With no stored customer_id the card list is not requested yet. It loads only after
            // createCustomer's reply stores the id.
            if (customerId.equals("")) {
                if (AppUtils.isNetworkAvailable(BuyNowSelectCardToBuyActivity.this)) {
                    createCustomer();
                } else {
                    ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getResources().getString(R.string.please_check_internet));
                }
            } else {
                loadSavedCards();
            }
        } else {
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getResources().getString(R.string.please_check_internet));
        }
    }

    /**
     * Stops the skeleton and loading dialog and shows the message. No tag-specific handler runs
     * from here.
     */
    @Override
    public void onSuccess(String message, String tag) {
        try {
            stopSkeleton();
            dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
            ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each reply by tag. Every handler call is wrapped, so a parse error or a missing field
     * only prints a trace. The loading dialog is dismissed before each handler except the
     * client-token one.
     */
    @Override
    public void onFailure(String result, String tag) {
        if (tag.equals(creditCardIdTag)) {
            try {
                dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
                handleCardListResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(createCardTag)) {
            try {
                dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
                handleCardCreatedResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(deleteCardTag)) {
            try {
                dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
                handleCardDeletedResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(clientTokenTag)) {
            try {
                handleClientTokenResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(purchaseTag)) {
            try {
                dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
                handlePlanPurchaseResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(createCustomerTag)) {
            try {
                dismissLoadingDialog(BuyNowSelectCardToBuyActivity.this);
                handleCustomerCreatedResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDropInFailure(Exception exception) {
    }


    /**
     * The result comes back in onDropInSuccess, or in onDropInFailure.
     */
    public void launchPaymentUi() {
        dismissLoadingDialog();
        paymentClient.launchDropIn(paymentRequest);
    }

    /**
     * Buys only when the list is non-empty and the selected card has a type. Example: if the
     * chosen row's card type is "", the buy_empty_card_validation toast appears instead of a
     * request.
     */
    @OnClick
    void btnRideStart() {
        if (cardList != null) {
            if (cardList.size() > 0) {
                if (selectedCardType.length() > 0) {
                    purchasePlanIfOnline(planId);
                } else {
                    ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getResources().getString(R.string.buy_empty_card_validation));
                }
            } else {
                ToastUtils.showErrorToast(BuyNowSelectCardToBuyActivity.this, getResources().getString(R.string.please_add_new_card));
            }
        }
    }

    /**
     * Hands the nonce to the card-saving flow, which ends by reloading the list.
     */
    @Override
    public void onDropInSuccess(DropInResult paymentResult) {
        onNonceReceived(paymentResult.getPaymentMethodNonce(), paymentResult.getDeviceData());
    }

    @OnClick
    void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores the last nonce, if one has arrived, as a Parcelable under "nonce".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (paymentNonce != null) {
            outState.putParcelable("nonce", paymentNonce);
        }
    }

    /**
     * An inner class, so its bind can read the activity's selectedCardPosition. It inflates the
     * card row layout and holds swipe state for the rows.
     */
    public abstract class BaseCardAdapter<T> extends RecyclerView.Adapter<BaseCardAdapter.CardViewHolder> {
        public ArrayList<CardInfo> cards;
        private Context context;
        private final SwipeStateManager swipeHelper = new SwipeStateManager();

        public BaseCardAdapter(Context context, ArrayList<CardInfo> data) {
            this.context = context;
            // The list is stored as passed, so it is the same object as the activity's cardList.
            cards = data;
        }

        @Override
        public BaseCardAdapter.CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.row_item_credit_card_list_new, viewGroup, false);
            return new CardViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BaseCardAdapter.CardViewHolder viewHolder, int position) {
            swipeHelper.bind(viewHolder.swipeLayout, cards.get(position).getCardNumber());
            swipeHelper.setOpenOnlyOne(true);
            // The radio's checked state follows the activity field. The subclass also swaps the
            // radio's drawable by its own checkedPosition.
            viewHolder.radioButton.setChecked(position == selectedCardPosition);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * Looks up the row views once. Taps on the whole item, the radio and its layout all
         * forward to mainLayout, whose listener the subclass sets on each bind.
         */
        class CardViewHolder extends RecyclerView.ViewHolder {
            public TextView cardNumberText, cardTypeText, cardLastFourText, cardExpiryText, cardHolderNameText;
            public ImageView cardTypeImage;
            public RadioButton radioButton;
            public LinearLayout radioLayout;
            private LinearLayout deleteCardLayout;
            public RelativeLayout mainLayout;
            private View deleteLayout;
            private SwipeRevealLayout swipeLayout;
            private View frontLayout;

            public CardViewHolder(View view) {
                super(view);
                radioButton = view.findViewById(R.id.radioButton1);
                cardTypeText = itemView.findViewById(R.id.tvbookingCardType);
                cardNumberText = itemView.findViewById(R.id.tvbookingCardNumber);
                cardTypeImage = itemView.findViewById(R.id.imgCardType);
                mainLayout = itemView.findViewById(R.id.llMain);
                radioLayout = itemView.findViewById(R.id.llRadio);
                radioLayout.setVisibility(View.VISIBLE);

                swipeLayout = itemView.findViewById(R.id.swipe_layout);
                frontLayout = itemView.findViewById(R.id.front_layout);
                deleteLayout = itemView.findViewById(R.id.delete_layout);
                deleteCardLayout = itemView.findViewById(R.id.llDeleteCard);

                cardHolderNameText = itemView.findViewById(R.id.tvCardHolderName);
                cardExpiryText = itemView.findViewById(R.id.tvCardExpiryDate);
                cardLastFourText = itemView.findViewById(R.id.tvCardLastFourNuber);


                View.OnClickListener radioClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's own tap marks the card and takes its token.
                        mainLayout.performClick();
                    }
                };

                itemView.setOnClickListener(radioClickListener);
                radioButton.setOnClickListener(radioClickListener);
                radioLayout.setOnClickListener(radioClickListener);
            }
        }
    }

    /**
     * Fills each row's text, background, brand icon and delete controls, and attaches the delete
     * and select listeners for that position.
     */
    public class CardListAdapter extends BaseCardAdapter<CardInfo> {
        /**
         * Tracks the row shown with the selected drawable. A tap on mainLayout (the radio taps
         * hand on to it) changes it, selectedCardPosition and selectedCardToken together.
         */
        int checkedPosition = 0;
        Context context;

        public CardListAdapter(Context context, ArrayList<CardInfo> data) {
            super(context, data);
            this.context = context;
        }

        @Override
        public void onBindViewHolder(BaseCardAdapter.CardViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            holder.cardNumberText.setText(cards.get(position).getCardNumber());
            holder.cardTypeText.setText(cards.get(position).getCardType());
            holder.cardHolderNameText.setText(cards.get(position).getCardHolderName());
            holder.cardExpiryText.setText(cards.get(position).getExpiryDate());
            holder.cardLastFourText.setText(cards.get(position).getCardNumber());
            holder.cardTypeImage.setVisibility(View.VISIBLE);
            holder.radioButton.setVisibility(View.VISIBLE);

            // The background cycles by position, not by brand. Example: position 4 gives 4 % 3 =
            // 1, the master_card_chip background.
            int colorForCard = position % 3;
            if (colorForCard == 0) {
                holder.mainLayout.setBackgroundResource(R.mipmap.visa_card_chip);
            } else if (colorForCard == 1) {
                holder.mainLayout.setBackgroundResource(R.mipmap.master_card_chip);
            } else if (colorForCard == 2) {
                holder.mainLayout.setBackgroundResource(R.mipmap.a_exp_chip);
            }

            // The icon is chosen by the type name, ignoring case. An empty type hides the icon,
            // the delete controls and the radio. Tapping such a row still selects it, and
            // btnRideStart then rejects its empty type.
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
                holder.deleteLayout.setVisibility(View.GONE);
                holder.deleteCardLayout.setVisibility(View.GONE);
                holder.radioButton.setVisibility(View.GONE);
            } else {
                holder.cardTypeImage.setImageResource(R.mipmap.other_card);
            }
            if (checkedPosition > -1) {
                if (checkedPosition == position) {
                    holder.radioButton.setButtonDrawable(R.mipmap.radio_selected);
                } else {
                    holder.radioButton.setButtonDrawable(R.mipmap.radio_unselect);
                }
            }
            // This check runs after the type check, so "0" shows the delete controls again even on
            // an empty-type row. Any other value keeps whatever visibility the recycled view
            // already had.
            if (cards.get(position).getIsDefault().equalsIgnoreCase("0")) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.deleteCardLayout.setVisibility(View.VISIBLE);
            } else if (cards.get(position).getIsDefault().equalsIgnoreCase("1")) {
                holder.deleteLayout.setVisibility(View.GONE);
                holder.deleteCardLayout.setVisibility(View.GONE);
            }
            // The listener captures the position at bind time. Each change calls
            // notifyDataSetChanged, which rebinds every row, so the captured index matches the
            // list again.
            holder.deleteCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardToken = "" + cards.get(position).getToken();
                    pendingDeleteIndex = position;
                    showDeleteCardDialog();
                }
            });

            // A row tap copies that card into the activity's selection and moves both position
            // markers. The redraw then moves the selected drawable to the tapped row.
            holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCardToken = cards.get(position).getToken();
                    selectedCardType = cards.get(position).getCardType();
                    selectedCardNumber = cards.get(position).getCardNumber();
                    Log.e("value_", selectedCardType + " : " + selectedCardNumber);
                    checkedPosition = position;
                    selectedCardPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Looks up the index of the item, removes it there and signals the removal before a full
         * redraw. An item not in cards is ignored.
         */
        void removeCard(CardInfo item) {
            if (cards.contains(item)) {
                int position = cards.indexOf(item);
                cards.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        }
    }
}

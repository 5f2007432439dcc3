/*
 * Lets a signed-in user list, add, delete and choose saved payment cards. On start, init builds
 * the Drop-in request and client, sets the header from intent extras, then checkCustomerAndLoad
 * either creates a server-side customer when no customer_id is stored, or fetches the card list.
 * Adding a card launches Drop-in, and the returned nonce is posted to the create-card URL; on
 * success the card details go to preferences and the list is fetched again. Each request carries a
 * tag, and onFailure routes replies by that tag to one Gson-parsing handler each. The adapter and
 * the delete and selection paths share state through the activity's fields: cardList, deleteIndex,
 * cardTokenToDelete, selectedPosition and cardToken.
 */
package com.solrevan.profile.activity;

import android.animation.ValueAnimator;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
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

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;

import vc.CardInfo;
import vc.CardListResponse;

import prefs.PreferenceHelper;

import app.ui.BaseSkeletonActivity;

/**
 * The activity is the ApiResponseListener for every request it sends and the DropInListener for
 * the card entry screen, so all network and Drop-in results arrive back here.
 */
public class PaymentInformationActivity extends BaseSkeletonActivity implements ApiResponseListener, DropInListener {

    @BindView(R.id.rcvCardList)
    RecyclerView rcvCardList;
    @BindView(R.id.rlNoInternet)
    RelativeLayout rlNoInternet;
    @BindView(R.id.lavNoInternet)
    LottieAnimationView lavNoInternet;
    @BindView(R.id.tvAddCard)
    TextView tvAddCard;
    @BindView(R.id.rlPaymentNotAdd)
    RelativeLayout rlPaymentNotAdd;
    @BindView(R.id.btnStartRide)
    AppCompatButton btnStartRide;
    @BindView(R.id.tvAddCardIfNotAdd)
    AppCompatButton tvAddCardIfNotAdd;
    @BindView(R.id.tvCenterTitle)
    TextView tvCenterTitle;
    @BindView(R.id.txtBack)
    TextView txtBack;
    @BindView(R.id.tvSkipPayment)
    TextView tvSkip;
    private SessionManager sessionManager;
    private CardListAdapter cardAdapter;
    /**
     * Each tag names one kind of request, and onFailure compares the reply's tag against these, so
     * the tag values must stay distinct. nonce holds the text of the latest Drop-in nonce for
     * createCard, and cardToken holds the token of the selected row, copied during binding.
     */
    private String creditCardTag = "CREDIT_CARD_ID",
            deleteCardTag = "DELETE_CARD_TAG",
            createCardTag = "CREATE_CARD_TAG",
            createCustomerTag = "CREATE_CUSTOMER_ID_TAG",
            userId = "", nonce = "",
            brainTreeToken = "", brainTreeTokenTag = "TAG_TOKEN_BRAIN_TREE", customerId = "", cardType = "", cardNumber = "",
            cardToken = "", cardTokenToDelete = "";
    /**
     * The adapter position of the row whose delete control was tapped. It is read when the delete
     * reply arrives, so it points at the row as it was positioned at the tap.
     */
    private int deleteIndex = 0;
    /**
     * After setupCardList, this field and the adapter's items are the same list object, so
     * clearing or removing from one changes the other.
     */
    private ArrayList<CardInfo> cardList = new ArrayList<>();
    private DropInClient dropInClient;
    private DropInRequest dropInRequest;
    private PaymentMethodNonce paymentMethodNonce;
    private final int requestCode = 100;
    /**
     * Set to false only by the profile_completed extra. When false, back and skip go to
     * HomeActivity, a newly created card leaves the screen, and fetchCards leaves the empty-state
     * views and skeleton alone.
     */
    private boolean profileCompleted = true;
    /**
     * Starts at 0, so the first card counts as chosen until a row is tapped. It is reset to 0
     * after a delete.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.paymentinformation);
        ButterKnife.bind(this);

        // Restores only the nonce object saved under the same key in onSaveInstanceState; the
        // nonce string field stays empty until Drop-in returns again.
        if (savedInstanceState != null && savedInstanceState.containsKey("nonce")) {
            paymentMethodNonce = savedInstanceState.getParcelable("nonce");
        }
        // init reads bound views, so it must run after ButterKnife.bind.
        init();
    }

    /**
     * The reply arrives under creditCardTag and is handled by handleCardListResponse, which
     * replaces the list and builds a new adapter. Both ids come from preferences, and customer_id
     * is written there by handleCreateCustomerResponse.
     */
    private void fetchCards() {
        if (profileCompleted) {
            rlPaymentNotAdd.setVisibility(View.GONE);
            tvAddCard.setVisibility(View.GONE);
            showSkeleton(this, rcvCardList, 1);
        }

        HashMap<String, String> postParameters = new HashMap<>();
        postParameters.put("bt_customer", "" + AppUtils.preferences.getString("customer_id", ""));
        postParameters.put("user_id", "" + AppUtils.preferences.getString("userId", ""));
        ApiClient.postRequest(this, ApiUrls.creditCardListUrl, postParameters, creditCardTag, this);
    }

    /**
     * Only checks connectivity; unlike checkCustomerAndLoad, the offline path shows a toast but
     * not the no-internet overlay.
     */
    private void checkInternetAndFetchCards() {
        if (AppUtils.isNetworkAvailable(this)) {
            fetchCards();
        } else {
            ToastUtils.showToast(this, getString(R.string.please_check_internet));
        }
    }

    /**
     * Sends the nonce string set in handleNonce together with the stored customer id; the country
     * is always sent as US. The reply is handled by handleCreateCardResponse.
     */
    private void createCard() {
        showLoadingDialog(this);
        HashMap<String, String> postParameters = new HashMap<>();
        postParameters.put("user_id", "" + userId);
        postParameters.put("customerId", "" + AppUtils.preferences.getString("customer_id", ""));
        postParameters.put("nounce", "" + nonce);
        postParameters.put("countryName", "US");
        ApiClient.postRequest(this, ApiUrls.createCardUrl, postParameters, createCardTag, this);
    }

    /**
     * Reached only when no customer_id is stored. The reply handler stores the new id and then
     * loads the cards.
     */
    private void createCustomer() {
        showLoadingDialog(this);
        HashMap<String, String> postParameters = new HashMap<>();
        postParameters.put("user_id", "" + userId);
        ApiClient.postRequest(this, ApiUrls.createCustomerUrl, postParameters, createCustomerTag, this);
    }

    /**
     * cardTokenToDelete is set by the row's delete tap and confirmed in the dialog before this
     * runs.
     */
    private void deleteCard() {
        showLoadingDialog(this);
        HashMap<String, String> postParameters = new HashMap<>();
        postParameters.put("user_id", "" + userId);
        postParameters.put("card_token", "" + cardTokenToDelete);
        ApiClient.postRequest(this, ApiUrls.creditCardDeleteUrl, postParameters, deleteCardTag, this);
    }

    /**
     * Clears the session and the values held through AppUtils.editor, then starts sign-in with
     * CLEAR_TASK and NEW_TASK so it becomes the only activity in a new task and back cannot return
     * here.
     */
    private void logoutUser() {
        sessionManager.clearSession();
        AppUtils.editor.clear();
        AppUtils.editor.commit();
        startActivity(new Intent(this, SignInActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Does no routing by tag: it stops the skeleton, closes the loading dialog and passes the raw
     * reply text to AppUtils.showMessage.
     */
    @Override
    public void onSuccess(String response, String tag) {
        try {
            stopSkeleton();
            dismissLoadingDialog(this);
            AppUtils.showMessage(this, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies are dispatched by tag here. Each handler runs in its own try block, so a Gson parse
     * error or a missing field is printed instead of thrown. The token branch does not close the
     * loading dialog first; handleTokenResponse does that in its non-data branches.
     */
    @Override
    public void onFailure(String response, String tag) {
        if (tag.equals(creditCardTag)) {
            dismissLoadingDialog(this);
            try {
                handleCardListResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(createCardTag)) {
            dismissLoadingDialog(this);
            try {
                handleCreateCardResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(deleteCardTag)) {
            dismissLoadingDialog(this);
            try {
                handleDeleteCardResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(createCustomerTag)) {
            dismissLoadingDialog(this);
            try {
                handleCreateCustomerResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals(brainTreeTokenTag)) {
            try {
                handleTokenResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the nonce object for onSaveInstanceState and its string for the create-card request,
     * which is sent only when the device is online.
     */
    private void handleNonce(PaymentMethodNonce paymentMethodNonce, String deviceData) {
        this.paymentMethodNonce = paymentMethodNonce;
        this.nonce = paymentMethodNonce.getString();
        if (AppUtils.isNetworkAvailable(this)) {
            createCard();
        } else {
            ToastUtils.showToast(this, getString(R.string.please_check_internet));
        }
    }

    private void showNoInternet() {
        showNoInternetAnimation();
    }

    private void hideNoInternet() {
        rlNoInternet.setVisibility(View.GONE);
        if (lavNoInternet != null && lavNoInternet.isAnimating()) {
            lavNoInternet.cancelAnimation();
        }
    }

    /**
     * An empty stored customer_id means no customer exists yet, so one is created, and its handler
     * then fetches the cards. Offline, only this branch shows the overlay animation; with an
     * existing id, offline gives just a toast.
     */
    private void checkCustomerAndLoad() {
        customerId = AppUtils.preferences.getString("customer_id", "");
        if (customerId.equals("")) {
            if (AppUtils.isNetworkAvailable(this)) {
                hideNoInternet();
                createCustomer();
            } else {
                showNoInternet();
                ToastUtils.showToast(this, getString(R.string.please_check_internet));
            }
        } else {
            checkInternetAndFetchCards();
        }
    }

    /**
     * Normal mode: a back control, no skip link and no empty-state panel until the card list reply
     * decides.
     */
    private void showBackButton() {
        rlPaymentNotAdd.setVisibility(View.GONE);
        txtBack.setVisibility(View.VISIBLE);
        tvSkip.setVisibility(View.GONE);
    }

    /**
     * Incomplete-profile mode: shows the empty-state panel and skip link, and hides back and
     * add-card until cards load.
     */
    private void showSkipOnly() {
        rlPaymentNotAdd.setVisibility(View.VISIBLE);
        tvAddCard.setVisibility(View.GONE);
        txtBack.setVisibility(View.GONE);
        tvSkip.setVisibility(View.VISIBLE);
    }

    /**
     * In every handler, a checkStatusCode result of 1 ends handling with no message. A reply
     * without data (a refusal) shows the server message, and an ended session logs the user out.
     */
    private void handleTokenResponse(String response) {
        CommonResponse tokenResponse = new Gson().fromJson(response, CommonResponse.class);
        int statusCode = AppUtils.checkStatusCode(this, tokenResponse.getStatusCode());
        if (statusCode == 1) {
            dismissLoadingDialog(this);
        } else if (tokenResponse.isSessionValid()) {
            if (tokenResponse.hasData()) {
                // The token is kept, and the loading dialog is left as it is in this branch.
                brainTreeToken = tokenResponse.getToken();
            } else {
                dismissLoadingDialog(this);
                AppUtils.showMessage(this, tokenResponse.getMessage());
            }
        } else {
            dismissLoadingDialog(this);
            AppUtils.showMessage(this, tokenResponse.getMessage());
            logoutUser();
        }
    }

    private void handleCreateCardResponse(String response) {
        CardDetailResponse cardResponse = new Gson().fromJson(response, CardDetailResponse.class);
        int statusCode = AppUtils.checkStatusCode(this, cardResponse.getStatusCode());
        if (statusCode == 1) {

        } else if (cardResponse.isSessionValid()) {
            if (cardResponse.hasData()) {
                // Saves the new card's details to preferences, overwriting any previous card
                // stored under the same keys, and commits before the screen moves on.
                AppUtils.editor.putString("card_number", cardResponse.getCardDetail().getCardNumber());
                AppUtils.editor.putString("card_exipry", cardResponse.getCardDetail().getExpiryDate());
                AppUtils.editor.putString("card_exipry_month", cardResponse.getCardDetail().getExpiryMonth());
                AppUtils.editor.putString("card_exipry_year", cardResponse.getCardDetail().getExpiryYear());
                AppUtils.editor.putString("card_id", cardResponse.getCardDetail().getCardId());
                AppUtils.editor.putString("card_name", cardResponse.getCardDetail().getCardName());
                AppUtils.editor.putString("cardType", cardResponse.getCardDetail().getCardType());
                AppUtils.editor.commit();

                // With an incomplete profile, onBackPressed sends the user to HomeActivity;
                // otherwise the list is fetched again so the new card appears.
                if (!profileCompleted) {
                    onBackPressed();
                } else {
                    if (AppUtils.isNetworkAvailable(this)) {
                        fetchCards();
                    } else {
                        ToastUtils.showToast(this, getString(R.string.please_check_internet));
                    }
                }
            } else {
                AppUtils.showMessage(this, cardResponse.getMessage());
            }
        } else {
            AppUtils.showMessage(this, cardResponse.getMessage());
            logoutUser();
        }
    }

    private void handleCreateCustomerResponse(String response) {
        CommonResponse customerResponse = new Gson().fromJson(response, CommonResponse.class);
        int statusCode = AppUtils.checkStatusCode(this, customerResponse.getStatusCode());
        if (statusCode == 1) {

        } else if (customerResponse.isSessionValid()) {
            if (customerResponse.hasData()) {
                // The empty-string concatenation turns the id into text; a null id would be stored
                // as the text "null", which checkCustomerAndLoad then treats as an existing id.
                AppUtils.editor.putString("customer_id", "" + customerResponse.getCustomerId());
                AppUtils.editor.commit();

                // Only now does a customer id exist, so the card list can be requested with it.
                checkInternetAndFetchCards();
            } else {
                AppUtils.showMessage(this, customerResponse.getMessage());
            }
        } else {
            AppUtils.showMessage(this, customerResponse.getMessage());
            logoutUser();
        }
    }

    private void handleCardListResponse(String response) {
        // Clearing first also empties the current adapter's rows, because they share this list; on
        // status 1 or a reply without data, the list stays empty.
        cardList.clear();
        CardListResponse cardListResponse = new Gson().fromJson(response, CardListResponse.class);
        int statusCode = AppUtils.checkStatusCode(this, cardListResponse.getStatusCode());
        if (statusCode == 1) {

        } else if (cardListResponse.isSessionValid()) {
            if (cardListResponse.hasData()) {
                // Replaces the field with the parsed list, and setupCardList then hands that new
                // list to a fresh adapter.
                cardList = cardListResponse.getCards();

                // With one or more cards the add-card link shows; with none, the empty-state panel
                // shows instead, in either profile mode.
                if (cardList.size() > 0) {
                    rlPaymentNotAdd.setVisibility(View.GONE);
                    tvAddCard.setVisibility(View.VISIBLE);
                } else {
                    rlPaymentNotAdd.setVisibility(View.VISIBLE);
                    tvAddCard.setVisibility(View.GONE);
                }
                setupCardList();
            } else {
                AppUtils.showMessage(this, cardListResponse.getMessage());
            }
        } else {
            AppUtils.showMessage(this, cardListResponse.getMessage());
            logoutUser();
        }
    }

    private void handleDeleteCardResponse(String response) {
        CardDetailResponse deleteResponse = new Gson().fromJson(response, CardDetailResponse.class);
        int statusCode = AppUtils.checkStatusCode(this, deleteResponse.getStatusCode());
        if (statusCode == 1) {

        } else if (deleteResponse.isSessionValid()) {
            if (deleteResponse.hasData()) {
                AppUtils.showMessage(this, deleteResponse.getMessage());

                // The card is read before removal so the adapter can be given the same object
                // afterwards.
                CardInfo cardInfoToDelete = cardList.get(deleteIndex);
                // Reset so the next bind copies the first remaining card's details into cardToken.
                selectedPosition = 0;
                // Since the adapter shares this list, this removal already drops the row from the
                // adapter's items; removeCard then acts only if an equal element still remains.
                cardList.remove(deleteIndex);
                cardAdapter.removeCard(cardInfoToDelete);
                cardAdapter.notifyDataSetChanged();

                if (cardList.size() > 0) {
                    rlPaymentNotAdd.setVisibility(View.GONE);
                    tvAddCard.setVisibility(View.VISIBLE);
                } else {
                    rlPaymentNotAdd.setVisibility(View.VISIBLE);
                    tvAddCard.setVisibility(View.GONE);
                    // The prompt to add a card appears only in normal mode; in skip mode the
                    // empty-state panel is enough.
                    if (profileCompleted) {
                        AppUtils.showMessage(this, getResources().getString(R.string.please_add_new_card));
                    }
                }
            } else {
                AppUtils.showMessage(this, deleteResponse.getMessage());
            }
        } else {
            AppUtils.showMessage(this, deleteResponse.getMessage());
            logoutUser();
        }
    }

    /**
     * Retry action for the no-internet screen: reruns the customer check, which either creates the
     * customer or fetches the cards.
     */
    @OnClick
    public void ShowInternetDialog() {
        checkCustomerAndLoad();
    }

    /**
     * Both add-card buttons run the same check, so either one opens Drop-in only when online.
     */
    @OnClick
    public void addNewCreditCard() {
        if (AppUtils.isNetworkAvailable(this)) {
            launchDropIn();
        } else {
            ToastUtils.showToast(this, getString(R.string.please_check_internet));
        }
    }

    @OnClick
    public void addNewCreditCardIfNotAdd() {
        if (AppUtils.isNetworkAvailable(this)) {
            launchDropIn();
        } else {
            ToastUtils.showToast(this, getString(R.string.please_check_internet));
        }
    }

    /**
     * The token comes from the last bind of the selected row; the caller reads it from
     * AppUtils.newCardToken after finish().
     */
    @OnClick
    void btnRideStart() {
        AppUtils.newCardToken = "" + cardToken;
        finish();
    }

    /**
     * Fills each card row and wires its delete control; selection and token capture come from the
     * base class bind, which runs first.
     */
    public class CardListAdapter extends BaseCardAdapter<CardInfo> {

        Context context;

        public CardListAdapter(Context context, ArrayList<CardInfo> items) {
            super(context, items);
            this.context = context;
        }

        @Override
        public void onBindViewHolder(final CardViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);


            // The full card number text from the server is shown in two views, one of them the
            // last-four field.
            holder.tvBookingCardNumber.setText(items.get(position).getCardNumber());
            holder.tvBookingCardType.setText(items.get(position).getCardType());
            holder.tvCardHolderName.setText(items.get(position).getCardHolderName());
            holder.tvCardExpiryDate.setText(items.get(position).getExpiryDate());
            holder.tvCardLastFourNumber.setText(items.get(position).getCardNumber());

            holder.imgCardType.setVisibility(View.VISIBLE);
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.llDeleteCard.setVisibility(View.VISIBLE);
            // The row background cycles by position, not by card type: position 0 gives the visa
            // chip, 1 the master chip, 2 the a_exp chip, and position 4 gives 4 % 3 = 1, the
            // master chip again.
            int colorForCard = position % 3;
            if (colorForCard == 0) {
                holder.llMain.setBackgroundResource(R.mipmap.visa_card_chip);
            } else if (colorForCard == 1) {
                holder.llMain.setBackgroundResource(R.mipmap.master_card_chip);
            } else if (colorForCard == 2) {
                holder.llMain.setBackgroundResource(R.mipmap.a_exp_chip);
            }

            // The icon is chosen by a case-insensitive type name. An empty type hides the icon and
            // the delete controls, and any other unlisted name gets the generic icon.
            if (items.get(position).getCardType().equalsIgnoreCase("Visa")) {
                holder.imgCardType.setImageResource(R.mipmap.visa);
            } else if (items.get(position).getCardType().equalsIgnoreCase("MasterCard")) {
                holder.imgCardType.setImageResource(R.mipmap.master_card_small);
            } else if (items.get(position).getCardType().equalsIgnoreCase("American Express")) {
                holder.imgCardType.setImageResource(R.mipmap.american_express);
            } else if (items.get(position).getCardType().equalsIgnoreCase("Maestro")) {
                holder.imgCardType.setImageResource(R.mipmap.maestro);
            } else if (items.get(position).getCardType().equalsIgnoreCase("Discover")) {
                holder.imgCardType.setImageResource(R.mipmap.discover);
            } else if (items.get(position).getCardType().equalsIgnoreCase("")) {
                holder.imgCardType.setVisibility(View.GONE);
                holder.deleteLayout.setVisibility(View.GONE);
                holder.llDeleteCard.setVisibility(View.GONE);
            } else {
                holder.imgCardType.setImageResource(R.mipmap.other_card);
            }

            // The default card ("1") cannot be deleted
            if (items.get(position).getDefaultFlag().equalsIgnoreCase("0")) {
                holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.llDeleteCard.setVisibility(View.VISIBLE);
            } else if (items.get(position).getDefaultFlag().equalsIgnoreCase("1")) {
                holder.deleteLayout.setVisibility(View.GONE);
                holder.llDeleteCard.setVisibility(View.GONE);
            }

            // The listener captures the position from bind time. It only records the token and
            // index; nothing is sent until the dialog is confirmed.
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    cardTokenToDelete = "" + items.get(position).getCardToken();
                    deleteIndex = position;
                    showDeleteConfirmDialog();
                }
            });

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        /**
         * Removes the given card from the data set.
         *
         * @param card the card to remove.
         */
        void removeCard(CardInfo card) {
            // contains and indexOf match by equals. The full refresh after notifyItemRemoved
            // rebinds every row, so the positions captured by the delete listeners are renewed.
            if (items.contains(card)) {
                int position = items.indexOf(card);
                items.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * An inner, non-static class so binding and clicks can write the activity's selectedPosition
     * and card fields directly; items is typed CardInfo whatever T is.
     */
    public abstract class BaseCardAdapter<T> extends RecyclerView.Adapter<BaseCardAdapter<T>.CardViewHolder> {

        private final SwipeStateManager viewBinder = new SwipeStateManager();
        public ArrayList<CardInfo> items;
        private Context context;

        public BaseCardAdapter(Context context, ArrayList<CardInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public void onBindViewHolder(CardViewHolder holder, final int position) {

            // The card number is the key the swipe state manager uses for this row's layout.
            viewBinder.bind(holder.swipeLayout, items.get(position).getCardNumber());
            viewBinder.setOpenOnlyOne(true);

            // Remember the details of the currently selected card
            if (position == selectedPosition) {
                cardToken = items.get(position).getCardToken();
                cardType = items.get(position).getCardType();
                cardNumber = items.get(position).getCardNumber();
            }
        }

        @Override
        public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with parent but not attached, as RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.row_item_credit_card_list_new, parent, false);
            return new CardViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The field initializers run after super(itemView), so itemView is already set when they
         * call findViewById.
         */
        class CardViewHolder extends RecyclerView.ViewHolder {

            private SwipeRevealLayout swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            private View frontLayout = itemView.findViewById(R.id.front_layout);
            private View deleteLayout = itemView.findViewById(R.id.delete_layout);
            private LinearLayout llDeleteCard = (LinearLayout) itemView.findViewById(R.id.llDeleteCard);
            private LinearLayout llRadio = (LinearLayout) itemView.findViewById(R.id.llRadio);

            public TextView tvCardHolderName, tvCardExpiryDate, tvCardLastFourNumber;
            public TextView tvBookingCardType, tvBookingCardNumber;
            public ImageView imgCardType;
            public RelativeLayout llMain;

            public CardViewHolder(View itemView) {
                super(itemView);
                // The radio area is never used on this screen, so it is hidden once per holder.
                llRadio.setVisibility(View.GONE);
                tvCardHolderName = (TextView) itemView.findViewById(R.id.tvCardHolderName);
                tvCardExpiryDate = (TextView) itemView.findViewById(R.id.tvCardExpiryDate);
                tvCardLastFourNumber = (TextView) itemView.findViewById(R.id.tvCardLastFourNuber);

                tvBookingCardType = (TextView) itemView.findViewById(R.id.tvbookingCardType);
                tvBookingCardNumber = (TextView) itemView.findViewById(R.id.tvbookingCardNumber);

                imgCardType = (ImageView) itemView.findViewById(R.id.imgCardType);
                llMain = (RelativeLayout) itemView.findViewById(R.id.llMain);

                View.OnClickListener onItemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebinding every row makes onBindViewHolder copy the tapped card into
                        // cardToken. If getAdapterPosition has no position, no row matches and the
                        // previous values stay.
                        selectedPosition = getAdapterPosition();
                        notifyItemRangeChanged(0, items.size());
                    }
                };
                itemView.setOnClickListener(onItemClickListener);
            }
        }
    }

    /**
     * A new adapter is created on each list reply, over the current cardList object.
     */
    private void setupCardList() {
        rcvCardList.setHasFixedSize(false);
        rcvCardList.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new CardListAdapter(this, cardList);
        rcvCardList.setAdapter(cardAdapter);
    }

    private void init() {
        try {
            // The Drop-in client is authorized with the payment token stored in preferences under
            // LOGIN_USER_PAYMENT_TOKEN; a failure here is only printed.
            dropInRequest = new DropInRequest();
            dropInRequest.setMaskCardNumber(true);
            dropInRequest.setVaultManagerEnabled(true);
            dropInRequest.setCardholderNameStatus(2);
            dropInClient = new DropInClient(this, PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN", ""));
            dropInClient.setListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        userId = AppUtils.preferences.getString("userId", "");
        sessionManager = new SessionManager(this);

        tvCenterTitle.setText(getResources().getString(R.string.add_payment_title));
        Intent intent = getIntent();
        // The start-ride button appears only when payment_issue equals "2", ignoring case; any
        // other value or no extra hides it.
        if (intent.hasExtra("payment_issue")) {
            String issue = intent.getStringExtra("payment_issue");
            if (issue.equalsIgnoreCase("2")) {
                btnStartRide.setVisibility(View.VISIBLE);
            } else {
                btnStartRide.setVisibility(View.GONE);
            }
        } else {
            btnStartRide.setVisibility(View.GONE);
        }

        // A missing extra leaves profileCompleted true, so normal mode is the default.
        if (intent.hasExtra("profile_completed")) {
            profileCompleted = intent.getBooleanExtra("profile_completed", true);
            if (profileCompleted == false) {
                ToastUtils.skipPayment = true;
                showSkipOnly();
            } else {
                showBackButton();
            }
        } else {
            showBackButton();
        }

        // Loading starts only after the mode flags and views are set, since fetchCards reads
        // profileCompleted.
        checkCustomerAndLoad();
    }

    /**
     * Any loading dialog is closed before Drop-in opens; the result comes back through
     * onDropInSuccess or onDropInFailure.
     */
    public void launchDropIn() {
        dismissLoadingDialog();
        dropInClient.launchDropIn(dropInRequest);
    }

    /**
     * Closes the no-internet overlay and stops its looping animation, the same steps as
     * hideNoInternet.
     */
    @OnClick
    public void hideInternetDialog() {
        rlNoInternet.setVisibility(View.GONE);
        if (lavNoInternet != null && lavNoInternet.isAnimating()) {
            lavNoInternet.cancelAnimation();
        }
    }

    @Override
    public void onDropInSuccess(DropInResult dropInResult) {
        // The device data is passed along with the nonce; only the nonce is sent in the
        // create-card request.
        PaymentMethodNonce paymentNonce = dropInResult.getPaymentMethodNonce();
        String deviceData = dropInResult.getDeviceData();

        handleNonce(paymentNonce, deviceData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when Drop-in has returned a nonce, under the key onCreate reads back.
        if (paymentMethodNonce != null) {
            outState.putParcelable("nonce", paymentMethodNonce);
        }
    }

    @Override
    public void onDropInFailure(Exception error) {

    }

    private void showDeleteConfirmDialog() {
        Log.e("click_event_", "onclick1");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_delete_card);
        TextView txtCancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        TextView txtLogout = (TextView) dialog.findViewById(R.id.txt_logout);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Cancel clears the pending token so a later delete must start from a new tap.
                cardTokenToDelete = "";
                dialog.dismiss();
            }
        });

        txtLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Despite its view id, this confirm action closes the dialog and sends the delete
                // request with cardTokenToDelete.
                dialog.dismiss();
                deleteCard();
            }
        });
        dialog.show();
    }

    @OnClick
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With an incomplete profile, back opens HomeActivity and closes this screen instead of
        // returning to the previous one.
        if (profileCompleted == false) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick
    public void onSkipPayment() {
        // Sets the skip flag before leaving, so it is set even in normal mode when this link is
        // tapped.
        ToastUtils.skipPayment = true;
        onBackPressed();
    }


    /**
     * An infinite repeat count makes the animation loop until it is cancelled.
     */
    private void showNoInternetAnimation() {
        rlNoInternet.setVisibility(View.VISIBLE);
        // The animation is loaded from assets by file name each time the overlay is shown.
        lavNoInternet.setAnimation("no_internet_connection.json");
        lavNoInternet.playAnimation();
        lavNoInternet.setRepeatCount(ValueAnimator.INFINITE);
    }

}

/*
 * Drives the invite-and-earn screen. After the views are bound, setupViews colors a greeting built
 * from the stored first and last names. When a network is available, it also requests the user's
 * referral data under inviteCodeTag. That reply fills both offer texts and the referral code, and
 * decides whether the enter-code button shows. A code typed into the dialog is posted under a
 * second tag, and a successful reply hides the button. Each reply is parsed as a CommonResponse
 * and checked in a fixed order: error code, then active user (an inactive user's stored session is
 * cleared and sign-in restarts), then success.
 */
package com.solrevan.invitenearn.fragment;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;

import base.BaseSkeletonFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.solrevan.authentication.model.common.CommonResponse;

import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;

import java.util.HashMap;

import com.google.gson.Gson;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;

import app.hometab.HomeTabFragment;

/**
 * Shows the user's own referral code and the two offer texts, and lets the user enter another
 * user's code or copy their own. Both requests made here report back to this fragment, and
 * onFailure routes each response by its tag.
 */
public class InviteAndEarnFragment extends BaseSkeletonFragment implements ApiResponseListener {

    /**
     * Covered by the view loader while the invite data loads.
     */
    @BindView(R.id.scrBar)
    ScrollView scrBar;
    /**
     * Filled from the invite reply and read by clickToCopy.
     */
    @BindView(R.id.tvReferralCode)
    TextView tvReferralCode;
    /**
     * Hidden when the invite reply's enter-code status is "0" or after a referral code is
     * accepted.
     */
    @BindView(R.id.btnEnterCode)
    TextView btnEnterCode;
    @BindView(R.id.btnShareCode)
    TextView btnShareCode;
    @BindView(R.id.tvInviteText)
    TextView tvInviteText;
    @BindView(R.id.tvT6)
    TextView tvT6;
    @BindView(R.id.tvOfferForthem)
    TextView tvOfferForthem;
    @BindView(R.id.tvOfferForUs)
    TextView tvOfferForUs;
    @BindView(R.id.rlReferralCode)
    RelativeLayout rlReferralCode;

    /**
     * Set in setupViews from the host activity; redirectToMapScreen hands it to the new home tab.
     */
    private HomeActivity homeActivity;
    View rootView;
    /**
     * Tag that routes the invite-data response in onFailure. It must stay different from
     * "REFERRAL_REQUEST_TAG", or both responses would reach the same handler.
     */
    private String inviteCodeTag = "TAG_INVITE_CODE";
    /**
     * Created in setupViews; logoutUser calls clearSession on it, so a logout before setupViews
     * has run would throw.
     */
    SessionManager sessionManager;

    /**
     * Sends the stored user id and the entered code. If no "userId" is stored, an empty string is
     * sent. The reply arrives in onFailure under "REFERRAL_REQUEST_TAG".
     */
    private void submitReferralCode(final String referralCode) {
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AppUtils.preferences.getString("userId", "") + "");
        params.put("referral_code", referralCode);
        ApiClient.request(getActivity(), ApiUrls.addReferralCodeUrl, params, "REFERRAL_REQUEST_TAG", this);
    }

    /**
     * Clears the session and every stored preference, committing synchronously before sign-in
     * starts. The three flags make the sign-in screen the root of a new task, dropping the
     * existing back stack, and the host activity is finished as well.
     */
    private void logoutUser() {
        sessionManager.clearSession();
        AppUtils.editor.clear();
        AppUtils.editor.commit();
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_invite, container, false);
        // Binding must come before setupViews, which writes to tvInviteText and, through
        // fetchInviteData, uses scrBar.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    /**
     * Builds the greeting from the stored names. With first name "Ann" and no last name, greeting
     * is "Ann, " plus the title: characters 0..3 get the accent color, and black starts at index
     * 4, so index 3 gets neither color span. With a last name, namePrefix already ends in ", ".
     */
    private void setupViews() {
        // The host must be a HomeActivity; any other host throws ClassCastException here, before
        // the greeting is built.
        homeActivity = (HomeActivity) getActivity();
        homeActivity.updateToolbar();
        sessionManager = new SessionManager(getActivity());
        // A missing last-name key also reads as empty and takes this branch. If the first name is
        // missing too, the greeting starts with ", ".
        if (AppUtils.preferences.getString("last_name", "").equals("")) {
            String namePrefix = AppUtils.preferences.getString("first_name", "");
            String greeting = AppUtils.preferences.getString("first_name", "") + ", " + getResources().getString(R.string.invite_title);
            SpannableString styledGreeting = new SpannableString(greeting);
            try {
                ForegroundColorSpan foregroundColorSpan
                        = new ForegroundColorSpan(getResources().getColor(R.color.refereal_bg));
                styledGreeting.setSpan("", 0, namePrefix.length(), 0);
                styledGreeting.setSpan("", namePrefix.length() + 1, greeting.length(), 0);
                styledGreeting.setSpan(foregroundColorSpan, 0, namePrefix.length(), 0);
                styledGreeting.setSpan(new ForegroundColorSpan(Color.BLACK), namePrefix.length() + 1, greeting.length(), 0);
                tvInviteText.setMovementMethod(LinkMovementMethod.getInstance());
                tvInviteText.setText(styledGreeting, TextView.BufferType.SPANNABLE);
                tvInviteText.setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With first name "Ann" and last name "Lee", namePrefix is "Ann Lee, " (9 chars). The
            // accent span covers 0..9 and black starts at 10, so the title's first character, at
            // index 9, gets neither span.
            String namePrefix = AppUtils.preferences.getString("first_name", "") + " " + AppUtils.preferences.getString("last_name", "") + ", ";
            String greeting = AppUtils.preferences.getString("first_name", "") + " " + AppUtils.preferences.getString("last_name", "") + ", " + getResources().getString(R.string.invite_title);
            SpannableString styledGreeting = new SpannableString(greeting);
            try {
                ForegroundColorSpan foregroundColorSpan
                        = new ForegroundColorSpan(getResources().getColor(R.color.refereal_bg));
                styledGreeting.setSpan("", 0, namePrefix.length(), 0);
                styledGreeting.setSpan("", namePrefix.length() + 1, greeting.length(), 0);
                styledGreeting.setSpan(foregroundColorSpan, 0, namePrefix.length(), 0);
                styledGreeting.setSpan(new ForegroundColorSpan(Color.BLACK), namePrefix.length() + 1, greeting.length(), 0);
                tvInviteText.setMovementMethod(LinkMovementMethod.getInstance());
                tvInviteText.setText(styledGreeting, TextView.BufferType.SPANNABLE);
                tvInviteText.setSelected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Offline, only a toast appears: no loader is shown, and the offer texts and code are not
        // filled.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            fetchInviteData();
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.please_check_internet));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * This path neither parses the body nor updates any view; it only clears both loaders and
     * shows the raw response string as a message.
     */
    @Override
    public void onSuccess(String responses, String tag) {
        try {
            hideProgress();
            hideViewLoader();
            AppUtils.showMessage(getActivity(), responses);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleInviteResponse(String responses) {
        CommonResponse responseModel = new Gson().fromJson(responses, CommonResponse.class);
        // Checked first: when checkErrorCode returns 1 nothing else runs, so no message, logout or
        // field update follows.
        int code = AppUtils.checkErrorCode(getActivity(), responseModel.getStatusCode());
        if (code == 1) {
            return;
        } else if (!responseModel.isActiveUser()) {
            AppUtils.showMessage(getActivity(), responseModel.getMessage());
            logoutUser();
            return;
        } else if (!responseModel.isSuccess()) {
            AppUtils.showMessage(getActivity(), responseModel.getMessage());
        } else {
            // Only "0" hides the enter-code button; any other value shows it. A null status or
            // offer throws here, and onFailure catches it.
            if (responseModel.getEnterCodeStatus().equals("0")) {
                btnEnterCode.setVisibility(View.GONE);
            } else {
                btnEnterCode.setVisibility(View.VISIBLE);
            }
            tvOfferForthem.setText(responseModel.getOffer().getOfferForThem());
            tvOfferForUs.setText(responseModel.getOffer().getOfferForUs());
            tvReferralCode.setText(responseModel.getReferralCode());
        }
    }

    /**
     * Same check order as handleInviteResponse. On success the enter-code button is hidden, so a
     * second code can't be entered from this view. The server message is shown in every branch
     * except the error-code one.
     */
    private void handleReferralResponse(String responses) {
        CommonResponse responseModel = new Gson().fromJson(responses, CommonResponse.class);
        int code = AppUtils.checkErrorCode(getActivity(), responseModel.getStatusCode());
        if (code == 1) {
            return;
        } else if (!responseModel.isActiveUser()) {
            AppUtils.showMessage(getActivity(), responseModel.getMessage());
            logoutUser();
            return;
        } else if (!responseModel.isSuccess()) {
            AppUtils.showMessage(getActivity(), responseModel.getMessage());
        } else {
            btnEnterCode.setVisibility(View.GONE);
            AppUtils.showMessage(getActivity(), responseModel.getMessage());
        }
    }

    @OnClick(R.id.btnEnterCode)
    public void addReferralCode() {
        showReferralDialog();
    }

    /**
     * Each tap builds a new dialog. The title bar is removed and the window background made
     * transparent, so only the layout's own content is drawn.
     */
    private void showReferralDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_referal_alert);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final EditText referralInput = dialog.findViewById(R.id.edtReferralCode);
        AppCompatButton btnSubmit = dialog.findViewById(R.id.btnSubmit);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        // Close only dismisses; nothing is sent.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty: the alert shows and the dialog stays
                // open. Otherwise the dialog closes before the network check, so an offline submit
                // drops the typed code and the user must reopen the dialog.
                if (referralInput.getText().toString().trim().equals("")) {
                    AppUtils.showMessage(getActivity(), getResources().getString(R.string.alert_while_referel_empty));
                } else {
                    dialog.dismiss();
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        submitReferralCode(referralInput.getText().toString().trim());
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Copies the trimmed text tvReferralCode holds at that moment, so before the invite data
     * arrives it copies whatever the view already shows.
     */
    @OnClick(R.id.llRefereal)
    void clickToCopy() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("referral_code", tvReferralCode.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showSuccessToast(getActivity(), getResources().getString(R.string.referal_copy_msg));
    }

    @OnClick(R.id.btnShareCode)
    void shareReferralCode() {
    }

    /**
     * This request uses the view loader over the scroll view rather than showProgress. onFailure
     * and onSuccess hide both.
     */
    private void fetchInviteData() {
        showViewLoader(getActivity(), scrBar, 2);
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AppUtils.preferences.getString("userId", "") + "");
        ApiClient.request(getActivity(), ApiUrls.userReferralCodeUrl, params, inviteCodeTag, this);
    }

    @Override
    public void onFailure(String response, String tag) {
        // Both loaders are hidden whichever request this reply belongs to. A tag matching neither
        // branch does nothing more.
        hideProgress();
        hideViewLoader();
        if (tag.equals(inviteCodeTag)) {
            // Bad JSON or a null field in the reply is printed in the catch, and the views stay as
            // the handler left them.
            try {
                handleInviteResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (tag.equals("REFERRAL_REQUEST_TAG")) {
            try {
                handleReferralResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.imgMap)
    void redirectToMapScreen() {
        HomeActivity activity = ((HomeActivity) getActivity());
        activity.hideBookingBanner();
        HomeTabFragment fragment = new HomeTabFragment();
        fragment.setHomeActivity(homeActivity);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // popBackStack only queues a pop, so the loop condition reads the same count on every pass
        // and queues one pop per entry.
        for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); ++i) {
            getFragmentManager().popBackStack();
        }
        // Committed without addToBackStack, so this replacement is not recorded on the fragment
        // back stack.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
}

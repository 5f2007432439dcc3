/*
 * Shows the signed-in user's memberships in a list, fetching them each time the screen resumes and
 * on pull-to-refresh. loadMemberships checks connectivity first. When offline, it shows a looping
 * no-internet animation and a toast. When online, it shows skeleton placeholders and sends a
 * request whose URL is the membership list URL followed by the stored userId. Replies carrying
 * this screen's tag are parsed in onFailure: an invalid session clears stored data and restarts at
 * sign-in, otherwise the list or an empty-state message is shown. init must run before any load
 * because it creates the session manager and the layout manager.
 */
package com.solrevan.membership.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;
import app.ui.BaseSkeletonActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import model.Membership;
import model.MembershipResponse;

import com.airbnb.lottie.LottieAnimationView;
import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SignInActivity;

import id.AppUtils;
import id.SessionManager;
import id.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import adapter.MyMembershipAdapter;

public class MyMemberShipActivity extends BaseSkeletonActivity implements ApiResponseListener {

    @BindView(R.id.tvCenterTitle)
    TextView tvCenterTitle;
    @BindView(R.id.rcvMyMembershipList)
    RecyclerView rcvMyMembershipList;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;
    @BindView(R.id.txtBack)
    TextView txtBack;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lavNoInternet)
    LottieAnimationView lavNoInternet;
    @BindView(R.id.rlNoInternet)
    RelativeLayout rlNoInternet;
    LinearLayoutManager layoutManager;
    /**
     * onFailure compares against this tag and ignores responses carrying any other tag.
     */
    String requestTag = "TAG_MY_MEMBERSHIP";
    /**
     * Replaced with a new adapter on every successful response rather than updated in place.
     */
    MyMembershipAdapter membershipAdapter = null;
    /**
     * Cleared at the start of each response, then replaced by the list object the response
     * returns.
     */
    List<Membership> membershipList = new ArrayList<>();
    private SessionManager sessionManager;
    HomeActivity homeActivity = new HomeActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_membership);
        ButterKnife.bind(this);
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Loading here fetches the list when the screen is first shown and again each time the user
     * returns to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadMemberships();
    }

    private void loadMemberships() {
        if (AppUtils.isNetworkAvailable(this)) {
            hideNoInternet();
            requestMemberships();
        } else {
            showNoInternet();
            ToastUtils.showToast(MyMemberShipActivity.this, getString(R.string.please_check_internet));
        }
    }

    private void requestMemberships() {
        // Placeholders cover the list until stopSkeleton runs when the tagged response arrives.
        showSkeleton(this, rcvMyMembershipList, 2);
        // The stored userId is appended to the URL as is, with no encoding.
        String userId = AppUtils.preferences.getString("userId", "");
        // The tag lets this listener tell replies to this request apart from others it may
        // receive.
        ApiClient.sendRequest(this, ApiUrls.myMembershipListUrl + userId, requestTag, this);
    }


    @Override
    public void onSuccess(final String responseString, final String reqTag) {

    }

    @Override
    public void onFailure(final String responseString, final String reqTag) {
        if (reqTag.equals(requestTag)) {
            // stopSkeleton runs first, so the placeholders are removed even if parsing the body
            // then throws; exceptions are only printed.
            try {
                stopSkeleton();
                handleMembershipResponse(responseString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the session and every shared preference. CLEAR_TASK with NEW_TASK discards the
     * current back stack, so the user cannot navigate back into signed-in screens.
     */
    private void logout() {
        sessionManager.clearSession();
        AppUtils.editor.clear();
        AppUtils.editor.commit();
        startActivity(new Intent(MyMemberShipActivity.this, SignInActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    private void showNoInternet() {
        playNoInternetAnimation();
    }

    /**
     * The null check and isAnimating guard let this run safely when the animation was never
     * started, as on a first online load.
     */
    private void hideNoInternet() {
        rlNoInternet.setVisibility(View.GONE);
        if (lavNoInternet != null) {
            if (lavNoInternet.isAnimating()) {
                lavNoInternet.cancelAnimation();
            }
        }
    }

    private void handleMembershipResponse(String response) {
        membershipList.clear();
        MembershipResponse membershipResponse = new Gson().fromJson(response,
                MembershipResponse.class);
        // When checkStatus returns 1 for the response status, handling stops here and nothing else
        // is shown.
        if (AppUtils.checkStatus(this, membershipResponse.getStatus()) == 1)
            return;

        // Session validity is checked before the success flag, so an expired session logs out
        // regardless of the other fields.
        if (!membershipResponse.isSessionValid()) {
            AppUtils.showMessage(MyMemberShipActivity.this, membershipResponse.getMessage());
            logout();
        } else if (!membershipResponse.isSuccess()) {
            AppUtils.showMessage(MyMemberShipActivity.this, membershipResponse.getMessage());
        } else {
            membershipList = membershipResponse.getData();
            showMemberships();
        }
    }

    private void showMemberships() {
        membershipAdapter = new MyMembershipAdapter(MyMemberShipActivity.this, membershipList);
        rcvMyMembershipList.setAdapter(membershipAdapter);

        // An empty list hides the RecyclerView and shows tvNoRecord instead.
        if (membershipList.size() > 0) {
            rcvMyMembershipList.setVisibility(View.VISIBLE);
            tvNoRecord.setVisibility(View.GONE);
        } else {
            rcvMyMembershipList.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The animation asset is set again on every call, so repeated offline attempts restart it from
     * the asset.
     */
    private void playNoInternetAnimation() {
        rlNoInternet.setVisibility(View.VISIBLE);
        lavNoInternet.setAnimation("no_internet_connection.json");
        lavNoInternet.playAnimation();
        // loop the animation indefinitely
        lavNoInternet.setRepeatCount(ValueAnimator.INFINITE);
    }

    @OnClick(R.id.txtBack)
    public void onBackClick() {
        onBackPressed();
    }

    private void init() {
        tvCenterTitle.setText(getResources().getString(R.string.string_profile_my_mebership));

        sessionManager = new SessionManager(MyMemberShipActivity.this);
        layoutManager = new LinearLayoutManager(MyMemberShipActivity.this);
        rcvMyMembershipList.setLayoutManager(layoutManager);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull indicator is hidden at once because loadMemberships shows its own
                // skeleton or no-internet view.
                swipeRefreshLayout.setRefreshing(false);
                loadMemberships();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Retry reruns the connectivity check, so while still offline it replays the animation and the
     * toast.
     */
    @OnClick(R.id.tvRetryInternet)
    public void ShowInternetDialog() {
        loadMemberships();
    }

    /**
     * Does the same as hideNoInternet: hides the overlay and stops the animation only if it is
     * running.
     */
    @OnClick(R.id.tvCancelInternet)
    public void hideInternetDialog() {
        rlNoInternet.setVisibility(View.GONE);
        if (lavNoInternet != null) {
            if (lavNoInternet.isAnimating()) {
                lavNoInternet.cancelAnimation();
            }
        }
    }
}

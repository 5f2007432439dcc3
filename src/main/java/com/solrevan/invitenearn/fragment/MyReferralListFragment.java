/*
 * Shows the user's referral history. Each onResume and each swipe-to-refresh posts the stored user
 * id to the referral-earnings endpoint when a network is available, under a tag that onFailure
 * matches. The reply is parsed into a ReferralListResponse. An inactive user is logged out, and an
 * unsuccessful reply swaps the list for the no-record text. Otherwise the first referral detail
 * fills a single summary card, and the member list feeds a new ReferralMemberAdapter. The map icon
 * clears the fragment back stack and shows the home tab.
 */
package com.solrevan.invitenearn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseSkeletonFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;
import com.solrevan.authentication.home.HomeActivity;
import com.solrevan.authentication.login.view.activity.SignInActivity;
import com.squareup.picasso.Picasso;

import id.AppUtils;
import id.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.google.gson.Gson;

import od.ReferralMemberAdapter;

import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.ApiUrls;

import qd.ReferralDetail;
import qd.ReferralListResponse;
import qd.ReferralMember;

import app.hometab.HomeTabFragment;

public class MyReferralListFragment extends BaseSkeletonFragment implements ApiResponseListener {

    View rootView;
    @BindView(R.id.rcvMyMembershipList)
    RecyclerView rcvMyMembershipList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvNoRecord)
    TextView tvNoRecord;
    @BindView(R.id.tvTitleROne)
    TextView tvTitleROne;
    @BindView(R.id.tvDateROne)
    TextView tvDateROne;
    @BindView(R.id.tvRStatus)
    TextView tvRStatus;
    @BindView(R.id.rlReferOne)
    RelativeLayout rlReferOne;

    String membershipTag = "TAG_MY_MEMBERSHIP";
    /**
     * Rebuilt by setupAdapter on every successful reply.
     */
    ReferralMemberAdapter adapter = null;
    /**
     * Both lists are emptied at the start of each reply, then replaced by the lists from the
     * parsed response.
     */
    List<ReferralMember> referralMembers = new ArrayList<>();
    List<ReferralDetail> referralList = new ArrayList<>();
    Picasso imageLoader;
    LinearLayoutManager layoutManager;
    /**
     * Created in setupRecyclerView; logoutUser calls clearSession on it.
     */
    private SessionManager sessionManager;
    HomeActivity homeActivity = new HomeActivity();

    private void refreshReferrals() {
        // Offline, a toast appears and the list keeps whatever it last showed.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            fetchReferrals();
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchReferrals() {
        // The progress shown here is hidden by whichever of onSuccess or onFailure is called.
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", AppUtils.preferences.getString("userId", "") + "");
        ApiClient.request(getActivity(), ApiUrls.referralEarningsUrl, params, "REFERRAL_REQUEST_TAG", this);
    }

    /**
     * Clears the session and all stored preferences with a synchronous commit. It then starts
     * sign-in as the root of a new task and finishes the host activity.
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
        rootView = inflater.inflate(R.layout.my_referral_list_fragment, container, false);
        // Binding must come before setupRecyclerView, which uses rcvMyMembershipList and
        // swipeRefreshLayout.
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        imageLoader = Picasso.get();
        sessionManager = new SessionManager(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        rcvMyMembershipList.setLayoutManager(layoutManager);
        // The swipe spinner is stopped at once. Progress is then shown through showProgress in
        // fetchReferrals.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                refreshReferrals();
            }
        });
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    @Override
    public void onSuccess(String responses, String tag) {
        // No parsing on this path, so the list is left as it was.
        hideProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after onCreateView, so returning to this
        // screen reloads the list.
        refreshReferrals();
    }

    private void handleReferralResponse(String responses) {
        // Emptied before parsing, so a reply that fails to parse leaves both lists empty.
        referralMembers.clear();
        referralList.clear();
        ReferralListResponse responseModel = new Gson().fromJson(responses, ReferralListResponse.class);
        // The active-user check comes first, and this screen logs out without showing a message.
        if (!responseModel.isActiveUser()) {
            logoutUser();
            return;
        } else if (!responseModel.isSuccess()) {
            // An unsuccessful reply leaves rlReferOne in whatever state it had.
            rcvMyMembershipList.setVisibility(View.GONE);
            tvNoRecord.setVisibility(View.VISIBLE);
            return;
        } else {
            // The lists are replaced by the response's lists. A null list throws at size(), and
            // onFailure catches it.
            referralList = responseModel.getReferralDetails();
            referralMembers = responseModel.getReferralMembers();

            // for one referrel
            if (referralList.size() > 0) {
                rlReferOne.setVisibility(View.VISIBLE);
                // Every "Code:" in the title is removed, and the code is added back in bold on a
                // new line. Title "Invite Code:" with code "AB12" gives "Invite <br>Code:<b>
                // AB12</b> ". Only the first detail is shown.
                String oneReferel = referralList.get(0).getTitle().replace("Code:", "") + "<br>" + "Code:<b> " + referralList.get(0).getCode() + "</b> ";
                tvTitleROne.setText(Html.fromHtml(oneReferel));
                tvDateROne.setText("Date: " + referralList.get(0).getDate());
                tvRStatus.setText("Status: " + referralList.get(0).getStatus());
            } else {
                rlReferOne.setVisibility(View.GONE);
            }

            // A new adapter is set even when the member list is empty.
            setupAdapter();

            // Members present: list shown, no-record hidden. Details but no members: list hidden
            // and tvNoRecord left unchanged, so one detail and zero members shows only the card.
            // Neither: no-record shown.
            if (referralList.size() > 0 || referralMembers.size() > 0) {
                if (referralMembers.size() > 0) {
                    rcvMyMembershipList.setVisibility(View.VISIBLE);
                    tvNoRecord.setVisibility(View.GONE);
                } else {
                    rcvMyMembershipList.setVisibility(View.GONE);
                }
            } else {
                rcvMyMembershipList.setVisibility(View.GONE);
                tvNoRecord.setVisibility(View.VISIBLE);
            }

        }
    }

    private void setupAdapter() {
        adapter = new ReferralMemberAdapter(getActivity(), referralMembers);
        rcvMyMembershipList.setAdapter(adapter);
    }

    @Override
    public void onFailure(String response, String tag) {
        hideProgress();
        // Other tags are ignored. A parse error or null field is printed, and the views stay as
        // the handler left them.
        if (tag.equals("REFERRAL_REQUEST_TAG")) {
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
        // This passes the freshly cast host rather than the homeActivity field.
        fragment.setHomeActivity(activity);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // popBackStack only queues a pop, so the loop condition sees the same count throughout and
        // queues one pop per entry. The home tab is then committed without being added to the back
        // stack.
        for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); ++i) {
            getFragmentManager().popBackStack();
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
}

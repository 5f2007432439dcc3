/*
 * Lists membership plans for one partner and takes the user from picking a plan to the buy-now
 * screen. The partner id and location come from the launching intent. The plan list is fetched by
 * POST and drawn through PlanListAdapter, with an empty-state text when no plans come back.
 * Selecting a plan runs up to three steps in order: create a customer id if none is stored, fetch
 * a payment token if none is stored, then open BuyNowSelectCardToBuyActivity with the plan id.
 * Replies for this screen's three request tags are parsed in onFailure, and a reply marked as an
 * invalid session signs the user out.
 */
package com.solrevan.membership.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import app.api.RequestTags
import app.ui.BaseSkeletonActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import plans.PlanListResponse
import plans.PlanModel
import com.solrevan.R
import com.solrevan.authentication.login.view.activity.SignInActivity
import com.solrevan.authentication.model.common.CommonResponse
import id.AppUtils
import id.SessionManager
import com.google.gson.Gson
import prefs.PreferenceHelper
import adapter.PlanListAdapter

class PlanListActivity : BaseSkeletonActivity(), ApiResponseListener {
    @BindView(R.id.tvCenterTitle) lateinit var tvCenterTitle: TextView
    @BindView(R.id.tvNoCards) lateinit var tvNoCards: TextView
    @BindView(R.id.txtBack) lateinit var txtBack: TextView
    @BindView(R.id.rcvPlanList) lateinit var rcvPlanList: RecyclerView
    @BindView(R.id.swipeRefreshLayout) lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var session: SessionManager

    /**
     * Both stay empty strings unless the launching intent carries the matching extra.
     */
    private var partnerId: String? = ""
    private var location: String? = ""
    /**
     * Holds the plan chosen in selectPlan so the asynchronous customer and token callbacks can
     * still open the buy screen for it.
     */
    private var planId: String = ""
    /**
     * Replaced on each successful list reply; showPlanList builds its adapter from whatever this
     * holds.
     */
    private var planList: MutableList<PlanModel> = ArrayList()

    private val memPlanTag = "TAG_MEM_PLAN"
    private val createCustomerTag = "CREATE_CUSTOMER_ID_TAG"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_list)
        ButterKnife.bind(this)
        init()
        // The extras are read after init(), and the title shows location, which stays empty when
        // that extra is missing.
        if (intent.hasExtra("partnerID")) partnerId =
            intent.getStringExtra("partnerID")
        if (intent.hasExtra("location")) location =
            intent.getStringExtra("location")
        tvCenterTitle.text = location
        loadPlansIfOnline()
        swipeRefreshLayout.setOnRefreshListener { refreshPlans() }
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light)
    }

    private fun refreshPlans() {
        // The pull-to-refresh spinner is hidden at once; the skeleton shown in requestPlanList
        // gives the loading feedback instead.
        swipeRefreshLayout.isRefreshing = false
        loadPlansIfOnline()
    }

    private fun loadPlansIfOnline() {
        // When offline, nothing is requested and the current list stays on screen behind an alert.
        if (AppUtils.isInternetAvailable(this)) {
            requestPlanList()
        } else {
            AppUtils.showAlert(this,
                getString(R.string.please_check_internet))
        }
    }

    /**
     * Clears the session and every shared-preference entry, including the stored customer id. The
     * three flags start sign-in in a fresh task, so Back cannot return to this screen.
     */
    private fun logout() {
        session.clearSession()
        AppUtils.editor.clear()
        AppUtils.editor.commit()
        val nextActivity = Intent(this,
            SignInActivity::class.java)
        nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        nextActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(nextActivity)
        finish()
    }

    /**
     * Only shows the raw response text; the parsed handling for this screen's requests runs in
     * onFailure.
     */
    override fun onSuccess(response: String, TAG: String) {
        try {
            dismissLoadingDialog(this)
            AppUtils.showAlert(this, response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches by request tag, and any other tag is ignored; each branch dismisses the loading
     * dialog before parsing.
     */
    override fun onFailure(responce: String, TAG: String) {
        when (TAG) {
            memPlanTag -> {
                try {
                    dismissLoadingDialog(this)
                    handlePlanListResponse(responce)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            createCustomerTag -> {
                try {
                    dismissLoadingDialog(this)
                    handleCustomerResponse(responce)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            RequestTags.paymentTokenApiName -> {
                dismissLoadingDialog(this)
                val commonResponse = Gson().fromJson(responce,
                    CommonResponse::class.java)
                // Storing the token lets later selections skip the token request; the buy screen
                // then opens for the plan saved in selectPlan.
                PreferenceHelper.putString("LOGIN_USER_PAYMENT_TOKEN",
                    commonResponse.paymentToken)
                openBuyNowScreen(planId)
            }
        }
    }

    /**
     * For a first purchase the chain runs createCustomer, then handleCustomerResponse, then
     * proceedToPayment, then possibly requestPaymentToken, and finally openBuyNowScreen. A
     * non-empty stored customer_id skips straight to proceedToPayment.
     */
    fun selectPlan(passPlanID: String) {
        planId = passPlanID
        if (AppUtils.preferences.getString("customer_id",
                "") == "") {
            createCustomer()
        } else {
            proceedToPayment(passPlanID)
        }
    }

    private fun createCustomer() {
        showLoadingDialog(this)
        val userId = AppUtils.preferences.getString("userId",
            "")
        val params = HashMap<String, String>()
        // The "" + prefix turns the nullable preference value into a non-null String for the
        // parameter map.
        params["user_id"] = "" + userId
        ApiClient.postRequest(this,
            ApiUrls.createCustomerUrl,
            params,
            createCustomerTag,
            this)
    }

    private fun requestPaymentToken() {
        try {
            // A failure to refresh the device id is only logged, and the token request is still
            // sent.
            AppUtils.deviceId = AppUtils.getDeviceId(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showLoadingDialog(this)
        ApiClient.getRequest(this,
            ApiUrls.createClientTokenUrl,
            RequestTags.paymentTokenApiName,
            this)
    }

    private fun handleCustomerResponse(response: String) {
        val model = Gson().fromJson(response,
            CommonResponse::class.java)
        // When checkResponseCode returns 1, handling stops here, before the session and success
        // checks.
        if (AppUtils.checkResponseCode(this,
                model.statusCode) == 1) return
        if (!model.isValidSession) {
            AppUtils.showAlert(this, model.getMessage())
            logout()
            return
        }
        if (model.isSuccess) {
            // Once customer_id is saved, later selectPlan calls skip customer creation until
            // logout clears the preferences.
            AppUtils.editor.putString("customer_id",
                "" + model.customerId)
            AppUtils.editor.commit()
            proceedToPayment(planId)
        } else {
            AppUtils.showAlert(this, model.getMessage())
        }
    }

    private fun handlePlanListResponse(response: String) {
        val model = Gson().fromJson(response,
            PlanListResponse::class.java)
        if (AppUtils.checkResponseCode(this,
                model.statusCode) == 1) return
        if (!model.isValidSession) {
            AppUtils.showAlert(this, model.getMessage())
            logout()
            return
        }
        if (model.isSuccess) {
            // Clearing first empties the old list object before the field is pointed at the newly
            // parsed one.
            planList.clear()
            planList = model.getPlanList()
            showPlanList()
        } else {
            AppUtils.showAlert(this, model.getMessage())
        }
    }

    private fun requestPlanList() {
        // The skeleton over the RecyclerView serves as the loading indicator while the list
        // request runs; no loading dialog is shown.
        showSkeleton(this, rcvPlanList, 2)
        try {
            val params = HashMap<String, String>()
            params["user_id"] = "" + AppUtils.preferences.getString("userId",
                "")
            params["partner_id"] = "" + partnerId
            if (applicationContext != null) {
                ApiClient.postRequest(this,
                    ApiUrls.partnerPlanListUrl,
                    params,
                    memPlanTag,
                    this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun proceedToPayment(planId: String) {
        // A stored non-empty payment token skips the token request; otherwise openBuyNowScreen
        // runs later, from the token callback.
        if (PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN",
                "") == "") {
            requestPaymentToken()
        } else {
            openBuyNowScreen(planId)
        }
    }

    private fun openBuyNowScreen(planId: String) {
        val intent = Intent(this,
            BuyNowSelectCardToBuyActivity::class.java)
        intent.putExtra("planId", planId)
        startActivity(intent)
    }


    private fun showPlanList() {
        // A new adapter is set on each reply. An empty list hides the RecyclerView and shows
        // tvNoCards instead.
        val adapter = PlanListAdapter(this, planList)
        rcvPlanList.setAdapter(adapter)
        if (planList.size > 0) {
            rcvPlanList.setVisibility(View.VISIBLE)
            tvNoCards.setVisibility(View.GONE)
        } else {
            rcvPlanList.setVisibility(View.GONE)
            tvNoCards.setVisibility(View.VISIBLE)
        }
    }

    private fun init() {
        // Runs from onCreate right after ButterKnife.bind, because it needs rcvPlanList to be
        // bound.
        layoutManager = LinearLayoutManager(this)
        session = SessionManager(this)
        rcvPlanList.setLayoutManager(layoutManager)
    }

    @OnClick
    fun onBackClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

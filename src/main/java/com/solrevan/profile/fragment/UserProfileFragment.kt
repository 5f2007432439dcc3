/*
 * Shows the signed-in user's profile screen, loads the profile from the server, caches its fields
 * in preferences and shows or hides menu rows to match the account type. Server replies for the
 * profile, logout and payment-token requests are routed by tag in onFailure, while onSuccess only
 * hides the loaders and toasts the raw text. isSocial and isAffiliated are written by the profile
 * handler and then read by updateSectionVisibility. The shared ToastUtils.profileChanged flag
 * decides whether onResume fetches the profile again. setHomeActivity should run before the view
 * is created, because setup, logout and the payment screen all go through parentActivity.
 */
package com.solrevan.profile.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseSkeletonFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.solrevan.authentication.model.common.CommonResponse
import com.solrevan.profile.activity.AffilatedGeofenceActivity
import com.solrevan.profile.activity.PaymentInformationActivity

import id.AppUtils
import id.SessionManager
import id.ToastUtils

import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import app.api.RequestTags
import app.model.ProfileResponse

import com.google.gson.Gson

import prefs.PreferenceHelper

/**
 * Passes itself as the listener for every request it makes, so the callbacks tell requests apart
 * by the tag string sent with each one.
 */
class UserProfileFragment : BaseSkeletonFragment(), ApiResponseListener {
    /**
     * ButterKnife fills these view fields in onCreateView, and they stay null until then.
     */
    @BindView(R.id.llMyMemberShip)
    @JvmField
    var llMyMemberShip: LinearLayout? = null
    @BindView(R.id.llSavedCards)
    @JvmField
    var llSavedCards: LinearLayout? = null
    @BindView(R.id.llChangePassword)
    @JvmField
    var llChangePassword: LinearLayout? = null
    @BindView(R.id.llClosedKoloni)
    @JvmField
    var llClosedKoloni: LinearLayout? = null

    @BindView(R.id.scrBar)
    @JvmField
    var scrBar: ScrollView? = null
    @BindView(R.id.nestedScr)
    @JvmField
    var nestedScr: NestedScrollView? = null
    @BindView(R.id.llP2)
    @JvmField
    var llP2: LinearLayout? = null
    @BindView(R.id.rcvProfileInfo)
    @JvmField
    var rcvProfileInfo: RecyclerView? = null
    private val items = ArrayList<Any>()

    /**
     * Set only through setHomeActivity and null until that call.
     */
    private var parentActivity: HomeActivity? = null

    // Indicates social login flag in string format
    // where 1=social login 0=Normal app login
    private var isSocial = ""
    /**
     * "1" marks an affiliated user. It stays "0" until a profile reply overwrites it.
     */
    private var isAffiliated: String = "0"


    private var rootView: View? = null
    private var sessionManager: SessionManager? = null


    /**
     * The tags sent with the profile and logout requests and matched again in onFailure. The
     * payment request uses RequestTags.paymentTokenApiName instead.
     */
    private val viewProfileTag = "VIEW_PROFILE_TAG"
    private val logoutTag = "TAG_LOGOUT_REQUEST"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_profile, container, false)
        // Binding must come before setupView, which reads rcvProfileInfo through "!!".
        ButterKnife.bind(this, rootView!!)
        setupView()
        return rootView
    }

    private fun setupView() {
        try {
            // Throws if parentActivity was never set. The exception is printed and setup carries
            // on.
            parentActivity!!.updateToolbar()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        sessionManager = SessionManager(activity)
        // Lays out the profile list in two columns.
        rcvProfileInfo!!.layoutManager = GridLayoutManager(activity, 2)
        // A new view fetches the profile anyway, so a change flagged before needs no second fetch.
        ToastUtils.profileChanged = false
        // When offline, only a toast is shown. No later retry happens unless profileChanged is set
        // before the next onResume.
        if (AppUtils.isNetworkAvailable(activity)) {
            //call api to get profile details
            fetchUserProfile()
        } else {
            ToastUtils.showToast(
                activity,
                resources.getString(R.string.please_check_internet)
            )
        }

    }

    private fun fetchUserProfile() {
        // The skeleton loader on scrBar stays up until a callback calls hideViewLoader.
        showViewLoader(activity, scrBar, 1)
        // A missing userId gives "", so the request goes to profileDetailsUrl with nothing
        // appended.
        val userId = AppUtils.preferences.getString("userId", "")
        ApiClient.request(
            activity, ApiUrls.profileDetailsUrl + userId,
            viewProfileTag, this
        )
    }

    override fun onResume() {
        super.onResume()
        if (ToastUtils.profileChanged) {
            // The flag is cleared before the network check, so one change causes at most one
            // refetch, even when that attempt is skipped for being offline.
            ToastUtils.profileChanged = false
            if (AppUtils.isNetworkAvailable(activity)) {
                //call api to get profile details
                fetchUserProfile()
            } else {
                ToastUtils.showToast(
                    activity,
                    resources.getString(R.string.please_check_internet)
                )
            }
        }
    }

    fun setHomeActivity(homeActivity: HomeActivity?) {
        parentActivity = homeActivity
    }

    /**
     * Runs the same way for every tag: it hides both loaders and shows the raw response text.
     */
    override fun onSuccess(response: String, tag: String) {
        hideProgress()
        hideViewLoader()
        ToastUtils.showToast(parentActivity, response)
    }

    override fun onFailure(responce: String, tag: String) {
        if (tag == viewProfileTag) {
            try {
                // The loaders are hidden before parsing, so they are gone even if parsing throws
                // into the catch below.
                hideViewLoader()
                hideProgress()
                handleProfileResponse(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag == logoutTag) {
            try {
                handleLogoutResponse(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag == RequestTags.paymentTokenApiName) {
            hideProgress()
            val commonResponse =
                Gson().fromJson(responce, CommonResponse::class.java)
            // Caches the token so later Saved Cards taps open the payment screen without a new
            // request.
            PreferenceHelper.putString(
                "LOGIN_USER_PAYMENT_TOKEN",
                commonResponse.clientToken
            )
            openPaymentInfo()
        }
    }

    private fun handleLogoutResponse(response: String) {
        hideProgress()
        val commonResponse =
            Gson().fromJson(response, CommonResponse::class.java)
        // A result of 1 from checkForceUpdate stops all further handling. Any other value lets the
        // checks below run.
        if (AppUtils.checkForceUpdate(
                activity,
                commonResponse.forceToUpdate
            ) == 1
        ) {
            return
        }
        // An inactive account shows the server message, clears the session and goes to login.
        if (!commonResponse.isActive) {
            ToastUtils.showToast(activity, commonResponse.message)
            endSession()
            return
        }
        // A false flag only shows the message. The user stays signed in.
        if (!commonResponse.isFlag) {
            ToastUtils.showToast(activity, commonResponse.message)
        }
    }

    private fun endSession() {
        // The session is cleared before navigating, and navigation goes through parentActivity.
        sessionManager!!.clearSession()
        ToastUtils.navigateToLogin(parentActivity)
    }

    private fun handleProfileResponse(response: String) {
        val profileResponse =
            Gson().fromJson(response, ProfileResponse::class.java)

        if (AppUtils.checkForceUpdate(
                activity,
                profileResponse.forceToUpdate
            ) == 1
        ) {
            return
        }
        if (!profileResponse.isActive) {
            AppUtils.showMessage(activity, profileResponse.message)
            endSession()
            return
        }

        // On a false flag, caching and updateSectionVisibility are skipped, so the rows keep their
        // layout defaults.
        if (!profileResponse.isFlag()) {
            AppUtils.showMessage(activity, profileResponse.message)
            return
        }

        // Every entry is written in turn and committed at once, so with several entries the last
        // one's values remain in preferences, isSocial and isAffiliated.
        if (profileResponse.userDetails.size > 0) {
            for (i in 0 until profileResponse.userDetails.size) {
                isSocial = profileResponse.userDetails[i].isSocial
                isAffiliated = profileResponse.userDetails[i].isAffiliatedUser

                AppUtils.editor.putString(
                    "first_name",
                    profileResponse.userDetails[i].firstName + ""
                )
                AppUtils.editor.putString(
                    "last_name",
                    profileResponse.userDetails[i].lastName + ""
                )
                AppUtils.editor.putString(
                    "profile_image",
                    profileResponse.userDetails[i].profileImage + ""
                )
                AppUtils.editor.putString(
                    "is_mobile_verified",
                    profileResponse.userDetails[i].isMobileVerified + ""
                )
                AppUtils.editor.putString(
                    "user_mobile",
                    profileResponse.userDetails[i].mobileNumber + ""
                )
                AppUtils.editor.putString(
                    "login_user_gender",
                    profileResponse.userDetails[i].gender + ""
                )
                AppUtils.editor.putString(
                    "email_id",
                    profileResponse.userDetails[i].email + ""
                )
                AppUtils.editor.commit()
            }
        }
        // Set even when userDetails is empty.
        ToastUtils.profileLoaded = true

        updateSectionVisibility()
        try {
            // Indexing [0] throws on an empty list, and a null parentActivity throws too. Both are
            // caught and printed.
            parentActivity!!.setUserDetails(profileResponse.userDetails[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun openChangePassword() {
    }

    private fun openGeofenceScreen() {
        startActivity(Intent(activity, AffilatedGeofenceActivity::class.java))
    }

    private fun openPaymentInfo() {
        val openPaymentInfoIntent =
            Intent(parentActivity, PaymentInformationActivity::class.java)
        // Tells the payment screen the profile is complete. The flag is always true here.
        openPaymentInfoIntent.putExtra(
            "profile_completed",
            true
        )
        startActivity(openPaymentInfoIntent)
    }

    @OnClick
    fun callMembershipListEvent() {
        ToastUtils.showToast(parentActivity, resources.getString(R.string.coming_soon))
    }

    @OnClick
    fun callChangePasswordEvent() {
        openChangePassword()
    }

    @OnClick
    fun callSavedCardListEvent() {
        onSavedCardsClicked()
    }

    private fun onSavedCardsClicked() {
        // A non-empty cached token opens the payment screen at once. Otherwise a token is
        // requested, and the payment branch of onFailure stores it and opens the screen.
        val paymentToken =
            PreferenceHelper.getString("LOGIN_USER_PAYMENT_TOKEN", "")
        if (paymentToken.length > 0) {
            openPaymentInfo()
        } else {
            fetchPaymentToken()
        }
    }

    /**
     * Fetch payment token from backend
     */
    private fun fetchPaymentToken() {
        try {
            // If creating the dialog throws, showProgress still runs with whatever dialog AppUtils
            // already holds.
            AppUtils.progressDialog =
                AppUtils.createProgressDialog(parentActivity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showProgress()
        ApiClient.request(
            parentActivity,
            ApiUrls.createClientTokenUrl,
            RequestTags.paymentTokenApiName,
            this
        )
    }


    @OnClick
    fun callClosedKoloniEvent() {
        openGeofenceScreen()
    }

    @OnClick
    fun logOutApp() {
        // show logout alert
        hideKeyboard()
        showLogoutDialog()
    }

    private fun showLogoutDialog() {
        // Throws if the fragment is no longer attached to an activity.
        val dialog = Dialog(activity!!)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_email_alert)
        val window: Window = dialog.getWindow()!!
        window.setBackgroundDrawableResource(android.R.color.transparent)

        val title = dialog.findViewById(R.id.tvTitle) as TextView
        val desc = dialog.findViewById(R.id.tvDesc) as TextView
        val cancel =
            dialog.findViewById(R.id.tvCancel) as TextView
        // The dialog layout's tvResend view serves here as the "yes" button for logout.
        val resend =
            dialog.findViewById(R.id.tvResend) as TextView

        title.text = resources.getString(R.string.logout_title)
        desc.text = resources.getString(R.string.are_you_sure_you_want_to_logout)
        cancel.text = resources.getString(R.string.logout_no)
        resend.text = resources.getString(R.string.logout_yes)

        cancel.setOnClickListener { dialog.dismiss() }
        // requestLogout reads the user id before endSessionAfterLogout clears the session. The
        // session is cleared and login opened at once, even with no network, so the logout
        // response may arrive after the screen is gone.
        resend.setOnClickListener {
            dialog.dismiss()
            // call logout API call
            if (AppUtils.isNetworkAvailable(activity)) {
                requestLogout()
            }
            endSessionAfterLogout()
        }
        dialog.show()
    }

    private fun endSessionAfterLogout() {
        endSession()
    }

    private fun requestLogout() {
        // Reads the same stored userId as fetchUserProfile, so it must run before the session is
        // cleared.
        val userId = AppUtils.preferences.getString("userId", "")

        ApiClient.request(
            activity, ApiUrls.logoutUrl + userId,
            logoutTag, this
        )
    }

    /**
     * Picks rows from the two flags; only "1" counts as set. Social and affiliated: change
     * password is hidden and the closed row is stretched with zero margins. Social only: change
     * password and the closed row are both hidden. Affiliated only: both rows are shown and the
     * closed row is left untouched. Neither: the closed row is hidden and change password is
     * stretched. Saved cards is visible in all four cases. For example, isSocial "1" with
     * isAffiliated "0" leaves only saved cards showing.
     */
    private fun updateSectionVisibility() {
        if (isSocial == "1") {
            if (isAffiliated == "1") {
                llSavedCards!!.visibility = View.VISIBLE
                llChangePassword!!.visibility = View.GONE
                val params =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                params.setMargins(0, 0, 0, 0)
                llClosedKoloni!!.layoutParams = params
            } else {
                llSavedCards!!.visibility = View.VISIBLE
                llChangePassword!!.visibility = View.GONE
                llClosedKoloni!!.visibility = View.GONE
            }
        } else {
            if (isAffiliated == "1") {
                llSavedCards!!.visibility = View.VISIBLE
                llChangePassword!!.visibility = View.VISIBLE
            } else {
                llSavedCards!!.visibility = View.VISIBLE
                llChangePassword!!.visibility = View.VISIBLE
                llClosedKoloni!!.visibility = View.GONE
                val params =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                params.setMargins(0, 0, 0, 0)
                llChangePassword!!.layoutParams = params
            }
        }
    }

}

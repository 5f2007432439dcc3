/*
 * Runs the signed-in home screen. onCreate binds the views with ButterKnife, then init sets up the
 * session, drawer and toolbar, asks for permissions, starts location tracking and sends the first
 * profile and payment-token requests. The show* methods swap screens into R.id.fragment_container,
 * driven by the tab click handlers, and each also recolours the tab labels and icons. Network
 * replies come back through ApiResponseListener keyed by tag strings; the handlers parse them with
 * Gson, cache profile data in AppUtils preferences and refresh the header and drawer views. An
 * inactive-account reply leads to signOut, which wipes stored data and restarts at the sign-in
 * screen.
 */
package com.solrevan.authentication.home

import android.Manifest
import android.app.ActivityManager
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.gson.Gson
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import com.linka.linkaapikit.module.helpers.BLEHelpers
import com.solrevan.R
import com.solrevan.authentication.activity.Covid19InstructionActivity
import com.solrevan.authentication.login.view.activity.SignInActivity
import com.solrevan.authentication.model.common.CommonResponse
import com.solrevan.booking.bottomsheet.DialogRideReceipt
import com.solrevan.booking.bottomsheet.DialogRidefeedback
import com.solrevan.booking.fragment.UserRentalsFragment
import com.solrevan.custome.utils.CircleImageView
import com.solrevan.instrucutions.faq.fragment.HelpDetailFragment
import com.solrevan.invitenearn.dialog.DialogShareReferralCode
import com.solrevan.membership.fragment.BuyMembershipFragment
import com.solrevan.profile.activity.EditUserProfileActivity
import com.solrevan.profile.activity.PaymentInformationActivity
import com.solrevan.profile.fragment.SettingFragment
import com.solrevan.profile.fragment.UserProfileFragment
import com.solrevan.reportissue.fragment.ReportFragment
import com.solrevan.service.TrackLocatonForegroundService
import com.skyfishjy.library.RippleBackground

import nl.psdcompany.duonavigationdrawer.views.DuoDrawerLayout
import nl.psdcompany.duonavigationdrawer.views.DuoMenuView

import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import app.api.RequestTags
import app.ui.BaseAuthActivity
import app.hometab.HomeTabFragment
import callbacks.FeedbackNavigator
import callbacks.RideFeedbackListener
import app.model.ProfileResponse
import app.model.UserDetails
import prefs.PreferenceHelper
import booking.BookingFinishResponse
import pd.ReferralDialogListener
import search.SearchListener
import id.AppUtils
import id.PrefKeys
import id.SessionManager
import id.ToastUtils

import java.util.HashMap

/**
 * Hosts every main tab and answers four callback roles: API replies, referral-dialog actions,
 * ride-feedback navigation and submitted feedback. All screen state is kept in this one activity
 * instance.
 */
class HomeActivity : BaseAuthActivity(), ApiResponseListener, ReferralDialogListener, FeedbackNavigator, RideFeedbackListener {

    /**
     * The lateinit views below are filled by ButterKnife.bind in onCreate. Touching any of them
     * before that call throws UninitializedPropertyAccessException, so nothing in init may run
     * earlier.
     */
    @BindView(R.id.imgCenterLogo)
    lateinit var imgCenterLogo: ImageView

    @BindView(R.id.imgDrawer)
    lateinit var imgDrawer: TextView

    @BindView(R.id.tvUSername)
    lateinit var tvUSername: TextView

    @BindView(R.id.profileImage)
    lateinit var profileImage: CircleImageView

    @BindView(R.id.tvCenterTitle)
    lateinit var tvCenterTitle: TextView

    @BindView(R.id.tvCenterTitle1)
    lateinit var tvCenterTitle1: TextView

    @BindView(R.id.toolbarProfile)
    lateinit var toolbarProfile: RelativeLayout

    @BindView(R.id.trVouchersImage)
    lateinit var trVouchersImage: CircleImageView

    @BindView(R.id.tvMileValue)
    lateinit var tvMileValue: TextView

    @BindView(R.id.tvCalroiesValue)
    lateinit var tvCalroiesValue: TextView

    @BindView(R.id.tvRideValue)
    lateinit var tvRideValue: TextView

    @BindView(R.id.tvOwnerName)
    lateinit var tvOwnerName: TextView

    @BindView(R.id.tvOwnerUsername)
    lateinit var tvOwnerUsername: TextView

    @BindView(R.id.tvOwnerBirthDate)
    lateinit var tvOwnerBirthDate: TextView

    @BindView(R.id.tvOwnerEmail)
    lateinit var tvOwnerEmail: TextView

    @BindView(R.id.llEmailVerified)
    lateinit var llEmailVerified: LinearLayout

    @BindView(R.id.tvGiftText)
    lateinit var tvGiftText: TextView

    @BindView(R.id.tvReferralCount)
    lateinit var tvReferralCount: TextView

    @BindView(R.id.rippleAnimation)
    @JvmField
    var rippleAnimation: RippleBackground? = null

    @BindView(R.id.tvCovideTitle)
    lateinit var tvCovideTitle: TextView

    @BindView(R.id.imageCloseSearch)
    lateinit var imageCloseSearch: ImageView

    @BindView(R.id.rlMemberShipSearch)
    lateinit var rlMemberShipSearch: RelativeLayout

    @BindView(R.id.actSearchMembership)
    lateinit var actSearchMembership: AutoCompleteTextView

    @BindView(R.id.rlCovidUpdate)
    lateinit var rlCovidUpdate: RelativeLayout

    @BindView(R.id.llGift)
    lateinit var llGift: RelativeLayout

    @BindView(R.id.rlEditProfile)
    lateinit var rlEditProfile: RelativeLayout

    @BindView(R.id.rlBookingOn)
    lateinit var rlBookingOn: RelativeLayout

    /**
     * Created in init. signOut calls clearSession on it, so signOut must not run before init has
     * reached that line.
     */
    private lateinit var sessionManager: SessionManager
    /**
     * userEmail and isSocial are overwritten for each userDetails entry in handleProfileResponse,
     * so they keep the last entry's values.
     */
    private var userEmail = ""
    private var isSocial = ""
    private val defaultValue = ""
    /**
     * Set to the first profile entry by handleProfileResponse, or by callers of setUserDetails.
     * callEditProfile refuses to open the editor while it is still null.
     */
    private var userDetails: UserDetails? = null
    /**
     * Once true, later profile refreshes in this activity instance skip the referral prompt.
     * onResume also sets it when it shows the prompt itself.
     */
    private var referralDialogShown = false

    /**
     * Each tag travels with its ApiClient request and comes back with the reply. onFailure
     * compares it against these strings to pick the parser.
     */
    private val viewProfileTag = "VIEW_PROFILE_TAG"
    private val logoutRequestTag = "TAG_LOGOUT_REQUEST"
    private val referralRequestTag = "REFERRAL_REQUEST_TAG"
    private val trackLockLogTag = "TRACK_LOCK_LOG_DETAILS_TAG"
    private val submitRatingTag = "TAG_SUBMIT_RATING"
    private val inviteCodeTag = "TAG_INVITE_CODE"


    /**
     * Built in init only after ButterKnife has bound the layout, because its property initializers
     * call findViewById at construction time.
     */
    private lateinit var drawerViews: DrawerViews

    @BindView(R.id.llTabMemberships)
    lateinit var llTabMemberships: LinearLayout

    @BindView(R.id.tvTabIconMemberships)
    lateinit var tvTabIconMemberships: TextView

    @BindView(R.id.tvTabTitleMemberships)
    lateinit var tvTabTitleMemberships: TextView

    @BindView(R.id.llTabHome)
    lateinit var llTabHome: LinearLayout

    @BindView(R.id.tvTabIconHome)
    lateinit var tvTabIconHome: TextView

    @BindView(R.id.tvTabTitleHome)
    lateinit var tvTabTitleHome: TextView

    @BindView(R.id.llTabRides)
    lateinit var llTabRides: LinearLayout

    @BindView(R.id.tvTabIconRides)
    lateinit var tvTabIconRides: TextView

    @BindView(R.id.tvTabTitleRides)
    lateinit var tvTabTitleRides: TextView

    @BindView(R.id.llTabSettings)
    lateinit var llTabSettings: LinearLayout

    @BindView(R.id.tvTabIconSettings)
    lateinit var tvTabIconSettings: TextView

    @BindView(R.id.tvTabTitleSettings)
    lateinit var tvTabTitleSettings: TextView

    @BindView(R.id.llTabRateUs)
    lateinit var llTabRateUs: LinearLayout

    @BindView(R.id.tvTabIconRateUs)
    lateinit var tvTabIconRateUs: TextView

    @BindView(R.id.tvTabTitleRateUs)
    lateinit var tvTabTitleRateUs: TextView

    @BindView(R.id.llTabHelp)
    lateinit var llTabHelp: LinearLayout

    @BindView(R.id.tvTabIconHelp)
    lateinit var tvTabIconHelp: TextView

    @BindView(R.id.tvTabTitleHelp)
    lateinit var tvTabTitleHelp: TextView

    @BindView(R.id.llTabLogout)
    lateinit var llTabLogout: LinearLayout

    @BindView(R.id.tvTabIconLogout)
    lateinit var tvTabIconLogout: TextView

    @BindView(R.id.tvTabTitleLogout)
    lateinit var tvTabTitleLogout: TextView

    /**
     * The referral-code dialog most recently built by showReferralDialog.
     * handleReferralApplyResponse dereferences it with !!, so a referral-apply reply must only
     * arrive after that dialog was created.
     */
    private var dialog: Dialog? = null
    /**
     * Set by the first back press on the home tab and cleared 2000 ms later by resetBackPressed. A
     * second press while it is true exits.
     */
    private var backPressedOnce = false
    private var reportFragment: ReportFragment? = null
    /**
     * closeSearch tells the listener only while this is true.
     */
    private var isSearching = false

    /**
     * Created once in init and reused: fetchInviteCode replies are bound into it, and
     * showReferralShareDialog shows it.
     */
    private lateinit var referralShareDialog: DialogShareReferralCode

    /**
     * closeSearch calls this with !!, so a listener must be registered before searching is active.
     */
    private var searchListener: SearchListener? = null

    fun setSearchListener(listener: SearchListener) {
        searchListener = listener
    }

    fun refreshHeader() {

    }

    /**
     * Clears the search text. When a search is active it first reports the now-empty query so the
     * listener can reset its results. The trim lambda drops every character up to and including
     * space, control characters too.
     */
    @OnClick(R.id.imageCloseSearch)
    fun closeSearch() {
        if (isSearching) {
            actSearchMembership.setText("")
            searchListener!!.onSearch(
                actSearchMembership.text.toString()
                    .trim { it <= ' ' }
            )
        }
        actSearchMembership.setText("")
    }


    /**
     * Asks through TedPermission for location and camera, plus the storage permission that fits
     * the OS level. Granting does nothing further. Any denial shows the permission warning, both
     * as a toast and as TedPermission's denied message.
     */
    private fun requestPermissions() {

        val permissionlistener: PermissionListener = object : PermissionListener {

            override fun onPermissionGranted() {
            }

            override fun onPermissionDenied(deniedPermissions: List<String>) {

                ToastUtils.showError(this@HomeActivity, resources.getString(R.string.permission_warning))

            }

        }

        // API 33 and up ask for READ_MEDIA_IMAGES. Lower levels ask for READ_EXTERNAL_STORAGE and
        // WRITE_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT >= 33) {

            TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.permission_warning))
                .setPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
                .check()

        } else {

            TedPermission.create()
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.permission_warning))
                .setPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .check()

        }

    }

    /**
     * The order matters. sessionManager must exist before signOutIfNeeded can call signOut. drawerViews
     * must exist before setupViews uses its toolbar and showHomeTab closes the drawer.
     * referralShareDialog must exist before an invite-code response arrives.
     */
    private fun init() {

        // The device id is refreshed before any request goes out. fetchPaymentInfo repeats this,
        // and a failure here is only printed so init goes on.
        try {

            AppUtils.deviceId = AppUtils.getDeviceId(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        sessionManager = SessionManager(this)

        referralShareDialog = DialogShareReferralCode(this, this)

        // Re-assigns the launching intent to itself. Every later extra read or removeExtra in this
        // class works on this one object, so removed extras stay removed for the life of the
        // activity.
        setIntent(intent)
        drawerViews = DrawerViews()

        setupViews()

        setTitle("Velora")

        signOutIfNeeded()

        // Ask for bluetooth and start the location tracking service
        startLocationTracking()

        // Fetch the profile
        refreshProfileIfOnline(true)

        // Fetch payment token
        fetchPaymentInfo()

    }

    /**
     * Makes the drawer toolbar the action bar, underlines the COVID link text, decides whether the
     * COVID banner shows, requests permissions and opens the first screen.
     */
    private fun setupViews() {

        setSupportActionBar(drawerViews.getToolbar());

        tvCovideTitle.setPaintFlags(tvCovideTitle.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG);

        // The banner shows only if the launching intent has showCovid set to true and the stored
        // covid_19_flag is "1". Every other combination hides it. Those covid_19_* keys are
        // written by handleProfileResponse, so on this pass they hold whatever the previous
        // profile fetch stored.
        if (intent != null && intent.hasExtra("showCovid")) {

            val showCovid = intent.getBooleanExtra("showCovid", false)

            if (showCovid) {

                if (AppUtils.preferences.getString("covid_19_flag", "0") == "1") {

                    // If covid_19_title was never stored, the title falls back to the
                    // covid_19_update string resource.
                    tvCovideTitle.setText(
                        AppUtils.preferences.getString(
                            "covid_19_title",
                            resources.getString(R.string.covid_19_update)
                        )
                            .toString()
                    );
                    rlCovidUpdate.visibility = View.VISIBLE

                } else {
                    rlCovidUpdate.visibility = View.GONE
                }

            } else {

                rlCovidUpdate.visibility = View.GONE

            }

        } else {

            rlCovidUpdate.visibility = View.GONE

        }

        requestPermissions()

        // Launching with EXTRA_MEMBERSHIP opens the memberships tab. Any other launch opens the
        // home tab and may show a finished-ride receipt.
        if (intent != null
            && intent.hasExtra(PrefKeys.EXTRA_MEMBERSHIP)
        ) {
            showMemberships()
        } else {
            // Open the home tab and show a pending ride receipt
            showBookingReceipt()
        }

    }

    /**
     * Only hides the progress indicator. Every reply this class parses is handled in onFailure
     * below, keyed by tag.
     */
    override fun onSuccess(responce: String, tag: String) {

        hideProgress();

    }

    /**
     * Sends each reply to its parser by tag. Replies with other tags are ignored. The first four
     * branches catch and print any exception, so malformed JSON leaves the screen unchanged. The
     * payment-token branch has no try.
     */
    override fun onFailure(responce: String, tag: String) {

        if (tag == viewProfileTag) {
            try {

                hideProgress();

                handleProfileResponse(responce);

            } catch (e: Exception) {

                e.printStackTrace();

            }

        } else if (tag == referralRequestTag) {
            try {

                // No hideProgress here, because handleReferralApplyResponse hides it itself.
                handleReferralApplyResponse(responce);

            } catch (e: Exception) {

                e.printStackTrace();

            }

        } else if (tag == submitRatingTag) {

            try {

                hideProgress()

                handleRatingResponse(responce);

            } catch (e: Exception) {

                e.printStackTrace();

            }

        } else if (tag == inviteCodeTag) {

            try {

                // Both indicators are cleared: configureScrollView showed the scroll one, and the
                // plain one may also be up.
                hideScrollProgress()

                hideProgress()

                handleReferralShareResponse(responce);

            } catch (e: Exception) {

                e.printStackTrace();

            }

        } else if (tag == RequestTags.paymentTokenApiName) {

            // The client token is stored under LOGIN_USER_PAYMENT_TOKEN. handleProfileResponse
            // reads that same key to decide whether payment information can open at once.
            hideProgress()

            // Store the created client token
            PreferenceHelper.putString(
                "LOGIN_USER_PAYMENT_TOKEN",
                Gson().fromJson(responce, CommonResponse::class.java)
                    .getClientToken()
            )

            // Open payment information right after sign up
            if (intent != null && intent.hasExtra("is_signup")) {
                hideProgress()
                val paymentIntent =
                    Intent(
                        this@HomeActivity,
                        PaymentInformationActivity::class.java
                    )
                paymentIntent.putExtra("profile_completed", false)
                startActivity(paymentIntent)
                // Removing is_signup makes the payment screen open only once. Without it, the next
                // profile reply would open it again.
                intent.removeExtra("is_signup")
            }

        }

    }

    /**
     * Parses a rating reply. A checkStatusCode result of 1 ends handling there. An inactive
     * account signs out. An active account with flag false shows the server message, and success
     * shows nothing.
     */
    private fun handleRatingResponse(response: String) {

        val commonResponse = Gson().fromJson(response, CommonResponse::class.java)

        if (AppUtils.checkStatusCode(this, commonResponse.getStatus()) == 1) {
            return
        }

        if (!commonResponse.isActive()) {
            ToastUtils.showError(this, commonResponse.getMessage())
            signOut()

        } else {

            if (!commonResponse.isFlag()) {

                ToastUtils.showError(this, commonResponse.getMessage())

            }

        }

    }

    /**
     * Parses the reply to a submitted referral code. On success it closes the referral dialog,
     * asks the home tab to refresh its header if that tab is showing, and shows the server
     * message. A false flag shows the message as an error and leaves the dialog open so the code
     * can be corrected.
     */
    private fun handleReferralApplyResponse(response: String) {

        hideProgress()

        val commonResponse = Gson().fromJson(response, CommonResponse::class.java)

        if (AppUtils.checkStatusCode(this, commonResponse.getStatus()) == 1) {
            return
        }

        if (!commonResponse.isActive()) {
            ToastUtils.showError(this, commonResponse.getMessage())
            signOut()

        } else {

            if (commonResponse.isFlag()) {

                dialog!!.dismiss()

                val fragment: Fragment? =
                    supportFragmentManager.findFragmentById(R.id.fragment_container)

                if (fragment is HomeTabFragment) {

                    fragment.resetHeaderAndResume()

                }

                ToastUtils.showMessage(this, commonResponse.getMessage())

            } else {

                ToastUtils.showError(this, commonResponse.getMessage())

            }

        }

    }

    /**
     * Parses the profile reply, caches stats and user fields in AppUtils preferences, and
     * refreshes the header and drawer. It then decides whether to open payment information after
     * sign-up or show the referral prompt. The status check here uses getForceToUpdate, not
     * getStatus as the other handlers do.
     */
    private fun handleProfileResponse(response: String) {

        hideProgress()

        val profileResponse = Gson().fromJson(response, ProfileResponse::class.java)
        if (AppUtils.checkStatusCode(this, profileResponse.getForceToUpdate()) == 1) {
            return
        }


        if (!profileResponse.isFlag()) {

            ToastUtils.showError(this, profileResponse.getMessage())

        } else {

            // The "" + prefix turns each value into text; a null field is stored as the word null,
            // not skipped.
            AppUtils.editor.putString("total_miles", "" + profileResponse.getMiles())
            AppUtils.editor.putString("total_calories", "" + profileResponse.getCalories())
            AppUtils.editor.putString("total_ride", "" + profileResponse.getRides())
            AppUtils.editor.putString("covid_19_info_url", "" + profileResponse.getCovidUrl())
            AppUtils.editor.putString("covid_19_flag", "" + profileResponse.getCovidFlag())
            AppUtils.editor.putString("covid_19_title", "" + profileResponse.getCovidTitle())
            // commit writes synchronously, so the preference reads below and in updateProfileViews
            // already see these values.
            AppUtils.editor.commit()

            var imageUrl: String? = ""
            if (profileResponse.userDetails.size > 0) {
                // Every pass writes the same keys and commits, so only the last entry's values
                // survive. With a single entry, as for one signed-in user, they are that user's.
                for (i in 0 until profileResponse.userDetails.size) {
                    userEmail = profileResponse.userDetails[i].email
                    imageUrl = profileResponse.userDetails[i].getProfileImage()
                    isSocial = profileResponse.userDetails[i].isSocial
                    AppUtils.editor.putString(
                        "first_name",
                        "" + profileResponse.userDetails[i].getFirstName()
                    )
                    AppUtils.editor.putString(
                        "last_name",
                        "" + profileResponse.userDetails[i].getLastName()
                    )
                    AppUtils.editor.putString(
                        "profile_image",
                        "" + profileResponse.userDetails[i].getProfileImage()
                    )
                    AppUtils.editor.putString(
                        "is_mobile_verified",
                        "" + profileResponse.userDetails[i].getIsMobileVerified()
                    )
                    AppUtils.editor.putString(
                        "user_mobile",
                        "" + profileResponse.userDetails[i].getMobileNumber()
                    )
                    AppUtils.editor.putString(
                        "email_id",
                        "" + profileResponse.userDetails[i].email
                    )
                    AppUtils.editor.commit()
                }
            }

            // The header name is read back from preferences, not from the reply. For first name
            // Ann and last name Lee it shows "Ann Lee".
            tvUSername.setText(AppUtils.preferences.getString("first_name", "") + " " + AppUtils.preferences.getString("last_name", ""))

            // A null or empty image path shows the bundled placeholder. Otherwise Glide loads it,
            // with the same placeholder while loading and on error.
            if (imageUrl != null && imageUrl != "") {

                Glide.with(this@HomeActivity)
                    .load(AppUtils.getImageUrl(imageUrl))
                    .apply(RequestOptions.placeholderOf(R.mipmap.user_icon_trans).error(R.mipmap.user_icon_trans))
                    .into(profileImage);

            } else {

                profileImage.setImageResource(
                    R.mipmap.user_icon_trans
                )

            }

            tvMileValue.setText(profileResponse.getMiles())

            tvCalroiesValue.setText(profileResponse.getCalories())

            tvRideValue.setText("" + profileResponse.getRides())

            if (profileResponse.userDetails[0].getIsSocialEmailVerified() == "1") {
                llEmailVerified.visibility = View.GONE
            } else {
                llEmailVerified.visibility = View.GONE
            }

            // Kept for callEditProfile, which sends it to the editor as JSON.
            userDetails = profileResponse.userDetails[0]

            updateProfileViews()

            // After sign-up, payment information opens once, right away if a client token is already
            // stored. Otherwise the token is fetched, and the payment-token branch of onFailure
            // opens the screen when the token arrives.
            if (intent != null && intent.hasExtra("is_signup")) {

                val paymentToken: String = PreferenceHelper.getString(
                    "LOGIN_USER_PAYMENT_TOKEN",
                    ""
                )
                val hasPaymentToken = paymentToken.isNotEmpty()

                if (hasPaymentToken) {

                    val paymentIntent =
                        Intent(
                            this@HomeActivity,
                            PaymentInformationActivity::class.java
                        )
                    paymentIntent.putExtra("profile_completed", false)
                    startActivity(paymentIntent)
                    intent.removeExtra("is_signup")

                } else {

                    // Progress stays up until the payment-token branch of onFailure hides it.
                    showProgress(this@HomeActivity)
                    fetchPaymentInfo()

                }
            } else if (profileResponse.userDetails[0]
                    .getIsProfileIncompleted() == "0" && intent != null && intent.hasExtra("referral_code") && intent.getStringExtra(
                    "referral_code"
                ) == "1"
                && !referralDialogShown
            ) {

                referralDialogShown = true

                showReferralDialog();

                try {

                    intent.removeExtra("referral_code")

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        }

    }

    /**
     * Opens the profile editor with the cached user details serialised by Gson under profile_data.
     * It refuses when offline or before the first profile reply has filled userDetails.
     */
    @OnClick(R.id.rlEditProfile)
    fun callEditProfile() {

        if (AppUtils.isNetworkAvailable(this)) {

            if (userDetails != null) {

                val profileDataJson = Gson().toJson(userDetails!!)

                val editIntent = Intent(this@HomeActivity, EditUserProfileActivity::class.java)
                editIntent.putExtra("profile_data", profileDataJson)
                startActivity(editIntent)

            } else {

                ToastUtils.showError(this, resources.getString(R.string.data_warning))

            }

        } else {

            ToastUtils.showError(this, resources.getString(R.string.please_check_internet))

        }

    }

    /**
     * Lets other screens replace the cached details after an edit. The header name and image are
     * read from preferences, not from the argument, so callers must store first_name, last_name
     * and profile_image before calling.
     */
    fun setUserDetails(userDetails: UserDetails?) {

        this.userDetails = userDetails
        tvUSername.setText(AppUtils.preferences.getString("first_name", "") + " " + AppUtils.preferences.getString("last_name", ""))

        if (AppUtils.preferences.getString("profile_image", "") != null && AppUtils.preferences.getString("profile_image", "") != "") {

            Glide.with(this@HomeActivity)
                .load(AppUtils.getImageUrl(AppUtils.preferences.getString("profile_image", "")))
                .apply(RequestOptions.placeholderOf(R.mipmap.user_icon_trans).error(R.mipmap.user_icon_trans))
                .into(profileImage);

        } else {

            profileImage.setImageResource(
                R.mipmap.user_icon_trans
            )

        }

        updateProfileViews()

    }

    /**
     * Fills the drawer owner card from preferences. The name shows as Renter when first_name is
     * empty or equals the literal checked below; otherwise it is first plus last name.
     */
    private fun updateProfileViews() {

        if (AppUtils.preferences.getString(
                "first_name", ""
            ) == "Velora" ||
            AppUtils.preferences.getString("first_name", "") == ""
        ) {

            tvOwnerName.setText("Renter")

        } else {

            tvOwnerName.setText(
                AppUtils.preferences.getString("first_name", "").toString() + " " +
                        AppUtils.preferences.getString("last_name", "").toString()
            )

        }

        // Wrapped in try so an image load failure cannot stop the email and visibility updates
        // that follow.
        try {

            Glide.with(this@HomeActivity)
                .load(
                    AppUtils.getImageUrl(
                        AppUtils.preferences.getString("profile_image", "")
                    )
                )
                .apply(RequestOptions.placeholderOf(R.mipmap.user_icon_trans).error(R.mipmap.user_icon_trans))
                .into(trVouchersImage)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Username and birth date are hidden on every call. Only the name, image and email are
        // shown.
        tvOwnerUsername.visibility = View.GONE

        // The email row shows only when email_id holds a non-empty stored value.
        if (AppUtils.preferences.getString("email_id", "") == "") {
            tvOwnerEmail.visibility = View.GONE
        } else {
            tvOwnerEmail.setText(AppUtils.preferences.getString("email_id", ""))
            tvOwnerEmail.visibility = View.VISIBLE
        }

        tvOwnerBirthDate.visibility = View.GONE

    }

    private fun startLocationTracking() {

        startLocationServices()

    }

    /**
     * Compares BOOKING_RUNNING with "1", ignoring case. The default "0" is used when the key was
     * never stored.
     */
    private fun updateBookingBanner() {

        val bookingRunning = AppUtils.preferences.getString("BOOKING_RUNNING", "0")

        if (bookingRunning.equals("1", true)) {

            rlBookingOn.visibility = View.GONE

        } else {

            rlBookingOn.visibility = View.GONE

        }

    }

    fun hideBookingBanner() {

        rlBookingOn.visibility = View.GONE

    }

    /**
     * Ends the session everywhere. It starts the Google sign-out, whose completion is only logged;
     * stops location tracking; clears the session and every AppUtils preference; then opens
     * sign-in in a fresh task. The flags clear the back stack so back cannot return here, and
     * finish ends this activity right away.
     */
    private fun signOut() {

        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(this@HomeActivity, gso)
        googleSignInClient.signOut().addOnCompleteListener { Log.e("gogle_signout_", "sucess") }

        stopTrackingService()

        sessionManager.clearSession()

        AppUtils.editor.clear()
        AppUtils.editor.commit()

        val signInIntent = Intent(this@HomeActivity, SignInActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(signInIntent)
        finish()

    }

    /**
     * Signs out only when launched with EXTRA_LOGOUT and no userId is stored. Either condition
     * alone keeps the session.
     */
    private fun signOutIfNeeded() {

        if (intent != null && intent.hasExtra(PrefKeys.EXTRA_LOGOUT)) {

            if (AppUtils.preferences.getString("userId", "") == "") {

                signOut()

            }

        }

    }

    /**
     * Acts only if the tracking service is running. On Android O and later the stop request goes
     * through startForegroundService with the service extra set to false; earlier versions call
     * stopService directly. Any exception is printed and ignored.
     */
    private fun stopTrackingService() {

        try {

            if (isServiceRunning(TrackLocatonForegroundService::class.java)) {

                val serviceIntent = Intent(this, TrackLocatonForegroundService::class.java)
                serviceIntent.putExtra("service", false)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent)
                } else {
                    stopService(serviceIntent);
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * An inner class so its initializers can call the activity's findViewById. Kotlin runs
     * property initializers and init blocks in text order, so drawerLayout and toolbar are set
     * before init casts the menu view.
     */
    private inner class DrawerViews {

        private val drawerLayout: DuoDrawerLayout = findViewById(R.id.drawer)
        private val menuView: DuoMenuView
        private val toolbar: Toolbar = findViewById(R.id.toolbar)

        fun getDrawerLayout(): DuoDrawerLayout {
            return drawerLayout
        }

        fun getToolbar(): Toolbar {
            return toolbar
        }

        init {
            // The cast throws ClassCastException if the drawer's menu view is not a DuoMenuView.
            // Creating DrawerViews would then fail inside init.
            menuView = drawerLayout.getMenuView() as DuoMenuView
        }

    }

    /**
     * Highlights the Rate Us tab and opens this app's store page. It first uses the market scheme;
     * if no installed app handles it, ActivityNotFoundException is caught and the web address is
     * opened instead.
     */
    private fun openPlayStoreRating() {

        tvTabTitleRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleRateUs.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
        tvTabTitleHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

        tvTabIconRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconRateUs.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
        tvTabIconHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

        tvTabTitleHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

        val uri: Uri = Uri.parse("market://details?id="+ packageName)

        val goToMarket = Intent("android.intent.action.VIEW", uri)

        // NO_HISTORY keeps the store page out of the stack after the user leaves it. NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as a separate task, not on top of this activity.
        goToMarket.addFlags( Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        try {

            startActivity(goToMarket)

        } catch (e: ActivityNotFoundException) {

            startActivity(Intent("android.intent.action.VIEW",
                  Uri.parse("http://play.google.com/store/apps/details?id="+ packageName)))

        }

    }

    /**
     * Exits on a second back press within 2000 ms of the first. The first press only shows the
     * exit warning and arms backPressedOnce.
     */
    private fun handleBackPress() {

        if (backPressedOnce) {

            super.onBackPressed()
            finish()

        } else {

            backPressedOnce = true

            ToastUtils.showError(this@HomeActivity, resources.getString(R.string.warning_back_top_exit))

            // The no-argument Handler posts to the calling thread's looper, here the main thread,
            // so resetBackPressed runs on the UI thread two seconds later.
            Handler().postDelayed({ resetBackPressed(this) }, 2000)

        }

    }

    /**
     * Shows progress inside the given scroll view and fetches the invite code. The inviteCodeTag
     * branch of onFailure hides that progress and fills referralShareDialog. Offline, only an
     * error toast appears.
     */
    override fun configureScrollView(scrBar: ScrollView) {

        if (AppUtils.isNetworkAvailable(this)) {

            showScrollProgress(this, scrBar, 2)

            fetchInviteCode()

        } else {

            ToastUtils.showError(this@HomeActivity, getString(R.string.please_check_internet))

        }

    }

    /**
     * Opens the rating dialog for a payment. It reports back through sendFeedback because this
     * activity is passed as its RideFeedbackListener.
     */
    override fun openFeedback(paymentId: String) {

        DialogRidefeedback(this, paymentId, this).show()

    }

    override fun sendFeedback(passBookingId: String, passRating: String, comment: String) {

        submitRatingIfOnline(passBookingId, passRating, comment)

    }

    override fun onRedeemOffer() {

        showReferralDialog()

    }

    /**
     * Builds a plain-text share message and opens the system chooser. The message is four string
     * resources separated by blank lines, with the referral code after the fourth, then the given
     * share text and the store link. Of the four parameters, only myReferralCode and
     * wtsappShareText go into the message.
     */
    override fun onShareReferralCode(
        myReferralCode: String,
        messageYourReferralGet: String,
        messageYourReceive: String,
        wtsappShareText: String
    ) {

        try {

            val shareBody: String = resources.getString(R.string.wtsapp_share_text_1) + "\n\n" +
                    resources.getString(R.string.wtsapp_share_text_2) + "\n\n" +
                    resources.getString(R.string.wtsapp_share_text_3) + "\n\n" +
                    resources.getString(R.string.wtsapp_share_text_4) + " " + myReferralCode + "\n\n" +
                    wtsappShareText + "\n\n" +
                    resources.getString(R.string.play_store_link)

            val sharingIntent =
                Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            val shareSub = resources.getString(R.string.app_name)
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)

            startActivity(
                Intent.createChooser(
                    sharingIntent,
                    resources.getString(R.string.app_name)
                )
            )

        } catch (e: Resources.NotFoundException) {

            e.printStackTrace()

        }

    }

    /**
     * Records HIGHLIGHT_REFERRAL_ANIMATION_START so showInviteAndEarn knows to mark the highlight
     * as clicked. It starts the ripple only if it is not already running, so repeated calls do not
     * restart it.
     */
    fun startRippleAnimation() {

        if (rippleAnimation != null) {

            AppUtils.editor.putBoolean("HIGHLIGHT_REFERRAL_ANIMATION_START", true).commit()

            if (!rippleAnimation!!.isRippleAnimationRunning()) {
                rippleAnimation!!.startRippleAnimation()
            }
        }

    }

    fun stopRippleAnimation() {

        if (rippleAnimation != null) {
            if (rippleAnimation!!.isRippleAnimationRunning()) {
                rippleAnimation!!.stopRippleAnimation()
            }
        }
    }

    /**
     * Called from the Handler posted in handleBackPress, two seconds after the first press.
     */
    private fun resetBackPressed(act: HomeActivity) {
        act.backPressedOnce = false
    }

    /**
     * Scans the running services for one whose class name matches the given class. Since Android O
     * this list covers only the caller's own services, which is enough for the tracking service
     * checked here.
     */
    private fun isServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Sends the rating only with a network connection; offline it shows an error and the rating is
     * not kept.
     */
    private fun submitRatingIfOnline(orderId: String, rating: String, comment: String) {

        if (AppUtils.isNetworkAvailable(this)) {

            submitRating(orderId, rating, comment)

        } else {

            ToastUtils.showError(this, resources.getString(R.string.please_check_internet))

        }

    }

    /**
     * Requests Bluetooth enabling with request code 1 when the adapter exists but is off. The
     * result reaches onActivityResult, which passes it to the current fragment. It then starts the
     * tracking service if the stored ids call for it; each step prints and ignores its own
     * exceptions.
     */
    private fun startLocationServices() {

        // Ask to turn bluetooth on when it is off
        try {

            val bluetoothAdapter: BluetoothAdapter? = BLEHelpers.checkBLESupportForAdapter(this)

            if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {

                val enableBtIntent = Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE
                )
                startActivityForResult(enableBtIntent, 1)

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {

            // The service starts only when it is not running and either a userId is stored or
            // object_ids is non-empty. For example, userId empty with object_ids "7" starts it,
            // while both empty do not.
            if ((AppUtils.preferences.getString(
                    "userId",
                    ""
                ) != "" || (AppUtils.preferences.getString(
                    "booking_ids",
                    ""
                ) != "" || AppUtils.preferences.getString(
                    "booking_ids",
                    ""
                ) != "0") && AppUtils.preferences.getString(
                    "object_ids", ""
                ) != ""
            ) && !isServiceRunning(TrackLocatonForegroundService::class.java)
            ) {

                val serviceIntent =
                    Intent(this, TrackLocatonForegroundService::class.java)
                // The service extra is true here and false in stopTrackingService; the same
                // service class receives both requests.
                serviceIntent.putExtra("service", true)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(serviceIntent)
                } else {
                    startService(serviceIntent)
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Asks the server for this user's referral code. The reply returns with inviteCodeTag and goes
     * to handleReferralShareResponse.
     */
    private fun fetchInviteCode() {

        val params = HashMap<String, String>()
        params["user_id"] = "" + AppUtils.preferences.getString("userId", "")
        ApiClient.post(this, ApiUrls.userReferralCodeUrl, params, inviteCodeTag, this)

    }

    /**
     * Fills the shared referral dialog from a successful reply. The dialog object exists from init
     * on, so the reply can land whether or not it is showing.
     */
    private fun handleReferralShareResponse(response: String) {

        val commonResponse = Gson().fromJson(response, CommonResponse::class.java)

        if (AppUtils.checkStatusCode(this, commonResponse.getStatus()) == 1) {
            return
        }

        if (!commonResponse.isActive()) {
            ToastUtils.showError(this, commonResponse.getMessage())
            signOut()

        } else {

            if (commonResponse.isFlag()) {

                referralShareDialog.bindReferralInfo(commonResponse)

            } else {

                ToastUtils.showError(this, commonResponse.getMessage())

            }

        }

    }

    /**
     * The progress shown here is hidden when the reply reaches handleReferralApplyResponse.
     */
    private fun submitReferralCode(referralCode: String) {

        showProgress(this)

        val params = HashMap<String, String>()
        params["user_id"] = "" + AppUtils.preferences.getString("userId", "")
        params["referral_code"] = referralCode

        ApiClient.post(this, ApiUrls.addReferralCodeUrl, params, referralRequestTag, this)

    }

    /**
     * The userId, order id and rating are prefixed with "" so they are sent as text. The reply
     * returns with submitRatingTag.
     */
    private fun submitRating(orderId: String, rating: String, comment: String) {

        val params = HashMap<String, String>()
        params["user_id"] = "" + AppUtils.preferences.getString("userId", "")
        params["order_id"] = "" + orderId
        params["rating"] = "" + rating
        params["comment"] = comment

        ApiClient.post(this, ApiUrls.orderRatingUrl, params, submitRatingTag, this)

    }

    /**
     * Refreshes the profile only with a network connection. Offline it shows an error and the
     * cached header stays as it is.
     */
    private fun refreshProfileIfOnline(showProgress: Boolean) {

        if (AppUtils.isNetworkAvailable(this)) {

            if (showProgress) {
                showProgress(this)
            }

            requestProfile()

        } else {

            ToastUtils.showError(this, resources.getString(R.string.please_check_internet))

        }

    }

    /**
     * The stored userId is added to the end of the profile URL. With no stored id, the bare URL is
     * requested.
     */
    private fun requestProfile() {

        val userId = AppUtils.preferences.getString("userId", "")

        ApiClient.get(this, ApiUrls.profileDetailsUrl + userId, viewProfileTag, this)

    }

    /**
     * Shows the profile screen. It closes the drawer and whitens every tab, because profile has no
     * tab of its own. The fragment is replaced only if profile is not already showing, so a repeat
     * tap keeps the current instance.
     */
    private fun showProfile() {

        closeDrawer()
        resetTabColors()

        if (supportFragmentManager.findFragmentById(R.id.fragment_container)
            !is UserProfileFragment
        ) {

            val profile = UserProfileFragment()
            profile.setHomeActivity(this);

            // commitAllowingStateLoss lets the swap run even after the activity state was saved;
            // that swap may not be restored after recreation.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    profile,
                    ""
                )
                .commitAllowingStateLoss()

        }

    }

    /**
     * Sets every tab label and icon to white; the screens that own a tab then highlight their own.
     */
    private fun resetTabColors() {

        tvTabTitleHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

        tvTabTitleRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

        tvTabIconRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

    }

    /**
     * Shows the rentals list and highlights the Rides tab. If rentals is already showing, nothing
     * changes except that the drawer closes.
     */
    private fun showRides() {

        closeDrawer()

        if (supportFragmentManager.findFragmentById(R.id.fragment_container)
            !is UserRentalsFragment
        ) {

            tvTabTitleRides.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
            tvTabTitleMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            tvTabIconRides.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
            tvTabIconMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            val rentals = UserRentalsFragment()
            rentals.setHomeActivity(this)

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    rentals,
                    ""
                )
                .commitAllowingStateLoss()

        }

    }

    /**
     * Highlights Help and opens the help screen through showHelpDetail, unless it is already
     * showing.
     */
    fun showHelp() {

        closeDrawer()

        if (supportFragmentManager.findFragmentById(R.id.fragment_container)
            !is HelpDetailFragment
        ) {

            tvTabTitleRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleHelp.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))

            tvTabIconRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHelp.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))

            tvTabTitleHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            showHelpDetail()

        }

    }

    /**
     * If the referral highlight was started, marks it clicked and stops the ripple before showing
     * the share dialog. Otherwise it only shows the dialog.
     */
    private fun showInviteAndEarn() {

        if (AppUtils.preferences.getBoolean("HIGHLIGHT_REFERRAL_ANIMATION_START", false)) {

            AppUtils.editor.putBoolean("HIGHLIGHT_REFERRAL_CLICKED", true).commit()
            stopRippleAnimation()

        }

        showReferralShareDialog()

    }

    /**
     * Shows settings and highlights its tab. If settings is already showing, nothing changes
     * except that the drawer closes.
     */
    private fun showSettings() {

        closeDrawer()

        if (supportFragmentManager.findFragmentById(R.id.fragment_container)
            !is SettingFragment
        ) {

            tvTabTitleRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleSettings.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
            tvTabTitleRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            tvTabIconRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconSettings.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
            tvTabIconRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            tvTabTitleHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            val setting = SettingFragment()
            setting.setHomeActivity(this)
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment_container,
                    setting,
                    ""
                )
                .commitAllowingStateLoss()

        }

    }

    /**
     * Highlights the Memberships tab and shows the coming-soon message. No fragment is swapped and
     * the drawer is not closed, so the current screen stays in place.
     */
    private fun showMemberships() {

        if (supportFragmentManager.findFragmentById(R.id.fragment_container)
            !is BuyMembershipFragment
        ) {

            tvTabTitleRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleMemberships.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
            tvTabTitleSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            tvTabIconRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconMemberships.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
            tvTabIconSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            tvTabTitleHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabTitleLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconHome.setTextColor(ContextCompat.getColor(this, R.color.color_white))
            tvTabIconLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

            ToastUtils.showError(this, resources.getString(R.string.coming_soon))

        }

    }

    /**
     * Always swaps in a new HomeTabFragment, even if one is already showing, so the home tab
     * reloads on every call. It then adjusts the toolbar.
     */
    private fun showHomeTab() {

        closeDrawer()

        tvTabTitleHome.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
        tvTabTitleRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabTitleLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

        tvTabIconHome.setTextColor(ContextCompat.getColor(this, R.color.map_tab_selected_color))
        tvTabIconRides.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconMemberships.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconSettings.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconRateUs.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconHelp.setTextColor(ContextCompat.getColor(this, R.color.color_white))
        tvTabIconLogout.setTextColor(ContextCompat.getColor(this, R.color.color_white))

        val homeTabFragment = HomeTabFragment()
        homeTabFragment.setHomeActivity(this)

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                homeTabFragment,
                ""
            )
            .commitAllowingStateLoss()

        updateToolbar()

    }

    fun showReferralShareDialog() {

        referralShareDialog.show()

    }

    /**
     * The argument is dereferenced with !!, so callers must pass a non-null value. It then runs
     * the same steps as tapping the Home tab.
     */
    fun openHome(isFromCheckin: String?) {

        handleCheckin(isFromCheckin!!)

        clickOnHomeTab()

    }

    /**
     * Inside apply, this is the new fragment, so the activity is passed with an explicit label.
     * The replace runs even if help is already showing.
     */
    fun showHelpDetail() {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HelpDetailFragment().apply {
            setHomeActivity(this@HomeActivity)
        }, "").commitAllowingStateLoss()
    }

    private fun showBookingReceipt() {

        // The invite banner is shown because this path always opens the home tab.
        llGift.visibility = View.VISIBLE

        // isRedirectPending is cleared just before it is read, so showRecipt is always false. A
        // receipt that passes the check below therefore sets ToastUtils.isReceiptShown to false,
        // and later passes will not show it again until a new booking sets that flag back to true.
        AppUtils.isRedirectPending = false

        val showRecipt: Boolean = AppUtils.isRedirectPending

        showHomeTab()

        // A receipt needs the booking_finished and response extras and ToastUtils.isReceiptShown
        // set to true. If any is missing, only the home tab opens.
        if (intent.hasExtra("booking_finished")
            && intent.hasExtra("response")
            && ToastUtils.isReceiptShown
        ) {

            ToastUtils.isReceiptShown = showRecipt

            val bookingFinishResponse = intent.getStringExtra("response")
            // booking_id may be absent and is then passed on as null.
            val bookingId = intent.getStringExtra("booking_id")

            val bookingResponse =
                Gson().fromJson(
                    bookingFinishResponse,
                    BookingFinishResponse::class.java
                )

            val ride_receipt = DialogRideReceipt(this@HomeActivity, bookingResponse, bookingId, this)
            ride_receipt.show()

            try {

                // Only booking_finished is removed, so a later call on this intent skips the
                // receipt even though response stays.
                intent.removeExtra("booking_finished")

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * "0" hides the badge. Any other text, including an empty string, is shown as given.
     */
    fun setReferralCount(count: String) {

        if (count == "0") {

            tvReferralCount.visibility = View.GONE

        } else {

            tvReferralCount.setText(count)
            tvReferralCount.visibility = View.VISIBLE

        }

    }

    /**
     * On the profile screen, the main toolbar is hidden and the profile toolbar is shown with its
     * title. On any other screen the main toolbar returns with the logo and invite text, and the
     * profile toolbar is hidden.
     */
    fun updateToolbar() {

        try {

            if (supportFragmentManager.findFragmentById(R.id.fragment_container)
                is UserProfileFragment
            ) {

                try {

                    drawerViews.getToolbar().setBackgroundResource(R.drawable.btn_circular_background_rectangle)
                    imgDrawer.setTextColor(resources.getColor(R.color.color_white))
                    tvGiftText.visibility = View.GONE
                    rlMemberShipSearch.visibility = View.GONE
                    imgCenterLogo.visibility = View.GONE
                    tvCenterTitle1.visibility = View.VISIBLE
                    tvCenterTitle1.setText(resources.getString(R.string.drawer_profile_title))
                    toolbarProfile.visibility = View.VISIBLE
                    drawerViews.getToolbar().visibility = View.GONE

                } catch (e: Exception) {
                    e.printStackTrace()
                }


            } else {

                try {

                    drawerViews.getToolbar().setBackgroundResource(R.color.map_title_bg_color)
                    rlMemberShipSearch.visibility = View.GONE
                    imgCenterLogo.visibility = View.VISIBLE
                    tvCenterTitle.visibility = View.GONE
                    tvGiftText.visibility = View.VISIBLE
                    toolbarProfile.visibility = View.GONE
                    drawerViews.getToolbar().visibility = View.VISIBLE

                } catch (e: Exception) {
                    e.printStackTrace()
                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Also sets the soft keyboard to stay hidden after the drawer closes. Failures are printed and
     * ignored.
     */
    private fun closeDrawer() {

        try {

            drawerViews.getDrawerLayout().closeDrawer()

            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        } catch (e: Exception) {
            e.printStackTrace()

        }

    }

    /**
     * Builds a new non-cancelable referral dialog each time and stores it in dialog, replacing any
     * earlier one. Only the close icon, an offline submit or a successful reply dismiss it. The
     * transparent window background lets the layout's own shape show.
     */
    fun showReferralDialog() {

        this.dialog = Dialog(this)
        this.dialog!!.setCancelable(false)
        this.dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.dialog!!.setContentView(R.layout.dialog_referal_alert)
        val window = this.dialog!!.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val edtReferralCode = dialog!!.findViewById<EditText>(R.id.edtReferralCode)

        val imgClose = dialog!!.findViewById<ImageView>(R.id.imgClose)
        val btnSubmit = dialog!!.findViewById<AppCompatButton>(R.id.btnSubmit)

        imgClose.setOnClickListener {

            dialog!!.dismiss()
            // Closing the prompt also clears the pending redirect flag, like the tab clicks do.
            AppUtils.isRedirectPending = false

        }

        btnSubmit.setOnClickListener {

            // A code that is empty after trimming shows a message and sends nothing.
            if (edtReferralCode.text.toString().trim { it <= ' ' } == "") {

                ToastUtils.showMessage(
                    this,
                    this.resources.getString(R.string.alert_while_referel_empty)
                )

            } else {

                if (AppUtils.isNetworkAvailable(this)) {

                    // The dialog stays open until handleReferralApplyResponse dismisses it on
                    // success.
                    submitReferralCode(edtReferralCode.text.toString().trim { it <= ' ' })

                } else {

                    dialog!!.dismiss()

                    ToastUtils.showError(this, resources.getString(R.string.please_check_internet))

                }

            }
        }
        this.dialog!!.show()
    }

    /**
     * Bluetooth enabling uses request code 1, and its result also arrives here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

        // With a ReportFragment showing, the result goes to it. Any other fragment type except
        // HomeTabFragment ignores it.
        if (fragment is ReportFragment) {

            try {
                fragment.forwardResult(requestCode, resultCode, data)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {

            (fragment as? HomeTabFragment)?.onActivityResult(requestCode, resultCode, data)

        }

    }

    /**
     * Back on any screen other than home does not leave the activity. It shows the invite banner
     * and returns to a new home tab.
     */
    override fun onBackPressed() {

        val tabFragment: Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

        if (tabFragment is HomeTabFragment) {

            // Exit only on a second back press within two seconds
            handleBackPress()

        } else {

            llGift.visibility = View.VISIBLE
            showHomeTab()

        }

    }

    /**
     * The order is required: the layout must be set before ButterKnife binds it, and binding must
     * finish before init touches any bound view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        ButterKnife.bind(this)

        // Call to init the home page
        init()

    }

    override fun onPause() {
        super.onPause()

    }

    override fun onStop() {

        super.onStop()

    }

    /**
     * A pending referral popup flag is cleared first, so the prompt appears once.
     * referralDialogShown is set so the next profile reply does not show the prompt again.
     */
    override fun onResume() {

        super.onResume()

        if (ToastUtils.isReferralPopupPending) {

            ToastUtils.isReferralPopupPending = false

            referralDialogShown = true

            showReferralDialog()

        }

    }

    /**
     * Opens the COVID instruction screen from the underlined banner title.
     */
    @OnClick(R.id.tvCovideTitle)
    fun onRedirectToCovid19UpdatePage() {

        startActivity(
            Intent(
                this@HomeActivity,
                Covid19InstructionActivity::class.java
            )
        )

    }

    /**
     * Hides the banner for this activity instance only. Nothing is stored, so the banner can
     * appear again on the next launch with showCovid.
     */
    @OnClick(R.id.imgCloseCovidUpdate)
    fun onCloseCovid19Update() {

        rlCovidUpdate.visibility = View.GONE

    }

    /**
     * Refreshes the device id, then requests a client token. The reply is handled in the
     * payment-token branch of onFailure.
     */
    private fun fetchPaymentInfo() {

        try {

            AppUtils.deviceId = AppUtils.getDeviceId(this)

        } catch (e: Exception) {
            e.printStackTrace()
        }

        ApiClient.get(
            this,
            ApiUrls.createClientTokenUrl,
            RequestTags.paymentTokenApiName,
            this
        )

    }

    /**
     * Each tab click below shows the invite banner, hides the edit-profile button and clears the
     * pending redirect flag before switching screens. Profile is the exception: it swaps both
     * views.
     */
    @OnClick(R.id.llTabMemberships)
    fun clickOnMyMemberShip() {

        llGift.visibility = View.VISIBLE
        rlEditProfile.visibility = View.GONE

        AppUtils.isRedirectPending = false

        showMemberships()
        updateBookingBanner()

    }

    /**
     * Unlike the other tabs, Home hides the booking banner directly instead of calling
     * updateBookingBanner.
     */
    @OnClick(R.id.llTabHome)
    fun clickOnHomeTab() {

        llGift.visibility = View.VISIBLE
        rlEditProfile.visibility = View.GONE

        AppUtils.isRedirectPending = false

        showHomeTab()
        hideBookingBanner()

    }

    /**
     * The profile image opens the profile screen. It is the only handler that hides the invite
     * banner and shows the edit-profile button.
     */
    @OnClick(R.id.profileImage)
    fun clickOnProfileTab() {

        llGift.visibility = View.GONE
        rlEditProfile.visibility = View.VISIBLE

        AppUtils.isRedirectPending = false

        showProfile()
        updateBookingBanner()

    }

    @OnClick(R.id.llTabRides)
    fun clickOnRideTab() {

        llGift.visibility = View.VISIBLE
        rlEditProfile.visibility = View.GONE

        AppUtils.isRedirectPending = false

        showRides()
        updateBookingBanner()

    }

    /**
     * Opens the store rating without swapping fragments or changing the banner and edit-button
     * views.
     */
    @OnClick(R.id.llTabRateUs)
    fun clickOnRateUs() {

        AppUtils.isRedirectPending = false

        openPlayStoreRating()

    }

    @OnClick(R.id.llTabSettings)
    fun clickOnMySetting() {

        llGift.visibility = View.VISIBLE
        rlEditProfile.visibility = View.GONE

        AppUtils.isRedirectPending = false

        showSettings()
        updateBookingBanner()

    }

    /**
     * Shows the referral share dialog only with a network connection. Offline it shows an error.
     */
    @OnClick(R.id.llGift)
    fun clickOnInviteAndEarn() {

        if (AppUtils.isNetworkAvailable(this)) {

            showInviteAndEarn()

        } else {

            ToastUtils.showError(this@HomeActivity, resources.getString(R.string.please_check_internet))

        }

    }

    @OnClick(R.id.llTabHelp)
    fun clickOnHelpUs() {

        llGift.visibility = View.VISIBLE
        rlEditProfile.visibility = View.GONE

        AppUtils.isRedirectPending = false

        showHelp()
        updateBookingBanner()

    }

    /**
     * While the header name is still empty, a tap refetches the profile instead of opening the
     * drawer. The drawer only opens on a later tap, once the name is filled. Otherwise the tap
     * toggles the drawer open or closed.
     */
    @OnClick(R.id.imgDrawer)
    fun clickToNaviagtionDrawer() {

        hideKeyboard()

        if (tvUSername.text.toString() == "") {

            refreshProfileIfOnline(true)

        } else {

            if (drawerViews.getDrawerLayout().isDrawerOpen()) {
                drawerViews.getDrawerLayout().closeDrawer()
            } else {
                drawerViews.getDrawerLayout().openDrawer()
            }

        }

    }

}

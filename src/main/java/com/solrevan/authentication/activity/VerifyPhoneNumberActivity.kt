/*
 * Verifies a phone number with a four-digit one-time code, which the user types on an on-screen
 * keypad or which is filled in from an SMS caught by the SMS Retriever API. onCreate binds the
 * views, reads the mobile number, user id and token from the intent, and starts listening for the
 * SMS. A received code or a tap on verify posts the code to the verify-OTP endpoint, and the
 * "didn't receive" link posts to the signup endpoint to ask for a new one. Replies are routed by
 * request tag in onFailure: the login reply is saved to shared preferences and, by its payment
 * flag, leads to the home screen, to payment information, or first to a client-token request whose
 * reply stores the token and then opens payment information. The otpInProgress flag is set when an
 * SMS code starts verification or a login succeeds, and cleared on failures, validation errors and
 * resend; it stops the verify button and the SMS path from sending the same code twice.
 */
package com.solrevan.authentication.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.api.ApiClient
import app.api.ApiResponseListener
import app.api.ApiUrls
import app.api.RequestTags
import app.ui.BaseSkeletonActivity
import base.SmsRetrieverHelper
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.solrevan.R
import com.solrevan.authentication.home.HomeActivity
import com.solrevan.authentication.model.common.CommonResponse
import com.solrevan.custome.otpview.OnOtpCompletionListener
import com.solrevan.custome.otpview.OtpView
import com.solrevan.profile.activity.PaymentInformationActivity
import dc.LoginResponse
import id.AppUtils
import id.SessionManager
import id.ToastUtils
import com.google.gson.Gson
import prefs.PreferenceHelper

/**
 * The activity is its own click listener, API response listener, OTP view listener and SMS
 * receiver listener, so every callback of those interfaces arrives at the methods below.
 */
@SuppressLint("NonConstantResourceId")
class VerifyPhoneNumberActivity : BaseSkeletonActivity(), View.OnClickListener,
    ApiResponseListener, OnOtpCompletionListener,
    MySMSBroadcastReceiver.OtpReceiveListener {
    @BindView(R.id.otpView)
    lateinit var otpView: OtpView

    /**
     * The custom digit keypad; it is hidden by tvHideKeyboard, before each validation, and by the
     * first back press.
     */
    @BindView(R.id.llKeyboard)
    lateinit var llKeyboard: LinearLayout

    @BindView(R.id.txtBack)
    lateinit var txtBack: TextView

    @BindView(R.id.tvKeyOne)
    lateinit var tvKeyOne: TextView

    @BindView(R.id.tvKeyTwo)
    lateinit var tvKeyTwo: TextView

    @BindView(R.id.tvKeyThree)
    lateinit var tvKeyThree: TextView

    @BindView(R.id.tvKeyboardBack)
    lateinit var tvKeyboardBack: TextView

    @BindView(R.id.tvCenterTitle)
    lateinit var tvCenterTitle: TextView

    @BindView(R.id.btnVerify)
    lateinit var btnVerify: AppCompatButton

    @BindView(R.id.tvPleaseEnter)
    lateinit var tvPleaseEnter: TextView

    @BindView(R.id.tvDidnTReceiveOtp)
    lateinit var tvDidnTReceiveOtp: TextView

    /**
     * Created in startSmsRetriever and null until then; onStop, onDestroy and onOtpReceived check
     * it before unregistering.
     */
    private var smsReceiver: MySMSBroadcastReceiver? = null
    /**
     * Assigned only in validateAndVerifyOtp right before it is read; reading it earlier would
     * throw, as it is lateinit.
     */
    private lateinit var enteredOtp: String
    private var directMobileLogin: Boolean = false
    /**
     * While true, the verify button and later SMS callbacks do nothing. It is set by onOtpReceived
     * and by a successful login, and cleared by init, resendOtp, validation errors and a failed
     * login.
     */
    private var otpInProgress: Boolean = false

    /**
     * These three stay empty strings when the intent lacks the directMobileLogin extra, and they
     * are sent as they are in the verify and resend requests.
     */
    private var mobileNumber: String? = ""
    private var userId: String? = ""
    private var fcmToken: String? = ""

    /**
     * onFailure compares each reply's tag against these to choose a handler: otpRequestTag marks a
     * resend and verifyNewOtpRequestTag marks a verification.
     */
    private val otpRequestTag = "OTP_REQUEST_TAG"
    private val verifyOtpRequestTag = "VERIFY_OTP_REQUEST_TAG"
    private val verifyNewOtpRequestTag = "VERIFY_NEW_OTP_REQUEST_TAG"
    /**
     * Each keypad key rebuilds this from the OTP view's current text, so the view, not this field,
     * holds the code that gets sent.
     */
    private var otpBuffer: String = ""
    /**
     * Created in init and released just before leaving for the home or payment screen.
     */
    private lateinit var sessionHelper: SessionManager
    private val spareText1 = ""
    private val spareText2 = ""
    private val spareText3 = ""
    private val spareText4 = ""
    private val spareText5 = ""
    private val spareText6 = ""
    private val spareText7 = ""
    private val spareText8 = ""


    private fun bindClickListeners() {
        btnVerify.setOnClickListener(this)
        tvDidnTReceiveOtp.setOnClickListener(this)
    }


    /**
     * Asks the server for a payment client token. The reply comes back under
     * RequestTags.paymentTokenApiName, and onFailure stores it and opens payment information. A
     * failure to read device info is printed and the request still goes out.
     */
    private fun requestLoginWithDeviceInfo() {
        try {
            AppUtils.deviceInfo = AppUtils.getDeviceInfo(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        showLoadingDialog(this)
        ApiClient.getRequest(
            this@VerifyPhoneNumberActivity,
            ApiUrls.createClientTokenUrl,
            RequestTags.paymentTokenApiName,
            this@VerifyPhoneNumberActivity
        )
    }

    /**
     * Opens the home screen as the root of a new task, which clears the verification screens from
     * the back stack. The referral extra is read from the show_referral_popup preference that
     * saveLoginResponse has just committed.
     */
    private fun navigateToHome() {
        val intent = Intent(this@VerifyPhoneNumberActivity, HomeActivity::class.java)
        intent.putExtra("referral_code", AppUtils.preferences.getString("show_referral_popup", ""))
        intent.putExtra("showCovid", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        sessionHelper.release()
        finish()
    }

    /**
     * Like navigateToHome, this starts a fresh task, here on payment information marked as an
     * incomplete profile.
     */
    private fun navigateToPaymentInformation() {
        val intent =
            Intent(this@VerifyPhoneNumberActivity, PaymentInformationActivity::class.java)
        intent.putExtra("profile_completed", false)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        sessionHelper.release()
        finish()
    }

    /**
     * Requests a new code with the device, token and location details. Clearing otpInProgress
     * first lets the next code, typed or from SMS, be verified. The reply reaches
     * handleOtpResponse through otpRequestTag.
     */
    private fun resendOtp() {
        otpInProgress = false
        showLoadingDialog(this@VerifyPhoneNumberActivity)
        val params: MutableMap<String, String?> = HashMap()
        params["mobile_number"] = mobileNumber
        // Numbers are turned into strings because params holds only String values; a latitude of
        // 12.5, for example, is sent as "12.5".
        params["device_type"] = AppUtils.deviceType.toString() + ""
        params["device_token"] = fcmToken
        params["latitude"] = AppUtils.latitude.toString() + ""
        params["longitude"] = AppUtils.longitude.toString() + ""
        params["os_version"] = ToastUtils.getOsVersion().toString()
        params["device_name"] = ToastUtils.getDeviceName().toString()
        ApiClient.postRequest(
            this@VerifyPhoneNumberActivity,
            ApiUrls.mobileSignupUrl,
            params,
            otpRequestTag,
            this@VerifyPhoneNumberActivity
        )
    }

    /**
     * Sends the code shown in the OTP view, not enteredOtp, together with the number and user id.
     * The reply is routed by verifyNewOtpRequestTag to handleLoginResponse.
     */
    private fun verifyOtp() {
        showLoadingDialog(this@VerifyPhoneNumberActivity)
        val params: MutableMap<String, String?> = HashMap()
        params["mobile_number"] = mobileNumber
        params["otp"] = otpView.text.toString()
        params["user_id"] = userId
        ApiClient.postRequest(
            this@VerifyPhoneNumberActivity,
            ApiUrls.mobileVerifyOtpUrl,
            params,
            verifyNewOtpRequestTag,
            this@VerifyPhoneNumberActivity
        )
    }

    /**
     * Writes the user and booking fields to shared preferences, then picks the next screen from
     * the first user's payment flag.
     */
    private fun saveLoginResponse(loginResponse: LoginResponse) {
        try {
            if (loginResponse.userData.size > 0) {
                // Every entry writes the same keys and commits, so with several entries the last
                // entry's values are the ones kept.
                for (j in 0 until loginResponse.userData.size) {
                    AppUtils.editor.putString(
                        "userId",
                        loginResponse.userData[j].userId.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "first_name",
                        loginResponse.userData[j].firstName.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "last_name",
                        loginResponse.userData[j].lastName.toString() + ""
                    )
                    AppUtils.editor.putString("email_id", loginResponse.userData[j].emailId.toString() + "")
                    AppUtils.editor.putString(
                        "profile_image",
                        loginResponse.userData[j].profileImage.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "date_of_birth",
                        loginResponse.userData[j].dateOfBirth.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "device_type",
                        loginResponse.userData[j].deviceType.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "device_token",
                        loginResponse.userData[j].deviceToken.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "latitude",
                        loginResponse.userData[j].latitude.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "longitude",
                        loginResponse.userData[j].longitude.toString() + ""
                    )
                    AppUtils.editor.putString("is_verify", loginResponse.userData[j].isVerify.toString() + "")
                    AppUtils.editor.putString("status", loginResponse.userData[j].status.toString() + "")
                    AppUtils.editor.putString(
                        "customer_id",
                        loginResponse.userData[j].customerId.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "is_mobile_verified",
                        loginResponse.userData[j].isMobileVerified.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "user_mobile",
                        loginResponse.userData[j].userMobile.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "facebook_id",
                        loginResponse.userData[j].facebookId.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "google_id",
                        loginResponse.userData[j].googleId.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "twitter_id",
                        loginResponse.userData[j].twitterId.toString() + ""
                    )
                    AppUtils.editor.putString(
                        "show_referral_popup",
                        loginResponse.userData[j].showReferralPopup.toString() + ""
                    )
                    // Only the exact string "1" raises the pending referral popup flag; any other
                    // value leaves the flag as it was.
                    if (loginResponse.userData[j].showReferralPopup == "1") ToastUtils.isReferralPopupPending = true

                    AppUtils.editor.commit()
                }
            }
            //BOOKING ARRAY >> booking_ids
            var booking_ids = ""
            var object_ids = ""
            // Booking and object ids are joined in order into comma lists; for example, bookings
            // with ids "7" and "9" store "7,9". With no booking data, both keys keep whatever was
            // stored before.
            if (loginResponse.bookingData != null && loginResponse.bookingData.size > 0) {
                for (j in 0 until loginResponse.bookingData.size) {
                    if (booking_ids == "") {
                        booking_ids =
                            loginResponse.bookingData[j].bookingId
                    } else {
                        booking_ids += ("," + loginResponse.bookingData[j].bookingId)
                    }
                    if (object_ids == "") {
                        object_ids = loginResponse.bookingData[j].objectId
                    } else {
                        object_ids += ("," + loginResponse.bookingData[j].objectId)
                    }
                }
                AppUtils.editor.putString("booking_ids", booking_ids + "")
                AppUtils.editor.putString("object_ids", object_ids + "")
                AppUtils.editor.commit()
            } else {
                Log.e("", "booking_jsonArray BLANK >> ")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs outside the try, so an empty userData list throws here and the exception lands
        // in the try around handleLoginResponse in onFailure. When payment is required, a stored
        // client token goes straight to payment information; with paymentRequired "1" and an empty
        // stored token, requestLoginWithDeviceInfo fetches a token first.
        if (loginResponse.userData[0].paymentRequired == "1") {
            val paymentCustomerToken = PreferenceHelper.getString(
                "LOGIN_USER_PAYMENT_TOKEN", ""
            )
            if (paymentCustomerToken.isNotEmpty()) {
                navigateToPaymentInformation()
            } else {
                requestLoginWithDeviceInfo()
            }
        } else {
            navigateToHome()
        }
    }

    /**
     * Both branches read the same three extras and differ only in directMobileLogin; without the
     * extra, all three keep their empty defaults.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            if (intent.hasExtra("directMobileLogin")) {
                if (intent.getBooleanExtra("directMobileLogin", false)) {
                    mobileNumber = intent.getStringExtra("mobile")
                    userId = intent.getStringExtra("userID")
                    fcmToken = intent.getStringExtra("fcmToken")
                    directMobileLogin = true
                } else {
                    mobileNumber = intent.getStringExtra("mobile")
                    userId = intent.getStringExtra("userID")
                    fcmToken = intent.getStringExtra("fcmToken")
                    directMobileLogin = false
                }
            }
        }
        tvPleaseEnter.text = getString(R.string.please_ente)
    }

    /**
     * Hides the keypad, then checks the network and the code length before sending. Every
     * rejection clears otpInProgress so a later attempt is allowed. The code must be exactly four
     * characters: "123" or "12345" gets the invalid-code message, while "1234" is sent.
     */
    private fun validateAndVerifyOtp() {
        tvHideKeyboard()
        when (AppUtils.isNetworkAvailable(this@VerifyPhoneNumberActivity)) {
            true -> {
                enteredOtp = otpView.text.toString() + ""
                when {
                    enteredOtp == "" -> {
                        otpInProgress = false
                        AppUtils.showMessage(
                            this@VerifyPhoneNumberActivity,
                            resources.getString(R.string.validate_enter_sms_otp) + ""
                        )
                    }
                    enteredOtp.length != 4 -> {
                        otpInProgress = false
                        AppUtils.showMessage(
                            this@VerifyPhoneNumberActivity,
                            resources.getString(R.string.validate_enter_valid_sms_otp) + ""
                        )
                    }
                    else -> {
                        verifyOtp()
                    }
                }
            }
            else -> {
                otpInProgress = false
                AppUtils.showMessage(
                    this@VerifyPhoneNumberActivity,
                    getString(R.string.please_check_internet) + ""
                )
            }
        }
    }

    /**
     * Sets up automatic code reading: the receiver reports to onOtpReceived, and the SmsRetriever
     * client is started so a matching SMS arrives as an SMS_RETRIEVED_ACTION broadcast. The
     * receiver is then registered on this context for that action. The SmsRetrieverHelper instance
     * is built and not kept. The start task's listeners do nothing, so if the start fails only
     * manual entry remains.
     */
    private fun startSmsRetriever() {
        smsReceiver = MySMSBroadcastReceiver()
        SmsRetrieverHelper(this)
        smsReceiver!!.setOtpReceiveListener(this)
        // Get an instance of SmsRetrieverClient, used to start listening for a matching
        // SMS message.
        val client = SmsRetriever.getClient(this)

        // Starts SmsRetriever, which waits for a matching SMS message. The matching SMS
        // message will be sent via a Broadcast Intent with action
        // SmsRetriever#SMS_RETRIEVED_ACTION.
        client.startSmsRetriever()

        // Listen for success/failure of the start Task.
        ?.addOnSuccessListener { aVoid ->
            // Successfully started retriever, expect broadcast intent
        }

        ?.addOnFailureListener { e ->
            // Failed to start retriever; nothing is done
        }

        val intentFilter = IntentFilter().apply {
            addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        }
        try {
            registerReceiver(smsReceiver, intentFilter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Must run after ButterKnife.bind, because it and readIntentExtras write to bound views.
     */
    private fun init() {
        otpInProgress = false
        sessionHelper = SessionManager(this)
        tvCenterTitle.text = resources.getString(R.string.verify_number_screen_title)
        readIntentExtras()
    }

    /**
     * Dismisses the loader and shows the raw response text as a message; no tag is inspected, so
     * no parsing or navigation happens on this path.
     */
    override fun onSuccess(responce: String, tag: String) {
        try {
            dismissLoadingDialog(this@VerifyPhoneNumberActivity)
            AppUtils.showMessage(this@VerifyPhoneNumberActivity, responce + "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the OTP view with the code from the SMS and verifies it only while otpInProgress is
     * false; later deliveries just overwrite the view text.
     */
    override fun onOtpReceived(otp: String) {
        if (smsReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver as MySMSBroadcastReceiver)
        }
        otpView.setText(otp)
        if (!otpInProgress) { //First time only
            otpInProgress = true
            validateAndVerifyOtp()
        }
    }

    override fun onOtpTimeout() {
    }

    override fun onOtpCompleted(otp: String) {
    }

    /**
     * Handles the resend reply. It clears the code field and lets AppUtils.handleStatusCode act on
     * the status code, stopping if that returns 1. Otherwise it shows the server message as an
     * error or as a success.
     */
    fun handleOtpResponse(responce: String) {
        otpView.setText("")
        val commonResponse = Gson().fromJson(
            responce,
            CommonResponse::class.java
        )
        val requestStatus: Int = AppUtils.handleStatusCode(
            this@VerifyPhoneNumberActivity, commonResponse.statusCode
        )
        if (requestStatus == 1) {
            return
        }
        when (commonResponse.success) {
            false -> {
                AppUtils.showMessage(this@VerifyPhoneNumberActivity, commonResponse.message)
            }
            true -> {
                ToastUtils.showSuccess(
                    this@VerifyPhoneNumberActivity,
                    commonResponse.message
                )
            }
        }
    }

    /**
     * Handles the verify reply the same way, and also logs the message as a social_or_mobile_login
     * event. A failure clears otpInProgress so the user can retry; success keeps it true so
     * nothing resends the code while saveLoginResponse navigates away.
     */
    fun handleLoginResponse(responce: String) {
        otpView.setText("")
        val loginResponse = Gson().fromJson(
            responce,
            LoginResponse::class.java
        )
        ToastUtils.logEvent(
            this@VerifyPhoneNumberActivity,
            "response",
            "social_or_mobile_login",
            loginResponse.message
        )
        val handleResponse = AppUtils.handleStatusCode(
            this@VerifyPhoneNumberActivity,
            loginResponse.statusCode
        )
        if (handleResponse == 1) {
            return
        }
        when (loginResponse.success) {
            false -> {
                otpInProgress = false
                ToastUtils.showError(
                    this@VerifyPhoneNumberActivity,
                    loginResponse.message
                )
            }
            true -> {
                otpInProgress = true
                saveLoginResponse(loginResponse)
            }
        }
    }


    /**
     * Every tagged reply is parsed here. Resend and verify replies go to their handlers inside try
     * blocks, so a parse or save exception is printed and the screen stays open. For the payment
     * token reply, clientToken is stored under LOGIN_USER_PAYMENT_TOKEN, which saveLoginResponse
     * checks on a later login, and payment information opens. An unknown tag only dismisses the
     * loader.
     */
    override fun onFailure(responce: String, tag: String) {
        dismissLoadingDialog(this@VerifyPhoneNumberActivity)
        if (tag == otpRequestTag) {
            try {
                handleOtpResponse(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag == verifyNewOtpRequestTag) {
            try {
                handleLoginResponse(responce)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (tag.equals(RequestTags.paymentTokenApiName)) {
            hideLoader()
            val commonResponse = Gson().fromJson(
                responce,
                CommonResponse::class.java
            )
            PreferenceHelper.putString(
                "LOGIN_USER_PAYMENT_TOKEN",
                commonResponse.clientToken
            )
            navigateToPaymentInformation()

        }
    }


    /**
     * Returns the input without its last character, or unchanged when it is null or empty; "123"
     * gives "12" and "" gives "".
     */
    fun removeLastCharacter(str: String?): String? {
        var result: String? = str
        if (str != null && str.isNotEmpty()) {
            result = str.substring(0, str.length - 1)
        }
        return result
    }


    @OnClick(R.id.txtBack)
    fun onBackClickEvent() {
        finish()
    }

    /**
     * validateAndVerifyOtp also calls this, so the keypad is out of the way while a code is
     * checked.
     */
    @OnClick(R.id.tvHideKeyboard)
    fun tvHideKeyboard() {
        llKeyboard.visibility = View.GONE
    }

    /**
     * Each digit key appends to the OTP view's current text and writes it back. Any length cap is
     * up to OtpView, and validation rejects anything that is not four characters long.
     */
    @OnClick(R.id.btnOne)
    fun userPressOne() {
        otpBuffer = otpView.text.toString() + "1"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnTwo)
    fun userPressTwo() {
        otpBuffer = otpView.text.toString() + "2"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnThree)
    fun userPressThree() {
        otpBuffer = otpView.text.toString() + "3"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnFour)
    fun userPressFour() {
        otpBuffer = otpView.text.toString() + "4"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnFive)
    fun userPressFive() {
        otpBuffer = otpView.text.toString() + "5"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnSix)
    fun userPressSix() {
        otpBuffer = otpView.text.toString() + "6"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnSeven)
    fun userPressSeven() {
        otpBuffer = otpView.text.toString() + "7"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnEight)
    fun userPressEight() {
        otpBuffer = otpView.text.toString() + "8"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnNine)
    fun userPressNine() {
        otpBuffer = otpView.text.toString() + "9"
        otpView.setText(otpBuffer)
    }

    @OnClick(R.id.btnZero)
    fun userPressZero() {
        otpBuffer = otpView.text.toString() + "0"
        otpView.setText(otpBuffer)
    }

    /**
     * Deletes the last entered digit; on an empty field the text stays empty.
     */
    @OnClick(R.id.tvKeyboardBack)
    fun onKeyboardBackClick() {
        otpBuffer = removeLastCharacter(otpView.text.toString()).toString() + ""
        otpView.setText(otpBuffer)
    }


    /**
     * An IllegalArgumentException from unregisterReceiver, thrown when this receiver is not
     * registered on the context, is printed rather than crashing the teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (smsReceiver != null) {
            // Registered on this context in startSmsRetriever; a failed registration leaves nothing to remove.
            try {
                unregisterReceiver(smsReceiver)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs on every stop, before onDestroy; smsReceiver is kept, so onDestroy can still unregister
     * it from the context.
     */
    override fun onStop() {
        super.onStop()
        if (smsReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(smsReceiver as MySMSBroadcastReceiver)
        }
    }

    /**
     * The verify button is ignored while otpInProgress is true. The resend link checks
     * connectivity first and shows the internet message when offline.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnVerify -> if (!otpInProgress) {
                validateAndVerifyOtp()
            }
            R.id.tvDidnTReceiveOtp -> when (AppUtils.isNetworkAvailable(this@VerifyPhoneNumberActivity)) {
                true -> {
                    resendOtp()
                }
                else -> {
                    AppUtils.showMessage(
                        this@VerifyPhoneNumberActivity,
                        getString(R.string.please_check_internet) + ""
                    )
                }
            }
        }
    }

    /**
     * The first back press only hides a visible keypad; the next one leaves the screen.
     */
    override fun onBackPressed() {
        if (llKeyboard.visibility == View.VISIBLE) {
            llKeyboard.visibility = View.GONE
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Order matters here: views must be bound before init writes the title and prompt, and init
     * runs before startSmsRetriever so the intent data is in place when a code arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_phone_number)
        ButterKnife.bind(this)
        init()
        bindClickListeners()
        startSmsRetriever()

    }
}
